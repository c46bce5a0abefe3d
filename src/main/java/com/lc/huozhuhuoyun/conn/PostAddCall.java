/*
 * Records a call through Conn.ADD_CALL. On code 200 the result is the server's message string
 * itself, and otherwise it is null.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_CALL)
public class PostAddCall extends BaseAsyPost {
    public String user_id;

    public String other_id;

    public String order_id;


    public PostAddCall(AsyCallBack asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST=jsonObject.optString("message");
        if(jsonObject.optInt("code")==Conn.CODE_SUCCESS){
            return TOAST;
        }
        return null;
    }
}
