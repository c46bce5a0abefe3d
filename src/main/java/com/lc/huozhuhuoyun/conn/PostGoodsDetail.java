/*
 * Fetches the detail of order order_id for user_id and type. A successful reply is mapped into a
 * GoodsDetailModel with Gson.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.GoodsDetailModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * @Description:订单详情
 */
@HttpInlet("interfaces/member_order/order_view")
public class PostGoodsDetail extends BaseAsyPost<GoodsDetailModel> {

//    user_id 用户ID
//    order_id 订单id
//    type   订单状态

    public String user_id;
    public String order_id;
    public String type;

    public PostGoodsDetail(AsyCallBack<GoodsDetailModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GoodsDetailModel parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        if (jsonRoot.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            // The full reply, not only its data part, is deserialized here. Any other code gives
            // null.
            return gson.fromJson(jsonRoot.toString(),GoodsDetailModel.class);
        }else {
            return null;
        }
    }
}
