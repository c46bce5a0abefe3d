/*
 * Submits an evaluation to Conn.ADD_EVALUATE; the parser returns the server message on code 200
 * and null otherwise, ignoring any data field.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.ADD_EVALUATE)
public class PostAddEvaluate extends BaseAsyPost {
    public String title;

    public String order_number;

    public String grade;

    public String content;

    public String user_id;

    public String other_id;

    public PostAddEvaluate(AsyCallBack asyCallBack) {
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
