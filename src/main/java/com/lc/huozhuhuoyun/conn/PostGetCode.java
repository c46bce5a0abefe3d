/*
 * Requests a verification code for phone, with type and shop_status sent too. On success it copies
 * code and phone from the reply's data object into an Info.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取验证码
 */
@HttpInlet("interfaces/member/get_code")
public class PostGetCode extends BaseAsyPost<PostGetCode.Info> {

    public String type;
    public String phone;
    public String shop_status;

    public PostGetCode(AsyCallBack<PostGetCode.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PostGetCode.Info parser(JSONObject jsonRoot) throws Exception {
        TOAST = jsonRoot.optString("message");
        PostGetCode.Info info = null;
        if (jsonRoot.optInt("code") == Conn.CODE_SUCCESS) {
            info = new PostGetCode.Info();
            // getJSONObject throws if data is absent. optString turns a missing code or phone into
            // an empty string instead of failing.
            JSONObject data = jsonRoot.getJSONObject("data");
            info.code = data.optString("code");
            info.phone = data.optString("phone");
        }
        return info;
    }

    public class Info {
        public String code;
        public String phone;
    }
}
