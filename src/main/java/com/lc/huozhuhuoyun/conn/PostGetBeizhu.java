/*
 * Fetches the remark options for user_id. A successful reply is mapped by Gson into a BeizhuModel,
 * and any other reply gives null.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.BeizhuModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取备注
 */
@HttpInlet("interfaces/goods_type/message")
public class PostGetBeizhu extends BaseAsyPost<BeizhuModel> {

    public String user_id;

    public PostGetBeizhu(AsyCallBack<BeizhuModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected BeizhuModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        if (jsonRoot.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            // Gson reads the entire reply, so BeizhuModel also receives code and message if it
            // declares fields for them.
            return gson.fromJson(jsonRoot.toString(),BeizhuModel.class);
        }else {
            return null;
        }
    }
}
