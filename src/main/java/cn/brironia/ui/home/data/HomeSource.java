/*
 * Wraps the calls behind the home screen. initMainContent fetches the logged-in user's header info
 * with the given token and hands the parsed MainContent to the callback. updateDevToken starts
 * PostDevTokenService with the stored login token and device token when a flag in preferences says
 * the device token changed.
 */
package cn.brironia.ui.home.data;

import android.content.Context;
import android.content.Intent;

import cn.brironia.ContentCallback;
import cn.brironia.model.MainContent;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;
import cn.brironia.utils.push.PostDevTokenService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.HttpParams;

import me.dawndew.utils.Loger;

public class HomeSource {

	private Context context;

	public HomeSource(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 首页顶部信息
	 * @param callback 回调
	 */
	public void initMainContent(String token,final ContentCallback<MainContent> callback) {//初始化主页信息
		HttpParams params = new HttpParams("token", token);
		ApiUtil.get(context, "&app=member&act=get_login_info", params, new ApiUtil.Callback() {
			@Override
			public void onSuccess(String response) {
				// A plain Gson maps the response fields onto MainContent; HomeActivity checks for
				// a null result before using it.
				Gson gson = new GsonBuilder().create();
				MainContent mainContent = gson.fromJson(response, MainContent.class);
				callback.onSuccess(mainContent);
			}
			@Override
			public void onFail() {
				callback.onFail();
			}
		});
	}
    
    /**
     * 判断是否是游客
     */
    public boolean isVistor(){
		return SpUtil.isNocar(context);
    }

	/**
	 * 上传设备token
	 */
	public void updateDevToken() {
		String token = SpUtil.getToken(context);
		// A stored token of three characters or fewer, such as "abc", skips the upload.
		if (token != null && token.length() > 3) {
			// Without the changed flag nothing is sent, so an unchanged device token is not posted
			// again on each resume.
			boolean flag = SpUtil.getIsDevTokenChanged(context);
			if (flag) {
				String device_token = SpUtil.getDevToken(context);
				Loger.i("push devtoken", device_token);
				Intent intent_devtoken = new Intent(context, PostDevTokenService.class);
				intent_devtoken.putExtra("deviceToken", device_token);
				intent_devtoken.putExtra("token", token);
				context.startService(intent_devtoken);
			}
		}
	}
}
