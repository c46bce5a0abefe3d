/*
 * Fetches driver center details for user_id and maps a successful reply into a GoodsUserInfoModel
 * via Gson. Otherwise the callback gets null.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.GoodsUserInfoModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * @Description:司机中心详情查看
 */
@HttpInlet("/interfaces/member/driver_info")
public class PostGoodsUserInfo extends BaseAsyPost<GoodsUserInfoModel> {

//    参数
//    user_id 用户id

    public String user_id;



    public PostGoodsUserInfo(AsyCallBack<GoodsUserInfoModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GoodsUserInfoModel parser(JSONObject jsonRoot) throws Exception {
        // The message goes to TOAST before the code check, so it is kept on both paths.
        TOAST = jsonRoot.optString("message");
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            return gson.fromJson(jsonRoot.toString(), GoodsUserInfoModel.class);
        } else {
            return null;
        }
    }
}
