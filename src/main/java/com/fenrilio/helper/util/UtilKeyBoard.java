/*
 * Shows or hides the soft keyboard through the input method service of the application context.
 */
package com.fenrilio.helper.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenrilio.helper.app.AppApplication;

/**
 * Soft keyboard; a null EditText means whatever has the focus in the top activity.
 */
public class UtilKeyBoard {

    public static void openKeybord(EditText editText) {
        InputMethodManager imm = imm();
        if (editText != null) {
            // Focus comes first, since showSoftInput acts on the view that holds input focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Without a view the keyboard is toggled, which hides it if it is already showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void closeKeybord(EditText editText) {
        IBinder token = null;
        if (editText != null) {
            token = editText.getWindowToken();
        } else {
            Activity top = AppApplication.INSTANCE.getTopActivity();
            if (top != null) {
                View focus = top.getCurrentFocus();
                // Falls back to the decor view's token when nothing has focus; with no top
                // activity the token stays null and nothing is hidden.
                token = (focus != null ? focus : top.getWindow().getDecorView()).getWindowToken();
            }
        }
        if (token != null) {
            imm().hideSoftInputFromWindow(token, 0);
        }
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) AppApplication.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
