/*
 * Confirms the order order_id for user_id. The callback gets the server message when the code
 * equals Conn.CODE_SUCCESS and null otherwise, while TOAST holds the message in both cases.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认订单
 */
@HttpInlet("interfaces/member_order/order_affirm")
public class PostEndOrder extends BaseAsyPost {

    public String user_id;
    public String order_id;

    public PostEndOrder(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        return jsonRoot.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
