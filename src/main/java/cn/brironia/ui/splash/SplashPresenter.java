/*
 * Runs splash startup as a chain of SplashSource calls: start checks for an update, getAlterMsg
 * then fetches a notice, and updateToken refreshes the token and sends the view home. A failure at
 * any step falls through to the next one. When an update dialog is shown, the chain pauses and
 * waits for the user. alterMsg carries the notice from the second step to the last.
 */
package cn.brironia.ui.splash;

import cn.brironia.ContentCallback;
import cn.brironia.ui.splash.data.SplashSource;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter implements SplashContract.Presenter {

    private SplashContract.View mView;
    private SplashSource mSource;
    /**
     * This stays null when the notice request fails, so toHome then receives null as its message.
     */
    private String alterMsg;

    public SplashPresenter(SplashContract.View view, SplashSource source) {

        this.mView = view;
        this.mSource = source;
        // The presenter registers itself on the view, so callers only need to construct it.
        view.setPresenter(this);

    }

    @Override
    public void checkUpdate() {

        mSource.checkUpdate(new ContentCallback<String>() {
            @Override
            public void onStart() {
                mView.showProgress();
            }

            @Override
            public void onSuccess(String json) {
                // Progress is hidden before the dialog appears. On the paths that skip onStart, no
                // progress was ever shown.
                mView.disProgress();

                try {
                    JSONObject jb = new JSONObject(json);
                    String msg = jb.optString("msg");
                    String apkurl = jb.optString("url");

                    // Any valid JSON object reaches the dialog, and optString turns a missing key
                    // into an empty string. For example, {"msg":"x"} gives message x and an empty
                    // url.
                    mView.showUpdateDialog(msg, apkurl);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is treated like having no update, so the chain carries
                    // on to the notice.
                    getAlterMsg();
                }

            }

            @Override
            public void onFail() {

                getAlterMsg();

            }
        });

    }

    @Override
    public void getAlterMsg() {

        mSource.getAlterMsg(new ContentCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {

                alterMsg = s;

                // Both outcomes move on to updateToken, so the notice never blocks reaching the
                // home screen.
                updateToken();

            }

            @Override
            public void onFail() {

                updateToken();

            }
        });

    }

    public void updateToken() {

        mSource.updateToken(new ContentCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {

                // Progress is hidden on both branches, whether or not an earlier step showed it.
                mView.disProgress();
                mView.toHome(s, alterMsg);

            }

            @Override
            public void onFail() {

                mView.disProgress();
                // The home screen opens with a null token when no token was stored or when the
                // refresh failed.
                mView.toHome(null, alterMsg);

            }
        });

    }

    @Override
    public void start() {

        checkUpdate();

    }
}
