/*
 * Asks the server to delete the message given in message for user_id. Success yields the server
 * reply text, and any other code yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除消息
 */
@HttpInlet("interfaces/hot_news/destory")
public class PostClearMessage extends BaseAsyPost {

    public String user_id;
    public String message;

    public PostClearMessage(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        // TOAST keeps the reply text on failure too.
        TOAST = jsonRoot.optString("message");
        return jsonRoot.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
