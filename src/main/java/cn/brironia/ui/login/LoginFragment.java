/*
 * Runs the login screen. It reads the account and password into a User and passes it to the
 * presenter, and it shows the presenter's field errors on the inputs. On success it opens the home
 * screen with the token and closes the activity. It also sets the title bar to the login title
 * with a register link, and it opens the register and reset screens through LoginActivity.
 * Progress is handed to the host activity.
 */
package cn.brironia.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.model.User;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.ui.login.data.LoginInSource;

import me.dawndew.utils.ToastUtil;

public class LoginFragment extends android.support.v4.app.Fragment implements LoginContract.View {
    @InjectView(R.id.edit_login_name)
    EditText editLoginName;
    @InjectView(R.id.edit_login_pwd)
    EditText editLoginPwd;
    @InjectView(R.id.tv_login_btn)
    TextView tvLoginBtn;
    @InjectView(R.id.tv_login_reget)
    TextView tvLoginReget;

    private LoginContract.Presenter mPresenter;

    private ProgressDialog progressDialog;
    private LoginActivity parent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a LoginActivity; parent is kept for title and navigation calls.
        parent = (LoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.inject(this, root);

        tvLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the Editable into a String.
                String name = editLoginName.getText() + "";
                String pwd = editLoginPwd.getText() + "";
                User user = new User(name, pwd);
                mPresenter.loginIn(user);
            }
        });

        // This runs each time the view is created, including on return from the back stack after a
        // replace. That restores the title, the register text and the listener that the other
        // screens clear.
        parent.setTitle(getString(R.string.tv_login));

        parent.setRightText(getString(R.string.tv_regest));
        parent.tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.onRightClick();
            }
        });

        return root;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showAccountError(String tip) {
        editLoginName.setError(tip);
    }

    @Override
    public void showPwdError(String tip) {
        editLoginPwd.setError(tip);
    }

    @Override
    public void showPwdConfError(String tip) {

    }

    @Override
    public void showAuthError(String tip) {

    }

    @Override
    public void jumpToHome(String token) {
        // The token is passed to the home screen as the "token" extra.
        parent.startActivity(HomeActivity.class,"token",token);
        parent.finish();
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
     * The presenter calls this when a request starts.
     */
    @Override
    public void showProgress() {
        ((BaseActivity)getActivity()).showProgress();
    }

    @Override
    public void disProgress() {
        ((BaseActivity)getActivity()).disProgress();
    }

    public void finish() {
        parent.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields stay null from here until the next onCreateView.
        ButterKnife.reset(this);
    }
    @OnClick(R.id.tv_login_reget)
    public void onClick() {
        RegetFragment regetFragment = new RegetFragment();
        parent.changeFrag(regetFragment);
        new InPresenter(new LoginInSource(parent),regetFragment);
    }
}
