/*
 * Fetches one page of driver entries for order order_id and user_id through BaseAAsyPost. A
 * successful reply is mapped into an OrderSitBean with Gson.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.OrderSitBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/member_order/order_driver")
public class PostOrderSit extends BaseAAsyPost<OrderSitBean> {
//    参数:
//    user_id
//    order_id
//    page
    public String user_id;
    public String order_id;
    public String page;


    public PostOrderSit(AsyCallBack<OrderSitBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected OrderSitBean parser(JSONObject jsonRoot) throws Exception {
        // This parser leaves TOAST untouched, so the reply message is not kept. Non-success codes
        // give null.
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            return gson.fromJson(jsonRoot.toString(), OrderSitBean.class);
        } else {
            return null;
        }
    }
}
