/*
 * Connects a user screen to UserSource. Each view request becomes a source call, and each success
 * callback pushes the result back to the view, while onStart and onFail do nothing. Profile loads
 * and avatar uploads both refresh the view with the returned UserInfo, and logout closes the
 * screen after a pause.
 */
package cn.brironia.ui.user;

import cn.brironia.ContentCallback;
import cn.brironia.model.UserInfo;
import cn.brironia.ui.user.data.UserSource;

public class UserPresenter implements UserContract.Presenter {

    private UserContract.View mView;
    private UserSource mSouurce;

    public UserPresenter(UserContract.View view, UserSource source) {
        mSouurce = source;
        mView = view;
        // The view receives its presenter here during construction, so the view passed in must
        // already be able to accept setPresenter.
        view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getUserInfo(String token) {
        mSouurce.initUserInfo(token, new ContentCallback<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                mView.setUserInfo(userInfo);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void upImage(String token, String path) {
        mSouurce.uploadImage(token, path, new ContentCallback<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                mView.setUserInfo(userInfo);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void exit(String token) {
        mSouurce.logoff(token, new ContentCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Blocks whichever thread delivers the callback for one second before closing.
                    // The finally block makes the view exit even when the sleep is interrupted.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mView.exit();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
