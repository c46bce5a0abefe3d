/*
 * Fetches the user's own profile for user_id and maps a successful reply into a MyInfoModel via
 * Gson.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.MyInfoModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * @Description:我的
 */
@HttpInlet("interfaces/member/info")
public class PostMyInfo extends BaseAsyPost<MyInfoModel> {

    public String user_id;

    public PostMyInfo(AsyCallBack<MyInfoModel> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected MyInfoModel parser(JSONObject jsonRoot) throws Exception {
        // getString, unlike the optString used elsewhere, throws when message is absent, so such a
        // reply fails before the code is read.
        TOAST=jsonRoot.getString("message");
        if (jsonRoot.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            return gson.fromJson(jsonRoot.toString(),MyInfoModel.class);
        }else {
            return null;
        }
    }
}
