/*
 * Static helpers tied to the running application: dialing, plus the installed package's info and
 * name.
 */
package com.fenrilio.helper.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenrilio.helper.app.AppApplication;

public class UtilApp {

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.INSTANCE.startActivity(intent);
    }

    public static PackageInfo getPackageInfo() {
        try {
            return AppApplication.INSTANCE.getPackageManager().getPackageInfo(packageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static String packageName() {
        return AppApplication.INSTANCE.getPackageName();
    }
}
