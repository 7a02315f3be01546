/*
 * Pairs the splash presenter's calls, the update check and the notice fetch, with the view
 * callbacks they drive: showing an update prompt and moving on to home with a token and a message.
 */
package cn.brironia.ui.splash;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;

public class SplashContract {

    interface Presenter extends BasePresenter {

        void checkUpdate();

        void getAlterMsg();

    }

    interface View extends BaseView<Presenter> {

        void showUpdateDialog(String msg, String url);

        void toHome(String token, String msg);

    }

}
