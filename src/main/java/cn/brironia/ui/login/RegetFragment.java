/*
 * Runs the password-reset screen. One button asks the presenter to send a code for the account;
 * the other sends the account, code and new password to reset it. Presenter errors appear on the
 * matching input, and success messages show as toasts. Instead of a progress dialog, showProgress
 * starts a CountText tied to the code button, and disProgress does nothing. The title bar shows
 * the reset title, with the right link blanked.
 */
package cn.brironia.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseFragment;
import cn.brironia.R;
import cn.brironia.model.User;
import cn.brironia.widgets.ClearEditText;
import cn.brironia.widgets.CountText;

import me.dawndew.utils.ToastUtil;

public class RegetFragment extends BaseFragment implements LoginContract.View {
    @InjectView(R.id.edit_reget_name)
    ClearEditText editRegetName;
    @InjectView(R.id.edit_reget_pwd)
    ClearEditText editRegetPwd;
    @InjectView(R.id.edit_reget_auth)
    ClearEditText editRegetAuth;
    @InjectView(R.id.tv_reget_auth)
    TextView tvRegetAuth;
    @InjectView(R.id.tv_reget_btn)
    TextView tvRegetBtn;

    /**
     * The host activity, stored in onCreate for title calls and toasts.
     */
    private LoginActivity parent;
    private LoginContract.Presenter mPresenter;
    CountText countText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reget, null);
        ButterKnife.inject(this, view);
        // Created again with each view and tied to the code button.
        countText = new CountText(tvRegetAuth, 60000, 1000);
        parent.setTitle("找回密码");
        // Blank right text hides the register label left by LoginFragment; its click listener is
        // cleared too.
        parent.setRightText("");
        parent.tvTitleRight.setOnClickListener(null);

        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @OnClick({R.id.tv_reget_auth, R.id.tv_reget_btn})
    public void onClick(View view) {
        // Both buttons share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_reget_auth:
                User user = new User();
                user.setAccount(editRegetName.getText()+"");
                // Only the account is filled in, since the presenter checks nothing else for a
                // code request.
                mPresenter.auth_reget(user);
                break;
            case R.id.tv_reget_btn:
                User user1 = new User();
                user1.setAccount(editRegetName.getText()+"");
                user1.setAuth(editRegetAuth.getText()+"");
                user1.setPwd(editRegetPwd.getText()+"");
                // The presenter checks the account, then the code, then the password.
                mPresenter.reget(user1);
                break;
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showAccountError(String tip) {
        editRegetName.setError(tip);
    }

    @Override
    public void showPwdError(String tip) {
        editRegetPwd.setError(tip);
    }

    @Override
    public void showPwdConfError(String tip) {

    }

    @Override
    public void showAuthError(String tip) {
        editRegetAuth.setError(tip);
    }

    @Override
    public void jumpToHome(String token) {

    }

    @Override
    public void showSuccess(String s) {
        ToastUtil.show(parent,s);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProgress() {
        // Called at the start of every request, both the code request and the reset itself. It is
        // skipped once the fragment is no longer added.
        if (isActive()) {
            countText.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, whether or not a request is in progress.
        countText.onFinish();
    }

    @Override
    public void disProgress() {

    }
}
