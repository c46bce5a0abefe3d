/*
 * setListener attaches a global-layout observer to the activity's decor view. On each layout pass
 * the observer compares the window's visible height with the last remembered height and reports a
 * drop or a rise beyond the threshold as the keyboard showing or hiding. The object made by
 * setListener is not kept by the caller; the observer holds it through the anonymous listener,
 * which reads and writes visibleHeight.
 */
package com.lc.huozhuhuoyun.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing by watching the visible height of the
 * activity's window.
 */
public class SoftKeyBoardListener {

    /**
     * A change of the visible height above this many pixels counts as the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /**
     * 0 means no height has been recorded yet, so the first layout pass stores the full height as
     * the baseline.
     */
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }
}
