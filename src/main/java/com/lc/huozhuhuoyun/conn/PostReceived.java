/*
 * Requests one page of a user's combo list and maps a successful reply onto ReceuvedModel with
 * Gson; any other code yields null while TOAST still carries the server message.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.ReceuvedModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/shop_goods_evaluate/combo_list")
public class PostReceived extends BaseAsyPost<ReceuvedModel> {
    public PostReceived(AsyCallBack<ReceuvedModel> back) {
        super(back);
    }
    public String user_id;
    public String page;

    @Override
    protected ReceuvedModel parser(JSONObject t) throws Exception {
        TOAST=t.optString("message");
        ReceuvedModel object=null;
        if (t.optInt("code")==Conn.CODE_SUCCESS) {
            Gson gson=new Gson();
            // The whole response, not just its data part, is handed to Gson, so ReceuvedModel's
            // fields must match the top-level keys of the reply.
            object=gson.fromJson(t.toString(), ReceuvedModel.class);
        }
        return object;
    }
}
