/*
 * Base for declarative POST requests. A subclass names its endpoint with @HttpServer and
 * @HttpInlet, declares parameters as public fields and implements parser. execute collects the
 * fields and secrets on the calling thread. Http then runs the post, any response decryption, JSON
 * parsing and parser in the background. Finally onFail or onSuccess, then onEnd, are posted to the
 * main thread. The optional progress dialog is shown before the request and dismissed after onEnd.
 */
package com.fenrilio.helper.http;

import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.secret.Secret;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST to @HttpServer + @HttpInlet whose parameters are the public fields of the subclass
 * (null ones are left out), sent url-encoded. The request runs off the main thread; parser reads
 * the reply there, and the callback gets the result on the main thread (null means failure).
 */
public abstract class AsyPost<T> {

    /**
     * Passed unchanged to every callback; parser can set it, and a network failure replaces it.
     */
    protected String TOAST = "";
    /**
     * Request secret encrypts the parameters and response secret decrypts the reply; null leaves
     * that side in plain text.
     */
    protected Secret SECRET_REQUEST;
    protected Secret SECRET_RESPONSE;

    private final AsyCallBack<T> callBack;

    public AsyPost(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected abstract T parser(JSONObject jsonObject) throws Exception;

    /**
     * Package-private, so only classes in this package can switch the post to multipart.
     */
    boolean multipart() {
        return false;
    }

    public void execute() {
        execute(true, 0);
    }

    public void execute(int type) {
        execute(true, type);
    }

    public void execute(boolean showDialog) {
        execute(showDialog, 0);
    }

    /**
     * Both annotations are read from the concrete class, and the URL is their plain concatenation.
     */
    public void execute(final boolean showDialog, final int type) {
        final String url = getClass().getAnnotation(HttpServer.class).value()
                + getClass().getAnnotation(HttpInlet.class).value();
        // Parameters and secrets are captured before the background work, so changing fields after
        // execute does not affect this request.
        final Map<String, Object> params = params();
        final HttpSecret httpSecret = getClass().getAnnotation(HttpSecret.class);
        final Secret request = SECRET_REQUEST;
        final Secret response = SECRET_RESPONSE;
        if (showDialog) {
            Http.getInstance().show();
        }
        Http.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject root = null;
                T result = null;
                try {
                    String body;
                    try {
                        // The parameters are encrypted on the background thread, just before
                        // sending.
                        body = Http.getInstance().post(url, encrypt(params, request, httpSecret), multipart());
                    } catch (IOException e) {
                        TOAST = "网络连接失败，请稍后重试";
                        // Sets TOAST and rethrows so the outer catch logs the failure; other
                        // failures leave TOAST as it was.
                        throw e;
                    }
                    if (response != null) {
                        // Trimmed first, so whitespace around the ciphertext is not passed to
                        // decrypt.
                        body = response.decrypt(body.trim());
                    }
                    root = new JSONObject(body);
                    // Any exception leaves result null, and a parser returning null also counts as
                    // failure.
                    result = parser(root);
                } catch (Exception e) {
                    Log.w("AsyPost", url, e);
                }
                final JSONObject reply = root;
                final T data = result;
                Http.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data == null) {
                                // reply is non-null when the JSON parsed but parser failed or
                                // returned null.
                                callBack.onFail(TOAST, type, reply);
                            } else {
                                callBack.onSuccess(TOAST, type, data);
                            }
                        } catch (Exception e) {
                            Log.e("AsyPost", url, e);
                        }
                        // In its own try, so onEnd runs even if onSuccess or onFail threw.
                        try {
                            callBack.onEnd(TOAST, type);
                        } catch (Exception e) {
                            Log.e("AsyPost", url, e);
                        }
                        // Dismissed only after onEnd, so the dialog stays up through the
                        // callbacks.
                        if (showDialog) {
                            Http.getInstance().dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * The public instance fields of the subclasses, by name; Files stay Files, the rest become
     * Strings.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The walk stops at AsyPost or AsyPostForm, so only subclass fields become parameters.
        // Subclasses are scanned first, so the containsKey check keeps the subclass value when a
        // superclass field has the same name.
        for (Class<?> c = getClass(); c != AsyPost.class && c != AsyPostForm.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        // Example: an int field page = 2 is sent as "2", while a File field stays
                        // a File for the multipart body.
                        params.put(field.getName(), value instanceof File ? value : String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /**
     * Without a secret the parameters go as they are. With @HttpSecret the text parameters go as
     * one encrypted JSON object in the field key; otherwise each text value is encrypted on its
     * own. Files are never encrypted.
     */
    private static Map<String, Object> encrypt(Map<String, Object> params, Secret secret, HttpSecret httpSecret)
            throws Exception {
        if (secret == null) {
            return params;
        }
        Map<String, Object> encrypted = new LinkedHashMap<>();
        // Example: with params {a="1", f=file} and @HttpSecret key k, the result is f unchanged
        // plus k = encrypt of {"a":"1"}.
        JSONObject json = httpSecret != null ? new JSONObject() : null;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                encrypted.put(entry.getKey(), value);
            } else if (json != null) {
                json.put(entry.getKey(), value);
            } else {
                // The cast holds because params() stores only Files and Strings.
                encrypted.put(entry.getKey(), secret.encrypt((String) value));
            }
        }
        if (json != null) {
            // Added even when there are no text parameters; the encrypted text is then of "{}".
            encrypted.put(httpSecret.key(), secret.encrypt(json.toString()));
        }
        return encrypted;
    }
}
