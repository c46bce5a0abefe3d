/*
 * Posts a password change for user_id from password to new_pass. A reply whose code matches
 * Conn.CODE_SUCCESS yields the server message, and any other reply yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改密码
 */
@HttpInlet("interfaces/member/update_pass")
public class PostAlterPassword extends BaseAsyPost{

    public String user_id;
    public String password;
    public String new_pass;

    public PostAlterPassword(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        // TOAST is set first, so the message stays readable when the change fails.
        return jsonRoot.optInt("code")==Conn.CODE_SUCCESS?TOAST:null;
    }
}
