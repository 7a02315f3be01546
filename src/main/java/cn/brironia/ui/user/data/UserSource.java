/*
 * Sends the member API requests for the signed-in user and turns their replies into
 * ContentCallback calls. Each method first calls onStart, then sends the token or the given params
 * through ApiUtil with an action fragment. On success it either parses the JSON body into UserInfo
 * with Gson or, for logout, wipes stored preferences and reports a null result. Failures are
 * passed on as onFail with no detail.
 */
package cn.brironia.ui.user.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.model.UserInfo;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

import okhttp3.MediaType;

public class UserSource {
    private Context mContext;

    public UserSource(Context context) {
        mContext = context;
    }


    public void initUserInfo(final String token, final ContentCallback<UserInfo> callback) {
        HttpParams params = new HttpParams("token", token);
        callback.onStart();
        ApiUtil.get(mContext, "&app=member&act=get_user_info", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(json, UserInfo.class);

                callback.onSuccess(userInfo);

            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }


    //退出登录
    public void logoff(String token, final ContentCallback<String> callback) {
        HttpParams params = new HttpParams("token", token);

        callback.onStart();
        ApiUtil.get(mContext, "&app=member&act=login_out", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                // Stored preferences are cleared before the caller hears of success, so by the
                // time onSuccess runs the saved token already reads as null.
                SpUtil.clear(mContext);
                callback.onSuccess(null);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });


    }

    //修改用户信息
    public void setUserInfo(HttpParams params, final ContentCallback<UserInfo> callback) {
        callback.onStart();
        ApiUtil.post(mContext, "&app=member&act=set_user_info", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // String.valueOf turns a null body into the text null, which Gson parses to a null
                // UserInfo, so onSuccess can receive null.
                UserInfo userInfo = gson.fromJson(String.valueOf(json), UserInfo.class);
                callback.onSuccess(userInfo);

            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    //上传头像
    public void uploadImage(String token, String imagePath, final ContentCallback<UserInfo> callback) {
        callback.onStart();
        File file = new File(imagePath);
        HttpParams params = new HttpParams("token", token);
        // The image is sent as a multipart part named image, with a fixed file name and PNG type,
        // whatever the file's real format.
        params.put("image", file, "header.png", MediaType.parse("image/png"));

        // Uses the same action as setUserInfo; only the attached image sets it apart from a
        // profile edit.
        ApiUtil.post(mContext, "&app=member&act=set_user_info", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {

                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(String.valueOf(json), UserInfo.class);
                callback.onSuccess(userInfo);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }


}
