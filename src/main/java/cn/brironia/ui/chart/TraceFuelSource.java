/*
 * Requests monthly or yearly statistics through ApiUtil.get, sending the time string, the car id
 * read by SpUtil and the token. The JSON body or a failure is passed on to the stored callback,
 * and onStart is called before each request goes out. The two methods differ only in the act value
 * and in the time format they expect.
 */
package cn.brironia.ui.chart;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

public class TraceFuelSource {

    Context mContext;
    ContentCallback<String> callback;

    /**
     * The callback must not be null, since each request calls onStart on it before building
     * parameters.
     */
    TraceFuelSource(Context context, ContentCallback<String> callback) {
        mContext = context;
        this.callback = callback;
    }

    public void getTraceFuelMonthInfo(String token, String moth_year) {
        callback.onStart();
        HttpParams param = new HttpParams("time", moth_year);
        param.put("car_id", SpUtil.getCarId(this.mContext));
        param.put("token", token);

        // The month request uses the act value mnths, and its time parameter carries the
        // year-month string from the fragment.
        ApiUtil.get(mContext, "&app=statistics&act=mnths",param,  new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    public void getTraceFuelYearInfo(String token, String year) {
        callback.onStart();
        HttpParams param = new HttpParams("time", year);
        param.put("car_id", SpUtil.getCarId(this.mContext));
        param.put("token", token);

        // The year request uses the act value year, and its time parameter carries just the year.
        ApiUtil.get(mContext, "&app=statistics&act=year", param, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }



}
