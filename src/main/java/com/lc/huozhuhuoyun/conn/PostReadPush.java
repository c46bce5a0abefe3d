/*
 * Posts a user id and item id to the push-read endpoint; the parser returns the server message on
 * a success code and null otherwise, with TOAST always set.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/hot_news/push_read")
public class PostReadPush extends BaseAsyPost {
    public PostReadPush(AsyCallBack back) {
        super(back);
    }
    public String user_id;
    public String id;
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
