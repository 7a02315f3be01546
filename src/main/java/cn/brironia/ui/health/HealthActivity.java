/*
 * Screen that shows a car's last health check and runs a new one with animated per-item progress.
 * onResume asks HealthPresenter for the last result; showLastHealth then calls init, which gathers
 * the four progress bars and result texts into parallel lists, builds the spinner and makes a tap
 * on flImg request a new check. The presenter calls startHealthTesting when that request starts
 * and showHealthResult when it returns. A worker thread then fills the bars one by one through
 * mHandler, and the last bar triggers iniResult, which shows the overall verdict and stops the
 * spinner. The isstar flag, read on both threads, allows one check at a time and ends the worker
 * loops when cleared.
 */
package cn.brironia.ui.health;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.model.HealthInfo;
import cn.brironia.ui.health.data.HealthSource;
import cn.brironia.utils.SpUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.dawndew.utils.Loger;

public class HealthActivity extends BaseActivity implements HealthContract.View{
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_health_carNum)
    TextView tvHealthCarNum;
    @InjectView(R.id.img_healthcar)
    ImageView imgHealthcar;
    @InjectView(R.id.img_healthresult)
    ImageView imgHealthresult;
    @InjectView(R.id.tv_health_statr)
    TextView tvHealthStatr;
    @InjectView(R.id.fl_img)
    FrameLayout flImg;
    @InjectView(R.id.tv_health_resutl_total)
    TextView tvHealthResutlTotal;
    @InjectView(R.id.tv_health_result)
    TextView tvHealthResult;
    @InjectView(R.id.probar_error)
    ProgressBar probarError;
    @InjectView(R.id.tv_health_error)
    TextView tvHealthError;
    @InjectView(R.id.probar_pull)
    ProgressBar probarPull;
    @InjectView(R.id.tv_health_pull)
    TextView tvHealthPull;
    @InjectView(R.id.probar_charge)
    ProgressBar probarCharge;
    @InjectView(R.id.tv_health_charge)
    TextView tvHealthCharge;
    @InjectView(R.id.probar_water)
    ProgressBar probarWater;
    @InjectView(R.id.tv_health_water)
    TextView tvHealthWater;

    private HealthPresenter mPresenter;
    /**
     * Spinner for imgHealthresult; its start and cancel listener drive isstar. It is null until
     * init runs.
     */
    ObjectAnimator anim_reslush;
    /**
     * True while a check is spinning. ProgressRunnable reads it on the worker thread to keep
     * reporting progress, and startHealthTesting reads it to refuse a second start.
     */
    boolean isstar = false;
    private Drawable img_reflush_result_y;
    private Drawable img_reflush_result_n;

    /**
     * probars, items and items_result are parallel lists indexed 0 getFault, 1 getDischarge, 2
     * getVoltage, 3 getIdie, the order used by init, showHealthResult and the progress messages.
     */
    private ArrayList<ProgressBar> probars=new ArrayList<>();
    private ArrayList<TextView> items=new ArrayList<>();
    private ArrayList<String> items_result = new ArrayList<>();
    /**
     * Result of the running check, kept for iniResult once the last bar completes.
     */
    private HealthInfo mInfo;
    /**
     * Overall verdict: 2 means no item read abnormal; getResultIndex lowers it to 1 on an n or z
     * reading.
     */
    private int resutl_total;
    /**
     * colors and result_test are parallel arrays indexed by getResultIndex: 0 no data (gray), 1
     * abnormal (red), 2 normal (black).
     */
    private int[] colors=new int[]{Color.GRAY, Color.RED, Color.BLACK};
    private String[] result_test=new String[]{"未能检测到数据","异常","正常"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        // Must follow setContentView, since the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        tvTitleMid.setText("健康体检");
        mPresenter = new HealthPresenter(this, new HealthSource(this));
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setTitle(String title) {
        tvTitleMid.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so showLastHealth and its init run again each time.
        mPresenter.getLastHealthInfo();
    }

    /**
     * Prepares a check: the two verdict backgrounds, the index lists and the spinner. It must run
     * before any check, because startHealthTesting and showHealthResult use anim_reslush and the
     * lists.
     */
    private void init() {
        img_reflush_result_y = this.getResources().getDrawable(R.mipmap.health_result_y);
        img_reflush_result_n = this.getResources().getDrawable(R.mipmap.health_result_z);
        resutl_total = 2;
        probars.add(probarError );
        probars.add(probarPull);
        probars.add(probarCharge);
        probars.add(probarWater);
        items.add(tvHealthError);
        items.add(tvHealthPull);
        items.add(tvHealthCharge);
        items.add(tvHealthWater);

        // With only an end value, the rotation runs from the view's current angle to 720, two
        // turns per 1500 ms cycle, restarting with no pause.
        anim_reslush = ObjectAnimator.ofFloat(imgHealthresult, "rotation", 720f);
        anim_reslush.setInterpolator(new LinearInterpolator());
        anim_reslush.setRepeatCount(ObjectAnimator.INFINITE);// 无限循环
        anim_reslush.setRepeatMode(ObjectAnimator.RESTART);
        anim_reslush.setDuration(1500);
        anim_reslush.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A new check begins: show the spinner, hide the start label and blank the four
                // item results until their bars finish.
                imgHealthresult.setVisibility(View.VISIBLE);
                tvHealthStatr.setVisibility(View.GONE);
                tvHealthCharge.setText("");
                tvHealthError.setText("");
                tvHealthPull.setText("");
                tvHealthWater.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isstar = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isstar = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        flImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tap starts a new check; the presenter's onStart then calls
                // startHealthTesting.
                mPresenter.getHealthInfo(token, SpUtil.getCarId(mContext));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the spinner also stops the worker loops, because the cancel listener clears
        // isstar. It is null when the screen stops before its first onResume ran init.
        if (anim_reslush != null) anim_reslush.cancel();
    }
    @Override
    public void showLastHealth(HealthInfo info) {
        init();
        // A null info means the lookup failed, and the previous texts stay in place.
        if (info != null) {
            tvHealthCarNum.setText(info.getList().getCar_plate());
            tvHealthResult.setText("最后一次检测时间：" + info.getList().getTimes());
            setText(tvHealthError, info.getList().getFault());
            setText(tvHealthPull, info.getList().getDischarge());
            setText(tvHealthCharge, info.getList().getVoltage());
            setText(tvHealthWater, info.getList().getIdie());
        }
    }

    @Override
    public void showHealthResult(HealthInfo info) {
        // Null means the request failed: the spinner stops, and clearing isstar lets the next tap
        // pass the start guard.
        if (info == null) {
            anim_reslush.cancel();
            isstar = false;
        } else {
            // Reset before any item is judged, so only a reading from this check can turn the
            // verdict abnormal. Example: readings y, n, y, y give indexes 2, 1, 2, 2 and leave
            // resutl_total at 1.
            resutl_total = 2;
            // The handler runs on this same main thread, so no progress message is handled until
            // the four items_result entries below have been added.
            initRunnable();
            mInfo = info;
            HealthInfo.ListBean rs = info.getList();
            // Inserted at positions 0 to 3, so index n lines up with probars and items.
            items_result.add(0,rs.getFault());
            items_result.add(1,rs.getDischarge());
            items_result.add(2,rs.getVoltage());
            items_result.add(3,rs.getIdie());
        }
    }

    //测试结束，展示结果
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void iniResult(HealthInfo info) {
        tvHealthCarNum.setText(info.getList().getCar_plate());
        // resutl_total is still 2 only if no item returned n or z during this check.
        if (resutl_total == 2) {
            tvHealthResutlTotal.setText("车况很好");
            flImg.setBackground(img_reflush_result_y);
        } else {
            tvHealthResutlTotal.setText("车况异常");
            flImg.setBackground(img_reflush_result_n);
        }
        imgHealthresult.setVisibility(View.GONE);
        imgHealthcar.setVisibility(View.GONE);
        tvHealthResult.setText("最后一次检测时间：" + info.getList().getTimes());
        // The check is over: stopping the spinner clears isstar, so the next tap starts a new one.
        anim_reslush.cancel();
    }

    @Override
    public void startHealthTesting() {
        // Refuses a second tap while a check runs. The flag is set here on the main thread before
        // any worker starts.
        if (isstar == false) {
            anim_reslush.start();
            isstar = true;
            for (ProgressBar bar:probars) {
                bar.setMax(100);
                bar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void cancelHealthTesting() {
        anim_reslush.cancel();
    }
    @Override
    public void setPresenter(HealthContract.Presenter presenter) {
    }

    /**
     * Shows a reading as one of three fixed labels and colours; the raw value itself is never
     * displayed.
     */
    public void setText(TextView view, String str) {
        int i=getResultIndex(str);
        view.setTextColor(colors[i]);
        view.setText(result_test[i]);
    }

    /**
     * Maps a reading to the colors/result_test index: n gives 1, z gives 0, y gives 2, and
     * anything else gives 0. n and z also mark the verdict abnormal, while unknown values show as
     * no data without changing it. str must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public int getResultIndex(String str){
        int i;
        switch (str) {
            case "n":
                i = 1;
                resutl_total = 1;
                break;
            case "z":
                i = 0;
                resutl_total = 1;
                break;
            case "y":
                i = 2;
                break;
            default:
                i=0;
                break;
        }
        return i;
    }

    /**
     * Created while the activity is built on the main thread, so it handles messages there. arg1
     * carries the progress and arg2 the item index from 0 to 3.
     */
    Handler mHandler = new Handler(){
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int progress = msg.arg1;
            final int index=msg.arg2;
            final ProgressBar prob=probars.get(index);
            prob.setProgress(progress);
            // Only the final step of 100 reveals the item's reading; a worker stopped early by a
            // cleared isstar never reaches it.
            if (progress == 100) {
                prob.setVisibility(View.GONE);
                String result= items_result.get(index);
                setText(items.get(index), result);
                // Index 3 is the last item the single worker runs, so its completion ends the
                // whole check.
                if (index == 3) {
                    iniResult(mInfo);
                }
            }
        }
    };

    private void initRunnable() {
        // One thread runs the four items in turn, so each bar starts filling only after the
        // previous one reaches 100.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        for (int i = 0; i < 4; i++) {
            ProgressRunnable r=new ProgressRunnable(i);
            executor.execute(r);
        }
        // The thread ends once the four items have run.
        executor.shutdown();
    }

    /**
     * Reports progress for one item in 20 steps of 5, each after a 100 ms sleep: about 2 s per
     * item and 8 s for all four.
     */
    class ProgressRunnable implements Runnable{
        private int num;
        public ProgressRunnable(int num) {
            this.num=num;
        }
        @Override
        public void run() {
            int i = 0;
            // Checking isstar on each step lets a cancelled spinner end the loop; any items still
            // queued then exit at once.
            while (i < 100 && isstar) {
                // The count rises before each send, so messages carry 5, 10, up to 100, and the
                // last one is exactly the 100 the handler waits for.
                i=i+5;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = mHandler.obtainMessage();
                msg.arg1 = i;
                msg.arg2 = num;
                Loger.i("----runnable---"+i);
                mHandler.sendMessage(msg);
            }
        }
    }
}
