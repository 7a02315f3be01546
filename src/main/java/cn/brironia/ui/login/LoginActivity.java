/*
 * Hosts the login flow in one container. It swaps LoginFragment, RegistFragment and RegetFragment
 * in and out there and pairs each one with a new InPresenter. A fresh start adds LoginFragment
 * itself. After the activity is recreated, onAttachFragment gives each restored fragment a
 * presenter instead. The fragment on screen fills in the title bar through setTitle and
 * setRightText.
 */
package cn.brironia.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.brironia.BaseActivity;
import cn.brironia.R;
import cn.brironia.ui.login.data.LoginInSource;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @InjectView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @InjectView(R.id.tv_title_right)
    TextView tvTitleRight;
    @InjectView(R.id.fl_login)
    FrameLayout flLogin;
    /**
     * Set when the activity is recreated: the fragment manager then restores its screens itself,
     * and they come back without a presenter.
     */
    private boolean restored;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must be set before super.onCreate, because that call restores saved fragments and
        // calls onAttachFragment while it is still running.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        if (!restored) {
            LoginFragment loginFragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_login, loginFragment).commit();
            new InPresenter(new LoginInSource(this), loginFragment);
        }
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Every fragment attached here must implement LoginContract.View, or the cast fails on
     * recreation. Fragments added while restored is false get their presenter from the code that
     * creates them, so no second one is made.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (restored) {
            new InPresenter(new LoginInSource(this), (LoginContract.View) fragment);
        }
    }

    public void setTitle(String title) {
        tvTitleMid.setText(title);
    }

    public void setRightText(String str) {
        tvTitleRight.setText(str);
    }

    /**
     * setPresenter only stores a field, so the presenter can be made before the queued replace
     * actually runs.
     */
    public void onRightClick() {
        RegistFragment registFragment = new RegistFragment();
        changeFrag(registFragment);
        new InPresenter(new LoginInSource(this), registFragment);
    }

    /**
     * The back-stack entry lets Back, and the left title button, return to the previous screen.
     * commitAllowingStateLoss does not throw if state was already saved.
     */
    public void changeFrag(Fragment fragment) {
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.fl_login, fragment)
                /*****设置成可返回的*******/
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

}
