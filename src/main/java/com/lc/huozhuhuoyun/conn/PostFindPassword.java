/*
 * Resets the password of username to password, with code sent along as the verification value.
 * Success yields the server message, and failure yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 找回密码
 */
@HttpInlet("interfaces/member/retrieve")
public class PostFindPassword extends BaseAsyPost{

    public String username;
    public String code;
    public String password;

    public PostFindPassword(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        // The message is stored before the code check, so it is available either way.
        TOAST=jsonRoot.optString("message");
        return jsonRoot.optInt("code")==Conn.CODE_SUCCESS?TOAST:null;
    }
}
