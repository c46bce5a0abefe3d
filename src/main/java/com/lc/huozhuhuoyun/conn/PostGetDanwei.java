/*
 * Fetches the freight unit options for user_id. On a success code Gson maps the reply into a
 * DanweiModel, and otherwise the callback gets null.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.DanweiModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取运费单位
 */
@HttpInlet("interfaces/goods_type/freight")
public class PostGetDanwei extends BaseAsyPost<DanweiModel> {

    public String user_id;

    public PostGetDanwei(AsyCallBack<DanweiModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected DanweiModel parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        // A missing or non-numeric code reads as 0 through optInt, so it takes the null branch
        // unless 0 equals Conn.CODE_SUCCESS.
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            return gson.fromJson(jsonRoot.toString(), DanweiModel.class);
        } else {
            return null;
        }
    }
}
