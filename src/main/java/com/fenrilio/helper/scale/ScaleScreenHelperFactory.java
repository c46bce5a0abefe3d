package com.fenrilio.helper.scale;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;

public class ScaleScreenHelperFactory {

    /**
     * A helper for the current screen and the application's @AppInit scale (1 without one).
     */
    public static ScaleScreenHelper getInstance() {
        // Requires the application instance to exist.
        AppInit appInit = AppApplication.INSTANCE.getAppInit();
        // A new helper on every call, built from the display metrics as they are now.
        return new ScaleScreenHelper(AppApplication.INSTANCE.getResources().getDisplayMetrics(),
                appInit == null ? 1f : appInit.scale());
    }
}
