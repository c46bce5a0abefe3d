/*
 * Fetches one page of the order list for user_id, sending type and status with it. A successful
 * reply is mapped into a HomeBean with Gson.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * @Description:订单列表
 */
@HttpInlet("interfaces/member_order/my_order")
public class PostHome extends BaseAsyPost<HomeBean> {
//    参数:
//    user_id 用户id
//    type
    public String user_id;
    public String type;
    public String status;
    public String page;


    public PostHome(AsyCallBack<HomeBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected HomeBean parser(JSONObject jsonRoot) throws Exception {
        // Unlike most requests here, this parser never sets TOAST, so any message in this reply is
        // not stored.
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            return gson.fromJson(jsonRoot.toString(), HomeBean.class);
        } else {
            return null;
        }
    }
}
