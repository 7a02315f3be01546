/*
 * Wraps the three splash network requests and the stored token, turning ApiUtil results into
 * ContentCallback calls. checkUpdate sends the installed version code and only runs on WiFi.
 * getAlterMsg pulls the notice text out of the response. updateToken posts the saved token and, on
 * success, writes the new token, the no-car flag and the car list through SpUtil.
 */
package cn.brironia.ui.splash.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.AppUtils;
import me.dawndew.utils.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashSource {

    private Context mContext;

    public SplashSource(Context context) {
        this.mContext = context;
    }

    public void checkUpdate(final ContentCallback<String> callback) {
        // Off WiFi, the check is skipped and reported as a failure without calling onStart, so the
        // presenter goes straight to the notice step and no progress is shown.
        if (NetWorkUtil.isWiFiConnected(mContext)) {
            callback.onStart();
            // The version code is turned into a string by concatenating it with an empty string.
            ApiUtil.get(mContext, "&app=index&act=get_lasted_version", new HttpParams("version", "" + getVercode()), new ApiUtil.Callback() {
                @Override
                public void onSuccess(String json) {
                    callback.onSuccess(json);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            });
        } else {
            callback.onFail();
        }
    }

    public void updateToken(final ContentCallback<String> callback) {

        final String token = getToken();
        // Without a stored token, no request is sent and failure is reported at once.
        if (token == null) {
            callback.onFail();
        } else {
            HttpParams params = new HttpParams("token", token);
            callback.onStart();
            ApiUtil.post(mContext, "&act=update", params, new ApiUtil.Callback() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jb = new JSONObject(json);
                        // This local token shadows the outer one. If the key is absent, the stored
                        // token is replaced with an empty string.
                        String token = jb.optString("token");
                        String carlist = jb.optString("list");

                        // A list of two characters or fewer, such as [] or an empty string from a
                        // missing key, marks the user as having no cars. Anything longer is
                        // wrapped and saved; for example, [a] becomes {list:[a]}.
                        if(carlist.length()<=2){
                            SpUtil.putIsNocar(mContext,true);
                        }else{
                            SpUtil.putIsNocar(mContext,false);
                            carlist = "{list:"+carlist+"}";
                            SpUtil.putCarList(mContext,carlist);
                        }

                        // The token is saved before success is reported, so code reacting to
                        // onSuccess reads the new value.
                        SpUtil.putToken(mContext, token);
                        callback.onSuccess(token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFail();
                    }
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            });
        }

    }

    public void getAlterMsg(final ContentCallback<String> callback) {

        ApiUtil.get(mContext, "&app=index&act=get_home_notice", null, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Unlike the optString lookups elsewhere, getString throws when msg is absent,
                    // so a missing notice becomes onFail.
                    String msg_main = jsonObject.getString("msg");

                    callback.onSuccess(msg_main);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });

    }

    public int getVercode() {
        // Reads the version code of the installed package through AppUtils.
        return AppUtils.getVersionCode(mContext);
    }

    public String getToken() {
        return SpUtil.getToken(mContext);
    }
}
