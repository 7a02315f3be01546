/*
 * Runs the login, register and password-reset actions for the login screens. Each action method
 * checks a User through LoginInSource in a fixed order and shows the first failing message on the
 * matching field of the view. Only when every check passes does it start the request. The
 * constructor hands the presenter to the view through setPresenter, so callers can drop the new
 * instance and the view keeps it. Request callbacks show progress on start and hide it on success
 * or failure; success then opens the home screen or shows a message.
 */
package cn.brironia.ui.login;

import cn.brironia.ContentCallback;
import cn.brironia.model.User;
import cn.brironia.ui.login.data.LoginInSource;

public class InPresenter implements LoginContract.Presenter {
    /**
     * Set once in the constructor; every result of a check or a request is reported through this
     * view.
     */
    private LoginContract.View mView;
    private LoginInSource mLoginInSource;

    /**
     * Registering with the view here is what lets a bare "new InPresenter(...)" wire up a screen.
     */
    public InPresenter(LoginInSource loginSource, LoginContract.View view) {
        mView = view;
        mLoginInSource = loginSource;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loginIn(User user) {
        // A check returns null when the value passes and a message otherwise. For example, if both
        // the account and the password are bad, only showAccountError runs, because the method
        // returns before checkPwd.
        String tip = mLoginInSource.checkAccount(user);
        if (tip != null) {
            mView.showAccountError(tip);
            return;
        }
        tip = mLoginInSource.checkPwd(user);
        if (tip != null) {
            mView.showPwdError(tip);
            return;
        }

        // The string given to onSuccess is passed on to jumpToHome as the token.
        mLoginInSource.login(user, new ContentCallback<String>() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(String s) {
                mView.disProgress();
                mView.jumpToHome(s);
                ((LoginFragment) mView).finish();
            }

            @Override
            public void onFail() {
                mView.disProgress();
            }
        });
    }

    @Override
    public void regist(User user) {
        // Registering runs four checks, in this order: account, password, confirmation, then code.
        // Only the first failure is shown.
        String tip = mLoginInSource.checkAccount(user);
        if (tip != null) {
            mView.showAccountError(tip);
            return;
        }
        tip = mLoginInSource.checkPwd(user);
        if (tip != null) {
            mView.showPwdError(tip);
            return;
        }
        tip = mLoginInSource.checkPwdConfirm(user);
        if (tip != null) {
            mView.showPwdConfError(tip);
            return;
        }
        tip = mLoginInSource.checkAuth(user);
        if (tip != null) {
            mView.showAuthError(tip);
            return;
        }
        // This callback is untyped, so onSuccess receives an Object, which is ignored.
        mLoginInSource.regist(user, new ContentCallback() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(Object o) {
                mView.disProgress();
                // On success only a message appears; the register screen stays open.
                mView.showSuccess("注册成功");
            }

            @Override
            public void onFail() {
                mView.disProgress();
            }
        });
    }

    @Override
    public void reget(User user) {
        String tip = mLoginInSource.checkAccount(user);
        if (tip != null) {
            mView.showAccountError(tip);
            return;
        }
        // The reset checks the code before the password, unlike regist, so a wrong code is
        // reported even when the new password would also fail.
        tip = mLoginInSource.checkAuth(user);
        if (tip != null) {
            mView.showAuthError(tip);
            return;
        }
        tip = mLoginInSource.checkPwd(user);
        if (tip != null) {
            mView.showPwdError(tip);
            return;
        }
        mLoginInSource.reget(user, new ContentCallback<String>() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(String s) {
                mView.disProgress();
                mView.showSuccess("密码修改成功");
            }

            @Override
            public void onFail() {
                mView.disProgress();
            }
        });
    }

    @Override
    public void auth_reget(User user) {
        // A code request needs only a valid account; the password and code are not checked.
        String tip = mLoginInSource.checkAccount(user);
        if (tip != null) {
            mView.showAccountError(tip);
            return;
        }
        mLoginInSource.auth_reget(user, new ContentCallback() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(Object o) {
                // Success here hides progress but shows no message, unlike auth_regist.
                mView.disProgress();
            }

            @Override
            public void onFail() {
                mView.disProgress();
            }
        });

    }

    @Override
    public void auth_regist(User user) {
        String tip = mLoginInSource.checkAccount(user);
        if (tip != null) {
            mView.showAccountError(tip);
            return;
        }
        mLoginInSource.auth_regist(user, new ContentCallback<String>() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(String s) {
                mView.disProgress();
                // The same flow as auth_reget, except that success also shows the code-sent text.
                mView.showSuccess("验证码已发送");
            }

            @Override
            public void onFail() {
                mView.disProgress();
            }
        });
    }
}
