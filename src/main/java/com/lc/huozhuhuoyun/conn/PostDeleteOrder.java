/*
 * Deletes the order order_id, sending type alongside, through BaseAAsyPost. A success code yields
 * the reply message.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * @Description:删除订单
 */
@HttpInlet("interfaces/member_order/my_order_delete")
public class PostDeleteOrder extends BaseAAsyPost{

//    order_id 订单id
//    type   订单状态

    public String order_id;
    public String type;

    public PostDeleteOrder(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        // Reading message again gives the same text already stored in TOAST. A non-success code
        // returns null.
        return jsonRoot.optInt("code")==Conn.CODE_SUCCESS?jsonRoot.optString("message"):null;
    }
}
