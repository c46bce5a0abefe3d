/*
 * Sends a user id and birthday to the birthday-update endpoint; the parser returns the server
 * message on a success code and null otherwise.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/member/birth_update")
public class PostUpBirthDay extends BaseAsyPost {
    public PostUpBirthDay(AsyCallBack back) {
        super(back);
    }

    public String user_id;
    public String  birthday;

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // getString throws if message is absent, so such a reply fails parsing before the code is
        // even checked.
        TOAST = t.getString("message");
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
