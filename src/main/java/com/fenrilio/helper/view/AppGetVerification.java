/*
 * Text view that runs one sixty-second countdown at a time. It restores its saved text and enabled
 * state when the timer ends or the view leaves the window.
 */
package com.fenrilio.helper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Get code" button: startCountDown disables it for 60 s, counting the seconds down in its text,
 * then restores its text.
 */
@SuppressLint("AppCompatCustomView")
public class AppGetVerification extends TextView {

    private CountDownTimer timer;
    private CharSequence text;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // A start while a countdown is running is ignored.
        if (timer != null) {
            return;
        }
        text = getText();
        setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows 60, and 1 ms shows 1.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(text);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it does not keep updating a detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
