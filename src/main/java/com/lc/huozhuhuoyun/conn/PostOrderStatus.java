/*
 * Posts an order id, user id and status to the order-complete endpoint; the parser stores the
 * server message in TOAST and returns that message only when the code equals Conn.CODE_SUCCESS,
 * otherwise null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认收货
 */
@HttpInlet("interfaces/member_order/complete")
public class PostOrderStatus extends BaseAsyPost {
    public PostOrderStatus(AsyCallBack back) {
        super(back);
    }

    public String id;
    public String user_id;
    public String status;
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
