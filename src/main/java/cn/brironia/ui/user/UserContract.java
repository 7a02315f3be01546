/*
 * Declares what the user presenter offers, namely loading info, exit and uploading an image, each
 * taking the token. It also declares what its view must answer: whether it is active, exit, and
 * showing a UserInfo.
 */
package cn.brironia.ui.user;

import cn.brironia.BasePresenter;
import cn.brironia.BaseView;
import cn.brironia.model.UserInfo;

public interface UserContract {

    interface Presenter extends BasePresenter {

        void getUserInfo(String token);

        void exit(String token);

        void upImage(String token, String imagePath);
    }

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void exit();

        void setUserInfo(UserInfo info);
    }

}
