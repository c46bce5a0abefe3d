/*
 * Carries a user id, name, ID card number and four image files as public request fields to the
 * authentication endpoint; the parser returns the server message on a success code and null
 * otherwise.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("interfaces/member/only_authentication")
public class PostSignRenZheng extends BaseAAAsyPost {
    public PostSignRenZheng(AsyCallBack back) {
        super(back);
    }

    public String user_id;
    public String name;
    public String id_card;
    public File facade_card;
    public File id_picturl;
    public File picturl;
    public File portrait;

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
