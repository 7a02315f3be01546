/*
 * Shows the vehicle alarm settings: a main switch turns monitoring on or off, four switches toggle
 * single alarms, and a popup picks the parking vibration level. Current values come from
 * SecuritySource on each resume, and initView writes them into the controls. User changes go to
 * the server through setSecurityMain or a post to set_alarm. The isChange flag is shared by all
 * these paths: while it is true, onCheckedChanged ignores switch changes, so values set by code
 * are not sent back. Failed updates flip the control back under that flag.
 */
package cn.brironia.ui.server;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.model.SecurityInfo;
import cn.brironia.ui.server.data.SecuritySource;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;
import cn.brironia.widgets.SwitchButton;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import me.dawndew.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.sb_security_main)
    SwitchButton sbSecurityMain;
    @InjectView(R.id.sb_security_firing)
    SwitchButton sbSecurityFiring;
    @InjectView(R.id.tv_parking_change)
    TextView tvParkingChange;
    @InjectView(R.id.sb_security_drag)
    SwitchButton sbSecurityDrag;
    @InjectView(R.id.sb_security_out)
    SwitchButton sbSecurityOut;
    @InjectView(R.id.sb_security_low_voltage)
    SwitchButton sbSecurityLowVoltage;
    /**
     * Last known monitoring state; read from preferences in onCreate and updated when the server
     * accepts a main-switch change.
     */
    private boolean isMonitor = true;
    private SecuritySource mSource;
    /**
     * Stays true until the main switch is first clicked; setstaus only raises isChange after that.
     */
    private boolean isFirst = true;
    /**
     * Starts true so the first setChecked calls from initView are not sent to the server.
     * initView, a failed fetch or monitoring being off set it back to false.
     */
    private boolean isChange = true;
    /**
     * Alarm type names sent to the server. A switch's index picks its entry, and index 1 is used
     * by the parking-level popup.
     */
    private String[] warns = new String[]{"engine_on", "vibrate", "tow", "pullout_obd", "low_voltage"};
    private PopupWindow popuWindow;
    private ListView lv_paltes;
    /**
     * Popup entries; the tapped position is both the level sent to the server and the entry shown
     * afterwards.
     */
    ArrayList<String> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.inject(this);
        // Set before init attaches the listeners, so this setChecked triggers no request.
        isMonitor = SpUtil.isMonitor(this);

        sbSecurityMain.setChecked(isMonitor);

        tvCenterBackTitle.setText(R.string.security);
        mSource = new SecuritySource(this);
    }

    @Override
    protected void setTitle(String title) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        if (isMonitor) {
            mSource.getSecurityInfo(token, new ContentCallback<SecurityInfo>() {
                @Override
                public void onStart() {
                    showProgress();
                }

                @Override
                public void onSuccess(SecurityInfo data) {
                    disProgress();
                    if (data != null) {
                        initView(data);
                    }
                }

                @Override
                public void onFail() {
                    disProgress();
                    isChange = false;
                }
            });
        } else {
            isChange = false;
            tvParkingChange.setText(R.string.close);
        }
        // Listeners are attached after the request starts and its result arrives later. On the
        // first run isChange is still true at that point, so initView's switch changes are
        // ignored.
        sbSecurityMain.setOnCheckedChangeListener(this);
        sbSecurityLowVoltage.setOnCheckedChangeListener(this);
        sbSecurityOut.setOnCheckedChangeListener(this);
        sbSecurityDrag.setOnCheckedChangeListener(this);
        sbSecurityFiring.setOnCheckedChangeListener(this);
    }

    /**
     * Called after the server accepts a main-switch change, and enables every sub-control only
     * while the main switch is on. When it is turned off, each of the four switches is set to the
     * main state, that is, unchecked. When it is turned on, current values are fetched again and
     * initView applies them.
     */
    private void setstaus(boolean isChecked) {
        sbSecurityFiring.setEnabled(sbSecurityMain.isChecked());
        sbSecurityDrag.setEnabled(sbSecurityMain.isChecked());
        sbSecurityOut.setEnabled(sbSecurityMain.isChecked());
        sbSecurityLowVoltage.setEnabled(sbSecurityMain.isChecked());
        tvParkingChange.setEnabled(sbSecurityMain.isChecked());
        if (!isChecked) {
            sbSecurityFiring.setChecked(sbSecurityMain.isChecked());
            sbSecurityDrag.setChecked(sbSecurityMain.isChecked());
            sbSecurityOut.setChecked(sbSecurityMain.isChecked());
            sbSecurityLowVoltage.setChecked(sbSecurityMain.isChecked());
        } else {
            mSource.getSecurityInfo(token, new ContentCallback<SecurityInfo>() {
                @Override
                public void onStart() {
                    showProgress();
                }

                @Override
                public void onSuccess(SecurityInfo t) {
                    initView(t);
                }

                @Override
                public void onFail() {
                    disProgress();
                    isChange = false;
                }
            });
            // Raised right after the request is started, so the switch updates initView makes when
            // the reply arrives are not echoed back; initView lowers it again.
            if (!isFirst) {
                isChange = true;
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView(SecurityInfo data) {
        disProgress();
        // Each alarm is on exactly when its status is "1"; any other value unchecks it.
        String state = data.getEngine_on().getStatus();
        sbSecurityFiring.setChecked("1".equals(state));
        state = data.getTow().getStatus();
        sbSecurityDrag.setChecked("1".equals(state));
        state = data.getPullout_obd().getStatus();
        sbSecurityOut.setChecked("1".equals(state));
        state = data.getLow_voltage().getStatus();
        sbSecurityLowVoltage.setChecked("1".equals(state));
        state = data.getVibrate().getStatus();
        // Vibration holds a level rather than on/off: "0" shows the closed label, otherwise the
        // number plus a level suffix is shown, e.g. "3" becomes "3级".
        if ("0".equals(state)) {
            tvParkingChange.setText(R.string.close);
        } else {
            tvParkingChange.setText(state + "级");
        }
        // Cleared only after the switches are set, so any change they cause while the flag was
        // raised is ignored.
        isChange = false;
    }

    @OnClick({R.id.tv_title_left, R.id.sb_security_main, R.id.tv_parking_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                SecurityActivity.this.finish();
                break;
            case R.id.sb_security_main:
                isFirst = false;
                break;
            case R.id.tv_parking_change:
                if (sbSecurityMain.isChecked()) {
                    showPoup();
                }
                break;
        }
    }

    private void showPoup() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_poplist, null);
        lv_paltes = (ListView) contentView.findViewById(R.id.lv_carpalte);
        // 设置PopupWindow的View
        popuWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        data = new ArrayList<>();

        // List position matches the value sent: 0 is off, 1 to 5 are levels.
        data.add("关闭");
        data.add("1级");
        data.add("2级");
        data.add("3级");
        data.add("4级");
        data.add("5级");

        final SecurityListAdapter adapter = new SecurityListAdapter(this);
        lv_paltes.setAdapter(adapter);
        adapter.addAllItems(data);
        lv_paltes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSubTip(true, position, 1);
                popuWindow.dismiss();
            }
        });
        lv_paltes.measure(0, 0);
        tvParkingChange.measure(0, 0);
        popuWindow.setWidth(tvParkingChange.getMeasuredWidth());
        // The height is the list's measured height plus 10, times the six entries, plus 1. A
        // measured height of 40 gives (40 + 10) * 6 + 1 = 301.
        popuWindow.setHeight((lv_paltes.getMeasuredHeight() + 10) * data.size() + 1);
        // 设置点击之外的地方解除PopupWindow
        popuWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow的位置
        popuWindow.showAsDropDown(tvParkingChange);
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        // Each sub-switch maps to its warns index: firing 0, drag 2, out 3, low voltage 4; index 1
        // belongs to the popup. Nothing is sent while isChange is true.
        switch (compoundButton.getId()) {
            case R.id.sb_security_main:
                if (!isChange) {
                    setMainTip(isChecked);
                }
                break;
            case R.id.sb_security_firing:
                if (!isChange) {
                    setSubTip(isChecked, 0, 0);
                }
                break;
            case R.id.sb_security_drag:
                if (!isChange) {
                    setSubTip(isChecked, 2, 0);
                }
                break;
            case R.id.sb_security_out:
                if (!isChange) {
                    setSubTip(isChecked, 3, 0);
                }
                break;
            case R.id.sb_security_low_voltage:
                if (!isChange) {
                    setSubTip(isChecked, 4, 0);
                }
                break;
        }
    }

    private void setMainTip(final boolean isChecked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SecurityActivity.this).setTitle("提示");
        builder.setCancelable(false); // back or an outside tap would leave the switch flipped
        if (!isChecked) {
            builder.setMessage("是否关闭车辆异常告警提示？");
        } else {
            builder.setMessage("是否开启车辆异常告警提示？");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming sends "1" to switch monitoring on and "0" to switch it off.
                String status = "0";
                if (isChecked) {
                    status = "1";
                }
                setSecurityMain(status);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel restores the previous state; the raised flag keeps that revert from
                // opening this dialog again.
                isChange = true;
                sbSecurityMain.setChecked(!isChecked);
                isChange = false;
            }
        });
        builder.create().show();
    }

    private void setSecurityMain(String status) {
        mSource.setSecurityMain(token, status, new ContentCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                isMonitor = sbSecurityMain.isChecked();
                setstaus(sbSecurityMain.isChecked());
            }

            @Override
            public void onFail() {
                // On failure the switch flips back under the same guard, returning it to its state
                // before the request.
                isChange = true;
                sbSecurityMain.setChecked(!sbSecurityMain.isChecked());
                isChange = false;
            }
        });
    }

    private void setSubTip(final boolean isChecked, final int index, final int mode) {
        // mode 0 comes from a switch: type is warns[index] and value is "1" or "0". mode 1 comes
        // from the popup: type is vibrate and value is the position, e.g. position 3 sends value
        // "3".
        String flag = "0", type = "", parkingtip = "";
        if (isChecked) {
            flag = "1";
        }
        if (mode == 0) {
            type = warns[index];
            parkingtip = flag;
        } else {
            type = warns[1];
            parkingtip = index + "";
        }

        HttpParams params = new HttpParams("token", token);
        String carId = SpUtil.getCarId(this);
        params.put("car_id", carId);
        params.put("value", parkingtip);
        params.put("type", type);

        ApiUtil.post(this, "&app=msg&act=set_alarm", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The reply's der text is shown as a toast. If the reply cannot be parsed,
                    // only the stack trace is printed, and the popup text is still updated.
                    String der = jsonObject.getString("der");
                    ToastUtil.show(SecurityActivity.this, der);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mode == 1) {//报警strong 修改
                    // In mode 1 index is the popup position, so data holds the matching label.
                    tvParkingChange.setText(data.get(index));
                }
            }

            @Override
            public void onFail() {
                if (mode == 0) {//the switch goes back to what the server keeps
                    // index 4 and any other value fall to the low-voltage switch; a failed popup
                    // change leaves the text as it was.
                    SwitchButton sb = index == 0 ? sbSecurityFiring : index == 2 ? sbSecurityDrag
                            : index == 3 ? sbSecurityOut : sbSecurityLowVoltage;
                    isChange = true;
                    sb.setChecked(!isChecked);
                    isChange = false;
                }
            }
        });
    }
}
