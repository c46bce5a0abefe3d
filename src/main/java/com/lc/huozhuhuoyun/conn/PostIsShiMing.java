/*
 * Queries the real-name verification state for user_id. A success yields data.authentication as an
 * Integer, and any other code yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查询实名认证状态
 */
@HttpInlet("interfaces/member/index_authentication")
public class PostIsShiMing extends BaseAsyPost {

    public String user_id;

    public PostIsShiMing(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Integer parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        // optInt gives 0 when authentication is absent, but a missing data object makes
        // getJSONObject throw.
        return(jsonRoot.optInt("code") == Conn.CODE_SUCCESS)?jsonRoot.getJSONObject("data").optInt("authentication"):null;
    }
}
