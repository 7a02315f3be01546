/*
 * Hosts the month/year toggle and the chart fragment and performs the fragment's requests.
 * Checking or unchecking the month button sets curType and replaces the container with a new
 * MothAndYearChartFragment. That fragment registers its callback through setHttpCallback, then
 * calls onLoading and getData. getData passes that callback, curType and the token field to a new
 * TraceFuelSource. The callback closes the one shared loading dialog through disLoading.
 */
package cn.brironia.ui.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.widgets.LoadingDialog;

public class TraceFuelActivity extends BaseActivity {
    /**
     * getData switches on these values, and the fragment compares curType with TYPE_YEAR.
     */
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_YEAR = 1;

    int curType;
    private LoadingDialog dialog;
    private FragmentManager manager;
    ContentCallback<String> callback;

    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.rb_moth)
    RadioButton rbMoth;
    @InjectView(R.id.rb_year)
    RadioButton rbYear;
    @InjectView(R.id.frag_tracefuel_chart)
    FrameLayout fragChart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracefuel);
        ButterKnife.inject(this);
        manager = getSupportFragmentManager();

        tvCenterBackTitle.setText(R.string.tv_fuel);

        // Only the month button is watched, so when it turns unchecked the activity takes that as
        // the year view, and both changes load a new fragment.
        rbMoth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    curType = TYPE_MONTH;
                } else {
                    curType = TYPE_YEAR;
                }
                switchView(new MothAndYearChartFragment());
            }
        });

        // The listener runs only if this changes the button's state, and that is what loads the
        // first fragment.
        rbMoth.setChecked(true);
    }


    @Override
    protected void setTitle(String title) {

    }

    public void setHttpCallback(ContentCallback<String> callback) {
        this.callback = callback;
    }

    /**
     * A new source is built on each call with the callback current at that moment; a type other
     * than the two constants sends nothing.
     */
    public void getData(int type, String time){
        TraceFuelSource source = new TraceFuelSource(this, callback);
        switch (type) {
            case TYPE_MONTH:
                source.getTraceFuelMonthInfo(token, time);
                break;
            case TYPE_YEAR:
                source.getTraceFuelYearInfo(token, time);
                break;
        }
    }

    /**
     * The dialog is created once and reused, and is not shown while the activity is finishing.
     */
    public void onLoading() {
        if(dialog == null){
            dialog = new LoadingDialog(this);
        }
        if(!isFinishing()){
            dialog.show();
        }
    }

    public void disLoading() {
        if(dialog != null  &&  dialog.isShowing()){
            if(!isFinishing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * The checked button's text turns white and the other turns gray, then the container's
     * fragment is replaced with the enter and out animations.
     */
    public void switchView(Fragment fragment) {
        if (rbMoth.isChecked()) {
            rbMoth.setTextColor(Color.parseColor("#FFFFFF"));
            rbYear.setTextColor(Color.parseColor("#444444"));
        } else {
            rbYear.setTextColor(Color.parseColor("#FFFFFF"));
            rbMoth.setTextColor(Color.parseColor("#444444"));
        }

        FragmentTransaction ft = this.manager.beginTransaction();
        ft.setCustomAnimations(R.anim.enter, R.anim.out);
        // commitAllowingStateLoss lets this commit run even after the state was saved, in which
        // case the change is not kept on restore.
        ft.replace(R.id.frag_tracefuel_chart, fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_title_left)
    public void onClick() {
        finish();
    }
}
