/*
 * Fetches one page of the user's orders for user_id filtered by status. A successful reply becomes
 * a MyOrderModel through Gson, and anything else becomes null.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.MyOrderModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * @Description:我的订单
 */
@HttpInlet("interfaces/member_order/my_orders")
public class PostMyOrder extends BaseAsyPost<MyOrderModel> {

    public String user_id;
    public String status;
    public String page;

    public PostMyOrder(AsyCallBack<MyOrderModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected MyOrderModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        if (jsonRoot.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            // The root object is mapped whole, so MyOrderModel follows the full reply layout.
            return gson.fromJson(jsonRoot.toString(),MyOrderModel.class);
        }else {
            return null;
        }
    }
}
