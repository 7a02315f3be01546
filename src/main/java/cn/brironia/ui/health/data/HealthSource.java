/*
 * Fetches a car's check result from the server and keeps the raw JSON in preferences, so the last
 * result can be shown without a request. initHealthInfo reports onStart, then the parsed
 * HealthInfo or a failure, through the callback; getLastHealthInfo answers at once from the stored
 * copy.
 */
package cn.brironia.ui.health.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.model.HealthInfo;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

public class HealthSource {
	private Context mContext;

	public HealthSource(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 更新车辆检测
	 * @param token
	 * @param car_id
	 * @param callback
	 */
	public void initHealthInfo(String token, String car_id, final ContentCallback<HealthInfo> callback) {
		HttpParams params = new HttpParams("token", token);
		params.put("car_id", car_id);
		// onStart fires before the request is sent, on the caller's thread.
		callback.onStart();
		ApiUtil.get(mContext,"&app=car&act=testing", params,new ApiUtil.Callback() {
					@Override
					public void onSuccess(String json) {
						HealthInfo healthInfo=new Gson().fromJson(json,HealthInfo.class);
						// The raw response is stored, not the parsed object, so getLastHealthInfo
						// parses it again.
						SpUtil.putHealthinfo(mContext,json);
						callback.onSuccess(healthInfo);
					}
					@Override
					public void onFail() {
						callback.onFail();
					}});
	}

	/**
	 * 最近一次检测结果
	 * @param callback
	 */
	public void getLastHealthInfo(ContentCallback<HealthInfo> callback) {
		String healthInfo=SpUtil.getHealthinfo(mContext);
		// A stored value of five characters or fewer, such as "{}", counts as no result and goes
		// to onFail.
		if(healthInfo!=null&&healthInfo.length()>5){
			HealthInfo healthInfo1=new Gson().fromJson(healthInfo,HealthInfo.class);
			callback.onSuccess(healthInfo1);
		}else{
			callback.onFail();
		}
	}

}
