/*
 * Wraps two server calls for the security settings and reports each through a ContentCallback:
 * onStart before the request, then onSuccess or onFail from the ApiUtil callback. getSecurityInfo
 * fetches the alarm data for a token and parses it into a SecurityInfo. setSecurityMain posts the
 * smart-car status and, on success, stores the monitor flag in SpUtil.
 */
package cn.brironia.ui.server.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.model.SecurityInfo;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

public class SecuritySource {


        /**
         * Used both for the requests and, in setSecurityMain, for writing the monitor flag.
         */
        private Context context;

        public SecuritySource(Context context) {
            this.context = context;
        }


        public void getSecurityInfo(String token, final ContentCallback<SecurityInfo> callback) {
            callback.onStart();
            HttpParams params = new HttpParams("token", token);
            ApiUtil.get(context, "&app=msg&act=get_alarm", params, new ApiUtil.Callback() {
                @Override
                public void onSuccess(String json) {
                    SecurityInfo info = SecurityInfo.objectFromData(json);
                    callback.onSuccess(info);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            });
        }

        public void setSecurityMain(String token, final String status, final ContentCallback<String> callback) {
            callback.onStart();
            HttpParams params = new HttpParams("token", token);
            params.put("smart_car_status", status);
            ApiUtil.post(context, "&app=member&act=set_smart_car_status", params, new ApiUtil.Callback() {
                @Override
                public void onSuccess(String json) {
                    // Only "1" counts as monitoring; "0" or any other status stores false. The
                    // callback gets null, not the response body.
                    boolean isMonitor = "1".equals(status);
                    SpUtil.putIsMonitor(context, isMonitor);
                    callback.onSuccess(null);
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            });
        }

}
