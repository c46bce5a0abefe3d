/*
 * Posts a user id and sex value to the sex-update endpoint, returning the server message on a
 * success code and null otherwise.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/member/sex_update")
public class PostUpSex extends BaseAsyPost {
    public PostUpSex(AsyCallBack back) {
        super(back);
    }
    public String user_id;
    public String sex;
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
