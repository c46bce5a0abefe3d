/*
 * Fetches one page of messages for user_id. A successful reply is mapped into a MessageModel with
 * Gson, and null is returned otherwise.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.MessageModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 消息列表
 */
@HttpInlet("interfaces/hot_news/new_list")
public class PostMessageList extends BaseAsyPost<MessageModel> {

    public String user_id;
    public String page;

    public PostMessageList(AsyCallBack<MessageModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected MessageModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        if (jsonRoot.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            // Gson works on the whole root object, so MessageModel mirrors the top-level keys of
            // the reply.
            return gson.fromJson(jsonRoot.toString(),MessageModel.class);
        }else {
            return null;
        }
    }
}
