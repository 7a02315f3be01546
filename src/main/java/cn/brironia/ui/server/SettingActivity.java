/*
 * Shows a settings screen with a link to password change and a switch for the stored car's trace
 * recording. On create it reads the car id and, if there is one, asks the server for the current
 * mark, which sets isRecord, the tip text and the switch. Tapping the switch opens a confirm
 * dialog, and confirming sends the new mark through setData. setData's callbacks then bring the
 * switch back in line with isRecord, the one state all these steps share.
 */
package cn.brironia.ui.server;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.fl_modify_password)
    TextView flModifyPassword;
    @InjectView(R.id.switch_private)
    Switch switchPrivate;
    @InjectView(R.id.tv_mycar_tip_private)
    TextView tvMycarTipPrivate;
    private String car_id;
    /**
     * True until the server reports mark "2". setPrivateTrace picks the dialog text from it, and
     * setData's failure path resets the switch from it.
     */
    private boolean isRecord = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        // Without a car id no request is made, so the switch and the tip keep their layout
        // defaults and isRecord stays true.
        car_id = SpUtil.getCarId(this);
        if (car_id != null) {
            initData();
        }
        tvCenterBackTitle.setText("设置");
    }

    /**
     * Left empty: the title text comes from the setText call in onCreate instead.
     */
    @Override
    protected void setTitle(String title) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // token is inherited from BaseActivity; the request sends it with the car id to read the
        // current mark.
        HttpParams params = new HttpParams("token", token);
        params.put("car_id", car_id);
        showProgress();
        ApiUtil.get(this, "&app=car&act=come", params, new ApiUtil.Callback() {

            @Override
            public void onSuccess(String json) {
                disProgress();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // getString throws if "mark" is missing. That lands in the catch and leaves
                    // the switch untouched, and the progress is already hidden above.
                    String flag = jsonObject.getString("mark");
                    // Only "2" means off; any other mark, for example "1" or "0", turns recording
                    // on.
                    if ("2".equals(flag)) {
                        isRecord = false;
                        tvMycarTipPrivate.setText(R.string.tip_private_trace_off);
                    } else {
                        isRecord = true;
                        tvMycarTipPrivate.setText(R.string.tip_private_trace_on);
                    }
                    // setChecked does not fire the click listener, so this does not reopen the
                    // dialog.
                    switchPrivate.setChecked(isRecord);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                disProgress();
            }

        });
    }

    @OnClick({R.id.fl_modify_password, R.id.switch_private, R.id.tv_title_left})
    public void onClick(View view) {
        // These ids match the three views the view injector wires to this method.
        switch (view.getId()) {
            case R.id.fl_modify_password:
                startActivity(PwdModifyActivity.class);
                break;
            case R.id.switch_private:
                setPrivateTrace();
                break;
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;

        }
    }

    private void setPrivateTrace() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setCancelable(false); // back or an outside tap would leave the switch flipped
        // isRecord still holds the state from before the tap. If recording was on, the dialog
        // offers to close it (mark "2"); otherwise it offers to open it (mark "1").
        if (isRecord) {
            builder.setMessage(getResources().getString(R.string.tip_trace_warn_off));
            builder.setPositiveButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setData("2");

                }
            });


        } else {
            builder.setMessage(getResources().getString(R.string.tip_trace_warn_on));
            builder.setPositiveButton(getResources().getString(R.string.tv_open), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setData("1");
                }
            });
        }
        // Cancelling undoes the toggle the click already made on the switch
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switchPrivate.setChecked(!switchPrivate.isChecked());
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void setData(final String flag) {
        // No progress indicator is shown for this request, unlike initData.
        HttpParams params = new HttpParams("token", token);
        params.put("car_id", car_id);
        params.put("mark", flag);
        ApiUtil.get(this, "&app=car&act=switchs", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                // The new state follows the requested flag; the response body is not read. On
                // failure, isRecord and the tip stay as they were and the switch goes back to them.
                if ("1".equals(flag)) {
                    isRecord = true;
                    tvMycarTipPrivate.setText(R.string.tip_private_trace_on);
                } else {
                    isRecord = false;
                    tvMycarTipPrivate.setText(R.string.tip_private_trace_off);
                }
                switchPrivate.setChecked(isRecord);
            }

            @Override
            public void onFail() {
                switchPrivate.setChecked(isRecord);
            }
        });
    }



}
