/*
 * Sends username, verification code, password and shop_status to the register endpoint and, on a
 * success code, returns an Info carrying the new user_id taken from the data object; other codes
 * defer to BaseAsyPost's parser.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册
 */
@HttpInlet("interfaces/member/register")
public class PostRegister extends BaseAsyPost<PostRegister.Info> {

    public PostRegister(AsyCallBack<Info> back) {
        super(back);
    }

    public String username;
    public String code;
    public String password;
    public String shop_status;

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        Info result = null;
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            result = new Info();
            // Both getJSONObject here and the user_id lookup below depend on data being an object;
            // a missing data key throws, while a missing user_id becomes an empty string.
            JSONObject data = t.getJSONObject("data");
            result.user_id = data.optString("user_id");
        } else {
            // Failure codes are not turned into null here; whatever the base parser returns for
            // this reply becomes the result.
            result = super.parser(t);
        }
        return result;
    }

    public class Info {
        public String user_id;
    }
}
