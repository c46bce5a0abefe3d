/*
 * Carries a user id and an image file to the avatar-update endpoint; a success code yields the
 * server message as the result, any other code yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("interfaces/member/avatar_update")
public class PostUpHead extends BaseAAAsyPost {
    public PostUpHead(AsyCallBack back) {
        super(back);
    }

    public String user_id;
    public File picUrl;

    @Override
    protected Object parser(JSONObject t) throws Exception {
        // TOAST is read from the "message" key of the response.
        TOAST = t.optString("message");
        // Callers can tell success from failure only by a non-null result, since TOAST is filled
        // in both cases.
        return t.optInt("code") == Conn.CODE_SUCCESS ? TOAST : null;
    }
}
