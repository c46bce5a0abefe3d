/*
 * Tracks, for each action, the permissions it still waits for, and settles each action once from
 * permission results. requestPermissionsIfNecessaryForResult asks the system only for permissions
 * not yet granted and stores them in pending. notifyPermissionsChange then matches every reported
 * result against every pending action.
 */
package com.fenrilio.helper.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Requests the runtime permissions not yet granted; the action hears onGranted once all are
 * granted, or onDenied with the first one refused. Results come through AppActivity.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 0x2f01;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /**
     * A second request with the same action replaces its waiting set.
     */
    private final Map<PermissionsResultAction, Set<String>> pending = new HashMap<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission array also ends here, calling onGranted at once.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pending.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Iterates a copy so entries can be removed inside the loop; results are matched by
        // permission name, not by request code.
        for (Map.Entry<PermissionsResultAction, Set<String>> entry : new ArrayList<>(pending.entrySet())) {
            Set<String> waiting = entry.getValue();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (!waiting.contains(permissions[i])) {
                    continue;
                }
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    pending.remove(entry.getKey());
                    entry.getKey().onDenied(permissions[i]);
                    break;
                }
                waiting.remove(permissions[i]);
            }
            // The remove must succeed, so an action already settled by onDenied in this pass is
            // not also granted. Example: the action waits for CAMERA and STORAGE and the results
            // grant only CAMERA; STORAGE stays waiting and the action remains pending.
            if (waiting.isEmpty() && pending.remove(entry.getKey()) != null) {
                entry.getKey().onGranted();
            }
        }
    }
}
