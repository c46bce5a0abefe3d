/*
 * Submits a real-name verification for member_id, carrying type, name, id_card and four image
 * files, through BaseAAAsyPost rather than the BaseAsyPost used by most requests here. A success
 * code yields the server message, and any other code yields null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

/**
 * 实名认证
 */
@HttpInlet("interfaces/member/authentication")
public class PostAuthentication extends BaseAAAsyPost {

    public String member_id;
    public File portrait;
    public String type;
    public String name;
    public String id_card;
    public File picturl;
    public File facade_card;
    public File id_picturl;

    public PostAuthentication(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonRoot) throws Exception {
        TOAST=jsonRoot.optString("message");
        return jsonRoot.optInt("code")==Conn.CODE_SUCCESS?TOAST:null;
    }
}
