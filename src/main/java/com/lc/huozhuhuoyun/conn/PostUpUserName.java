/*
 * Sends a user id and nickname to the nickname-update endpoint; the parser returns the message on
 * a success code and null otherwise.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/member/nickname_update")
public class PostUpUserName extends BaseAsyPost {

    public PostUpUserName(AsyCallBack back) {
        super(back);
    }

    public String user_id;
    public String nickname;
    @Override
    protected Object parser(JSONObject t) throws Exception {
        // Using getString means a reply without message throws here instead of leaving TOAST
        // empty.
        TOAST = t.getString("message");
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
