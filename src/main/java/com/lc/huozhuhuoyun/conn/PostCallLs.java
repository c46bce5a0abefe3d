/*
 * Fetches one page of the call record list for user_id and maps the reply into a CallListModel.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.CallListModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 通话记录列表
 */
@HttpInlet("interfaces/member/call_record_list")
public class PostCallLs extends BaseAsyPost<CallListModel> {
    public String user_id;
    public String page;

    public PostCallLs(AsyCallBack<CallListModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected CallListModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // Gson maps the whole reply, code and message included, not only a nested node, so
            // CallListModel must mirror the root layout.
            return gson.fromJson(jsonRoot.toString(), CallListModel.class);
        }else {
            return null;
        }
    }
}
