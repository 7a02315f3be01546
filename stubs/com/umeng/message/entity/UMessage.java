// Stand-in for the push SDK's UMessage (com.umeng.message.entity): title, text, ticker and custom
// of one push message, read from its "body" object, or from the top level when there is none.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public String custom;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        JSONObject src = body != null ? body : json;
        title = src.optString("title");
        text = src.optString("text");
        ticker = src.optString("ticker");
        custom = src.optString("custom");
    }
}
