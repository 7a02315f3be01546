/*
 * Validates the fields of a User form and sends the member requests for login, password reset,
 * registration and verification codes. The check methods return null when a field passes and a
 * message string otherwise, and callers test for that null. Each request method builds HttpParams,
 * calls onStart on the caller's callback, posts through ApiUtil with an action query string, and
 * relays the result to onSuccess or onFail. Passwords are sent as MD5 digests. Login also stores
 * the token, car list, no-car flag and host through SpUtil, using the context given at
 * construction.
 */
package cn.brironia.ui.login.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.model.CarList;
import cn.brironia.model.User;
import cn.brironia.utils.InputTextCheckUtil;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;
import me.dawndew.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录这里的数据源,login
 */

public class LoginInSource {
    private Context mContext;

    public LoginInSource(Context context) {
        this.mContext = context;
    }

    public String checkAccount(User user) {
        return InputTextCheckUtil.checkAccount(user.getAccount());
    }

    public String checkPwd(User user) {
        return InputTextCheckUtil.checkPwd(user.getPwd());
    }

    public String checkPwdConfirm(User user) {
        // The confirmation is first checked against the normal password rule, and a malformed
        // value reports that rule's message; only when it passes is it compared with the password
        // to give the mismatch message.
        String tip = InputTextCheckUtil.checkPwd(user.getPwd_confirm());
        return tip == null && !user.getPwd_confirm().equals(user.getPwd()) ? "两次密码不一致，重新确认" : tip;
    }

    public String checkAuth(User user) {
        // Null and empty codes are both rejected; any non-empty string passes, with no format
        // check.
        if (user.getAuth() == null || user.getAuth().isEmpty()) {
            return "验证码不能为空！";
        }
        return null;
    }

    //处理CarList
    public void saveCarList(String strCarList) {
        // Parses the wrapped list, keeps the first car's id as the current car id, and stores the
        // whole string.
        CarList carlist = CarList.objectFromData(strCarList);
        String carId = carlist.getList().get(0).getCar_id();
        SpUtil.putCarId(mContext, carId);
        SpUtil.putCarList(mContext, strCarList);
        Loger.i("save carlist", strCarList);
    }

    //登陆
    public void login(User user, final ContentCallback<String> httpCallback) {
        HttpParams params = new HttpParams();
        params.put("phone", user.getAccount());
        String pwd = user.getPwd();
        //登录需要md5的pwd
        String pwd_n = StringUtils.MD5(pwd);
        // The server receives the MD5 digest of the password, not the plain text.
        params.put("password", pwd_n);
        // onStart fires before the request is posted so the caller can show progress before either
        // onSuccess or onFail arrives.
        httpCallback.onStart();
        ApiUtil.post(mContext, "&app=member&act=regin", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when token is absent, which reaches the catch
                    // and reports failure; the other fields use optString and fall back to an
                    // empty string.
                    String token = jsonObject.getString("token");
                    String carlist = jsonObject.optString("list");
                    // A length above 2 rules out both an absent field ("") and an empty array
                    // "[]", so only a list with content clears the no-car flag.
                    if (carlist != null && carlist.length() > 2) {

                        SpUtil.putIsNocar(mContext, false);

                        // The raw value is a bare array, and wrapping it under a list key gives
                        // the object form that saveCarList parses; e.g. [{"car_id":"7"}] becomes
                        // {list:[{"car_id":"7"}]}.
                        carlist = "{list:" + carlist + "}";
                        saveCarList(carlist);
                    } else {
                        SpUtil.putIsNocar(mContext, true);

                    }
                    String host = jsonObject.optString("host");
                    // A host of 3 characters or fewer is not stored, so any previously stored host
                    // stays in place.
                    if (host != null && host.length() > 3) {
                        SpUtil.putHost(mContext, host);
                    }
                    //保存token
                    SpUtil.putToken(mContext, token);
                    // The token is saved before onSuccess, so the caller can already read it from
                    // SpUtil when handling success.
                    httpCallback.onSuccess(token);

                } catch (JSONException e) {
                    e.printStackTrace();
                    httpCallback.onFail();
                }
            }

            @Override
            public void onFail() {
                httpCallback.onFail();
            }
        });
    }

    //用户重新获取验证码
    public void auth_reget(final User user, final ContentCallback<String> httpCallback) {
        HttpParams params = new HttpParams();
        params.put("phone", user.getAccount());
        httpCallback.onStart();
        // Posts the same sms action as auth_regist; only the success value differs: a fixed text
        // here and null there.
        ApiUtil.post(mContext, "&app=member&act=fp_send_sms", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String jsonObj) {
                //验证码
                httpCallback.onSuccess("验证码已发送");
            }

            @Override
            public void onFail() {
                httpCallback.onFail();
            }
        });
    }

    //提交重新设置密码
    public void reget(final User user, final ContentCallback<String> callback) {
        HttpParams params = new HttpParams();
        params.put("phone", user.getAccount());
        String pwd = user.getPwd();
        pwd = StringUtils.MD5(pwd);
        params.put("password", pwd);
        params.put("veri_code", user.getAuth());
        callback.onStart();
        ApiUtil.post(mContext, "&app=member&act=fp_update_pass", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                callback.onSuccess("注册成功");
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    //用户注册
    public void regist(final User user, final ContentCallback httpCallback) {
        HttpParams params = new HttpParams();
        params.put("phone", user.getAccount());
        String pwd = user.getPwd();
        pwd = StringUtils.MD5(pwd);
        params.put("password", pwd);
        // The confirmation is hashed separately and sent as its own field, so the server receives
        // both digests.
        params.put("twoPassword", StringUtils.MD5(user.getPwd_confirm()));
        params.put("veri_code", user.getAuth());
        httpCallback.onStart();
        ApiUtil.post(mContext, "&app=member&act=register", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String jsonObj) {
                //保存account.
                httpCallback.onSuccess(null);
                // The phone number is stored as the account only after onSuccess has returned.
                SpUtil.putAccount(mContext, user.getAccount());
            }

            @Override
            public void onFail() {
                httpCallback.onFail();
            }
        });
    }


    //用户获取验证码
    public void auth_regist(final User user, final ContentCallback httpCallback) {
        HttpParams params = new HttpParams();
        params.put("phone", user.getAccount());
        httpCallback.onStart();
        ApiUtil.post(mContext, "&app=member&act=fp_send_sms", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String jsonObj) {
                //验证码
                httpCallback.onSuccess(null);
            }

            @Override
            public void onFail() {
                httpCallback.onFail();
            }
        });
    }

}
