/*
 * Lets the user change the account password. The three fields are checked in turn, and the new and
 * confirm entries must match. The three values are then sent MD5-hashed along with the session
 * token. After the server accepts the change, a toast asks for a new login, and two seconds later
 * the stored preferences are cleared, the open activities closed and the process ended.
 */
package cn.brironia.ui.server;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.utils.InputTextCheckUtil;
import cn.brironia.utils.MyApp;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;
import me.dawndew.utils.StringUtils;
import me.dawndew.utils.ToastUtil;

public class PwdModifyActivity extends BaseActivity {
    @InjectView(R.id.edit_pwd_pre)
    EditText editPwdPre;
    @InjectView(R.id.edit_pwd_new)
    EditText editPwdNew;
    @InjectView(R.id.edit_pwd_new_sure)
    EditText editPwdNewSure;
    @InjectView(R.id.tv_title_left)
    View viewLeftBackTitle;
    @InjectView(R.id.tv_title_mid)
    TextView tvCenterBackTitle;
    @InjectView(R.id.btn_pwd_reset)
    Button btnPwdReset;

    /**
     * Left empty so the shared title hook does nothing here; the heading is set directly on
     * tvCenterBackTitle in onCreate.
     */
    @Override
    protected void setTitle(String title) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdmodify);
        // Must follow setContentView, since the injector finds the fields' views in the inflated
        // layout.
        ButterKnife.inject(this);
        tvCenterBackTitle.setText(R.string.modify_pwd);
    }

    @OnClick({R.id.btn_pwd_reset, R.id.tv_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pwd_reset:
                checkInput();
                break;
            case R.id.tv_title_left:
                finish();
                break;
        }
    }

    private void clearEditText() {
        editPwdPre.setText("");
        editPwdNew.setText("");
        editPwdNewSure.setText("");
    }

    private void checkInput() {
        // Concatenating with an empty string turns the Editable into a String.
        String prePwd = editPwdPre.getText() + "";
        String newPwd = editPwdNew.getText() + "";
        String confPwd = editPwdNewSure.getText() + "";
        String tip;
        // checkPwd returns null when the text passes and an error message otherwise. The checks
        // run in field order and stop at the first failure, showing the message on that field
        // only.
        tip = InputTextCheckUtil.checkPwd(prePwd);
        if (null != tip) {
            editPwdPre.setError(tip);
            return;
        }
        tip = InputTextCheckUtil.checkPwd(newPwd);
        if (null != tip) {
            editPwdNew.setError(tip);
            return;
        }
        tip = InputTextCheckUtil.checkPwd(confPwd);
        if (null != tip) {
            editPwdNewSure.setError(tip);
            return;
        }
        // Compared only after both entries passed the format check, so a mismatch error always
        // refers to two valid passwords.
        if (!newPwd.equals(confPwd)) {
            editPwdNewSure.setError("两次密码不一致，重新确认");
            return;
        }

        HttpParams params = new HttpParams("token", token);
        params.put("oldPassword", StringUtils.MD5(prePwd));
        params.put("password", StringUtils.MD5(newPwd));
        params.put("twoPassword", StringUtils.MD5(confPwd));
        showProgress();
        ApiUtil.post(this, "&app=member&act=upss", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                Loger.e("pwdmodify success", json);
                disProgress();
                ToastUtil.longShow(mContext, "修改成功,请用新密码重新登录！");
                // The 2000 ms delay gives the toast time to show before the saved preferences are
                // cleared, the activities closed and the process stopped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpUtil.clear(mContext);
                        MyApp.getInstance().clearActivities();
                        System.exit(0);
                    }
                }, 2000);
            }

            @Override
            public void onFail() {
                // On failure only the progress indicator is hidden; the entered text stays in the
                // fields.
                disProgress();
            }
        });
    }
}
