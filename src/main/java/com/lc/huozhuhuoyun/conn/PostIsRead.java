/*
 * Queries the read state of messages for user_id. It returns the integer in data on success and
 * null otherwise.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 消息阅读状态
 */
@HttpInlet("interfaces/hot_news/read")
public class PostIsRead extends BaseAsyPost<Integer> {
    public String user_id;

    public PostIsRead(AsyCallBack<Integer> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Integer parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        // getInt throws if data is missing or not numeric, which makes parsing fail instead of
        // returning null.
        return(jsonRoot.optInt("code") == Conn.CODE_SUCCESS)?jsonRoot.getInt("data"):null;
    }
}
