package com.lc.huozhuhuoyun.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.view.AppPassword;

/**
 * The app's password field; the checks of getTextString come from AppPassword.
 */
public class MyPasswordView extends AppPassword {
    /**
     * Only passes the constructor on; all behaviour is AppPassword's.
     */
    public MyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
