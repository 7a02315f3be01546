/*
 * Runs the registration screen. The code button sends the account to request a code, and the terms
 * link opens a bundled page. The register button sends the account, code, password and
 * confirmation to the presenter, but only once the agreement box is checked. Presenter errors
 * appear on the matching input, success shows as a toast, and progress is handed to the host
 * activity. Success does not leave this screen, because jumpToHome is empty here. The title bar
 * shows the register title with the right link blanked.
 */
package cn.brironia.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.model.User;
import cn.brironia.ui.server.WebViewActivity;
import cn.brironia.widgets.ClearEditText;

import me.dawndew.utils.ToastUtil;

public class RegistFragment extends android.support.v4.app.Fragment implements LoginContract.View {

    @InjectView(R.id.edit_regist_name)
    ClearEditText editRegistName;
    @InjectView(R.id.edit_regist_pwd)
    ClearEditText editRegistPwd;
    @InjectView(R.id.edit_regist_pwd_confirm)
    ClearEditText editRegistPwdConfirm;
    @InjectView(R.id.edit_regist_auth)
    ClearEditText editRegistAuth;
    @InjectView(R.id.tv_regist_auth)
    TextView tvRegistAuth;
    @InjectView(R.id.rb_regist)
    CheckBox rbRegist;
    @InjectView(R.id.tv_protol)
    TextView tvProtol;
    @InjectView(R.id.tv_regist_btn)
    TextView tvRegistBtn;
    LoginContract.Presenter mPresenter;

    private LoginActivity parent;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a LoginActivity; parent is used for toasts, the title bar and starting
        // the terms page.
        parent = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_regist, null);
        ButterKnife.inject(this, root);
        tvRegistAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = new User();
                // The account field is read as the phone number for the code request.
                String phone = editRegistName.getText() + "";
                user.setAccount(phone);
                mPresenter.auth_regist(user);
            }
        });
        tvProtol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A page bundled in the app's assets, passed to WebViewActivity as the "url"
                // extra.
                String url = "file:////android_asset/protocol.html";
                parent.startActivity(WebViewActivity.class, "url", url);
            }
        });
        tvRegistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the box unchecked, the presenter is never called and only the error_protol
                // toast appears. With it checked, the presenter checks the account, password,
                // confirmation and code in that order.
                if (rbRegist.isChecked()) {
                    User user = new User();
                    user.setAuth(editRegistAuth.getText() + "");
                    user.setAccount(editRegistName.getText() + "");
                    user.setPwd(editRegistPwd.getText() + "");
                    user.setPwd_confirm(editRegistPwdConfirm.getText() + "");
                    mPresenter.regist(user);
                } else {
                    ToastUtil.show(parent, getString(R.string.error_protol));
                }
            }
        });

        // Blank right text hides the register label while this screen is shown; its click listener
        // is cleared too.
        parent.setRightText("");
        // Clears the listener that LoginFragment set, so tapping the blank right area does nothing
        // on this screen.
        parent.tvTitleRight.setOnClickListener(null);
        parent.setTitle("注册");
        return root;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showAccountError(String tip) {
        editRegistName.setError(tip);
    }

    @Override
    public void showPwdError(String tip) {
        editRegistPwd.setError(tip);
    }

    @Override
    public void showPwdConfError(String tip) {
        editRegistPwdConfirm.setError(tip);
    }

    @Override
    public void showAuthError(String tip) {
        editRegistAuth.setError(tip);
    }

    @Override
    public void jumpToHome(String token) {

    }

    @Override
    public void showSuccess(String s) {
        ToastUtil.show(parent, s);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The presenter calls this when a request starts, and it calls disProgress on success or
     * failure.
     */
    @Override
    public void showProgress() {
        ((BaseActivity)getActivity()).showProgress();
    }

    @Override
    public void disProgress() {
        ((BaseActivity)getActivity()).disProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields stay null from here until the next onCreateView.
        ButterKnife.reset(this);
    }
}
