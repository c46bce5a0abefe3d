/*
 * Base for POST requests sent to Conn.SERVICE. parser keeps the message in TOAST, and on code 200
 * it hands the whole response object to successParser.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.SecretRSA;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE)
public class BaseAAsyPost<T> extends AsyPost<T> {

    public BaseAAsyPost(AsyCallBack<T> back) {
        super(back);
        // While Conn.ENCRYPTABLE is true, one RSA helper built from the two key files serves both
        // request and response.
        if (Conn.ENCRYPTABLE) {
            SecretRSA secretRSA = new SecretRSA("public_key.pem", "private_key.pem");
            SECRET_REQUEST = secretRSA;
            SECRET_RESPONSE = secretRSA;
        }
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            return successParser(jsonObject);
        }
        return null;
    }

    /**
     * Receives the full response rather than its data field; the default returns null.
     */
    protected T successParser(JSONObject jsonObject) {
        return null;
    }
}
