package com.fenrilio.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public class UtilToast {

    /**
     * Short toast with the application context; from another thread it is posted to the main one.
     */
    public static void show(final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast independent of any activity.
                Toast.makeText(AppApplication.INSTANCE, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
