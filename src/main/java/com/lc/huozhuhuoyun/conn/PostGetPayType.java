/*
 * Fetches the payment method options for user_id. A success reply becomes a PayModel through Gson,
 * and anything else becomes null.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.PayModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取支付方式
 */
@HttpInlet("interfaces/goods_type/way")
public class PostGetPayType extends BaseAsyPost<PayModel> {

    public String user_id;

    public PostGetPayType(AsyCallBack<PayModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PayModel parser(JSONObject jsonRoot) throws Exception {
        // TOAST is filled before the check, so failures still carry the server message.
        TOAST = jsonRoot.optString("message");
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            return gson.fromJson(jsonRoot.toString(), PayModel.class);
        } else {
            return null;
        }
    }
}
