/*
 * Holds the app's custom permission name for JPush message delivery.
 */
package com.lc.huozhuhuoyun;

public final class Manifest {
    public final static class permission {

        public static final String JPUSH_MESSAGE = "com.lc.huozhuhuoyun.permission.JPUSH_MESSAGE";

    }
}
