/*
 * Wraps three message API calls. Each one reports onStart to the ContentCallback before sending,
 * then passes the ApiUtil outcome on as onSuccess or onFail. The home-status call sends the stored
 * car id and the token, and parses three status ints into a MsgMain. The list call hands the raw
 * response to MsgListInfo for parsing. The delete call posts and signals success with no payload.
 * The caller supplies the endpoint path for listing and deleting; only the status endpoint is
 * fixed here.
 */
package cn.brironia.ui.message.data;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.model.MsgListInfo;
import cn.brironia.model.MsgMain;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSource {
    /**
     * Used to read the stored car id and to make every ApiUtil request.
     */
    private Context mContext;

    public MessageSource(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * onStart fires before the request is sent, so a caller that shows progress in onStart must
     * dismiss it in both onSuccess and onFail.
     */
    public void getMsgeStatu(String token, final ContentCallback<MsgMain> callback) {
        callback.onStart();
        // car_id comes from SpUtil storage rather than a parameter, so it follows whichever car is
        // saved at call time.
        HttpParams params = new HttpParams("car_id", SpUtil.getCarId(mContext));
        params.put("token", token);
        ApiUtil.get(mContext, "&app=msg&act=get_home_msg", params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jb = new JSONObject(content);
                    MsgMain msgMain = new MsgMain();
                    // 消息状态结果
                    JSONObject jbStatus = jb.getJSONObject("1");
                    // Keys "1", "2" and "3" fill items[0], items[1] and items[2] in that order. A
                    // missing key or a non-int status throws JSONException, and onFail runs instead.
                    msgMain.items[0] = jbStatus.getInt("status");
                    jbStatus = jb.getJSONObject("2");
                    msgMain.items[1] = jbStatus.getInt("status");
                    jbStatus = jb.getJSONObject("3");
                    msgMain.items[2] = jbStatus.getInt("status");
                    callback.onSuccess(msgMain);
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

    //token, page,url
    public void getMessageList(String token, int page, String url, final ContentCallback<MsgListInfo> callback) {
        // page goes out as a plain request parameter next to the token; no range check is made
        // here.
        HttpParams params = new HttpParams("token", token);
        params.put("page", page);
        callback.onStart();
        ApiUtil.get(mContext, url, params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String content) {
                // Parsing is left to MsgListInfo.objectFromData, and whatever it returns is passed
                // to onSuccess as is.
                MsgListInfo info = MsgListInfo.objectFromData(content);
                callback.onSuccess(info);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }

    public void delMessageListItem(String token, String url, String id, final ContentCallback<String> callback) {
        HttpParams params = new HttpParams("token", token);
        params.put("id", id);
        callback.onStart();
        // Deletion is sent as a POST with token and id, unlike the two GET calls above.
        ApiUtil.post(mContext, url, params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String content) {
                // The response body is ignored: success only means ApiUtil reported one, and the
                // callback receives null.
                callback.onSuccess(null);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }
}
