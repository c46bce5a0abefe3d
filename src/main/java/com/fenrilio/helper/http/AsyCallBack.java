package com.fenrilio.helper.http;

/**
 * Result of an AsyPost, called on the main thread: onSuccess or onFail, then always onEnd.
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    /**
     * o is the reply's JSON object, or null when there was no readable reply.
     */
    public void onFail(String toast, int type, Object o) throws Exception {
        // Forwards to the two-argument form, so a subclass can override either one.
        onFail(toast, type);
    }

    /**
     * Runs after onSuccess or onFail, even when they throw.
     */
    public void onEnd(String toast, int type) throws Exception {
    }
}
