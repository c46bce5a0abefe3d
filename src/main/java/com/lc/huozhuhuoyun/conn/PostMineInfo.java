/*
 * Declares a request that sends user_id to interfaces/member/info, the same path used by
 * PostMyInfo, through BaseAsyPost with a raw callback type.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
@HttpInlet("interfaces/member/info")
public class PostMineInfo extends BaseAsyPost {


    public String user_id;

    public PostMineInfo(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {

        }
        return null;
    }
}
