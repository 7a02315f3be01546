/*
 * Defines the contract between the login screens and InPresenter. The presenter reports field
 * errors, success and navigation through View, and the screens call the Presenter actions. The
 * views also get setPresenter, showProgress and disProgress through BaseView.
 */
package cn.brironia.ui.login;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;
import cn.brironia.model.User;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showAccountError(String tip);

        void showPwdError(String tip);

        void showPwdConfError(String tip);

        void showAuthError(String tip);

        void jumpToHome(String token);

        void showSuccess(String s);
    }

    interface Presenter extends BasePresenter {

        void loginIn(User user);

        void regist(User user);

        void reget(User user);

        void auth_reget(User user);

        void auth_regist(User user);
    }
}
