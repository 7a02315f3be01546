/*
 * Uploads a push device token together with a user token to the server. Each start intent carries
 * "deviceToken" and "token" extras, and the service sends them in one GET request through ApiUtil.
 * It stops itself once that request succeeds or fails. Nothing can bind to it.
 */
package cn.brironia.utils.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;

public class PostDevTokenService extends Service {
    private Context context;
    private String token;
    private String deviceToken;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = PostDevTokenService.this;
        // With a null intent nothing is sent and the service keeps running.
        if (intent != null) {
            deviceToken = intent.getStringExtra("deviceToken");
            token = intent.getStringExtra("token");
            postToken();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void postToken() {
        // Without a user token, no request is made and stopSelf is not called.
        if (token != null) {
            StringBuffer sb = new StringBuffer();
            // The same two values go both into the query string appended to the action and into
            // params.
            sb.append("&token=").append(token).append("&device_token=").append(deviceToken);
            HttpParams params = new HttpParams("token", token);
            params.put("device_token",deviceToken);
            ApiUtil.get(this, "&app=member&act=save_device_token" + sb.toString(), params,new ApiUtil.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        Loger.e("post devtoken ok", result.toString());
                       // The service stops itself when the request ends, on success or failure.
                       stopSelf();
                    }
                    @Override
                    public void onFail() {
                        stopSelf();
                    }
                });
        }
    }

}
