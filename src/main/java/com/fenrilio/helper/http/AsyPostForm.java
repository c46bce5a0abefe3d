package com.fenrilio.helper.http;

/**
 * AsyPost sent as multipart/form-data, so that java.io.File fields go up as file parts.
 */
public abstract class AsyPostForm<T> extends AsyPost<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        // Http.post sends File values as file parts only when this returns true; the url-encoded
        // body would send String.valueOf of the File instead.
        super(callBack);
    }

    @Override
    boolean multipart() {
        return true;
    }
}
