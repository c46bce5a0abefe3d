package com.fenrilio.helper.app;

/**
 * Marker for the callbacks kept in the app-wide registry, keyed by the class that registers them.
 */
public interface AppCallBack {
}
