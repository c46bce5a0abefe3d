/*
 * Callback that hears whether requested permissions were granted.
 */
package com.fenrilio.helper.permission;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
