/*
 * Requests one of two ranking lists over HTTP with the token as a parameter, and passes the raw
 * response string, or a failure, to the given ContentCallback.
 */
package cn.brironia.ui.rank.model;

import android.content.Context;

import cn.brironia.ContentCallback;
import cn.brironia.utils.http.ApiUtil;

import com.lzy.okgo.model.HttpParams;

public class RankSource{
    public static final int RANK_EARN = 0x000001;
    public static final int RANK_DRIVE = 0x000002;
    private Context mContext;
    public RankSource(Context context) {
        this.mContext = context;
    }

    public void initRankContent(String token, final int type, final ContentCallback callback){
        HttpParams params= new HttpParams("token",token);
        String url;
        // Only RANK_EARN picks the benefit list; RANK_DRIVE and any other value pick the travel
        // score list.
        if(type == RANK_EARN){
            url = "&app=statistics&act=get_benefit_ranking_list";
        }else {
            url = "&app=statistics&act=get_travel_score_ranking_list";
        }
        // onStart runs before the request is issued, so it always comes before onSuccess or
        // onFail.
        callback.onStart();
        ApiUtil.get(mContext, url, params, new ApiUtil.Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail() {
                callback.onFail();
            }
        });
    }
}
