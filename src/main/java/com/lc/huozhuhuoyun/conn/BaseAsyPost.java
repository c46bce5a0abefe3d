/*
 * Base for form POST requests sent to Conn.SERVICE, marked with the HttpSecret key "secret". When
 * Conn.ENCRYPTABLE is true, it shares one RSA helper for requests and responses. Subclasses turn
 * the data object of a successful response into their result through parserData.
 */
package com.lc.huozhuhuoyun.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.SecretRSA;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE)
@HttpSecret(key = "secret")
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public BaseAsyPost(AsyCallBack<T> back) {
        super(back);
        if (Conn.ENCRYPTABLE) {
            SecretRSA secretRSA = new SecretRSA("public_key.pem", "private_key.pem");
            SECRET_REQUEST = secretRSA;
            SECRET_RESPONSE = secretRSA;
        }
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {

        // TOAST is set before the code check, so a failure message is kept too.
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            return parserData(jsonObject.optJSONObject("data"));
        }
        return null;
    }

    /**
     * Receives only the data object, which optJSONObject returns as null when it is absent or not
     * an object.
     */
    protected T parserData(JSONObject jsonObject) {
        return null;
    }

    protected T dealLogOut() {
        return null;
    }

}
