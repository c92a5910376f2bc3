// Stand-in for Umeng Push (com.umeng.message), written from this project's callers.
package com.umeng.message.entity;

import org.json.JSONObject;

/** A push message, read from the JSON that the push channel delivers. */
public class UMessage {

    public String msg_id;
    public String display_type;
    public String after_open;
    public String ticker;
    public String title;
    public String text;
    public String custom;
    public String url;
    public String activity;
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        after_open = body.optString("after_open");
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        url = body.optString("url");
        activity = body.optString("activity");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
