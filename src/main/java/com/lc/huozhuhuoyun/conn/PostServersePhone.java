/*
 * Fetches help info and returns the varvalue string of the first entry in the data array on a
 * success code, or null for any other code.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("interfaces/member/help")
public class PostServersePhone extends BaseAAsyPost<String> {
    public PostServersePhone(AsyCallBack<String> back) {
        super(back);
    }
    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        String result = null;
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            JSONArray data = t.getJSONArray("data");
            // Only element 0 is read, so extra entries are ignored and an empty array makes
            // getJSONObject(0) throw before a result is set.
            JSONObject dataat = data.getJSONObject(0);
            result = dataat.optString("varvalue");
        }
        return result;
    }
}
