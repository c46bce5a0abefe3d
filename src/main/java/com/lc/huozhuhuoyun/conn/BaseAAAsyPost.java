/*
 * Base for form POST requests sent to Conn.SERVICE that sets no request or response secret. parser
 * stores the response message in TOAST. Only when the code equals Conn.CODE_SUCCESS does it pass
 * the data object to parserData, whose default returns null, as does any other code.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE)
public class BaseAAAsyPost<T> extends AsyPostForm<T> {

    public BaseAAAsyPost(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            return parserData(jsonObject.optJSONObject("data"));
        }
        return null;
    }

    protected T parserData(JSONObject jsonObject) {
        return null;
    }

    protected T dealLogOut() {
        return null;
    }

}
