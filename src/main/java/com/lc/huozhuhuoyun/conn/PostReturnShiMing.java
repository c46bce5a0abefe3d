/*
 * Asks whether a user is authenticated and maps a successful reply onto RenZhengBean via Gson; a
 * non-success code gives null, with the server message kept in TOAST either way.
 */
package com.lc.huozhuhuoyun.conn;

import com.google.gson.Gson;
import com.lc.huozhuhuoyun.model.RenZhengBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("interfaces/member/is_authentication")
public class PostReturnShiMing extends BaseAAAsyPost<RenZhengBean> {
    public PostReturnShiMing(AsyCallBack<RenZhengBean> back) {
        super(back);
    }

    public String user_id;

    @Override
    protected RenZhengBean parser(JSONObject t) throws Exception {
        TOAST=t.optString("message");
        RenZhengBean result=null;
        if (t.optInt("code")==Conn.CODE_SUCCESS){
            Gson gson=new Gson();
            // Gson reads the full response object, so RenZhengBean must mirror the top-level keys,
            // including any nested data.
            result=gson.fromJson(t.toString(),RenZhengBean.class);
        }
        return result;
    }
}
