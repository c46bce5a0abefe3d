/*
 * Fetches the cargo name options for user_id. When the code is a success, Gson builds a GoodsModel
 * from the reply.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.GoodsModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取货物名称
 */
@HttpInlet("interfaces/goods_type/index")
public class PostGetGoodsName extends BaseAsyPost<GoodsModel> {

    public String user_id;

    public PostGetGoodsName(AsyCallBack<GoodsModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GoodsModel parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // Mapping starts at the root object, so GoodsModel has to follow the full reply shape.
            return gson.fromJson(jsonRoot.toString(), GoodsModel.class);
        } else {
            return null;
        }
    }
}
