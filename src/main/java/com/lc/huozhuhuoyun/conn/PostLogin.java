/*
 * Logs in with username, password and type. On a success code it returns an Info holding
 * data.user_id, and other codes return null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 登录
 */
@HttpInlet("interfaces//member/login")
public class PostLogin extends BaseAsyPost<PostLogin.Info> {

    public String username;
    public String type;
    public String password;

    public PostLogin(AsyCallBack<PostLogin.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PostLogin.Info parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        PostLogin.Info info = null;
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            info = new PostLogin.Info();
            // A success reply without a data object throws here, while a missing user_id only
            // becomes an empty string.
            JSONObject data = jsonRoot.getJSONObject("data");
            info.user_id=data.optString("user_id");
        }
        return info;
    }
    public class Info {
        public String user_id;
    }
}
