// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the text line shared by
// the classic header and footer, which tells the pull's state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub shows a single centered text line; the library's classic header and footer also draw
 * an arrow and a progress icon.
 */
public abstract class InternalClassics extends TextView {
    private final String pull;
    private final String release;
    private final String working;
    private final String done;
    private final String failed;

    protected InternalClassics(Context context, String pull, String release, String working, String done, String failed) {
        super(context);
        this.pull = pull;
        this.release = release;
        this.working = working;
        this.done = done;
        this.failed = failed;
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(0xFF666666);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        setText(pull);
    }

    public void onPulling(boolean pastThreshold) {
        setText(pastThreshold ? release : pull);
    }

    public void onWorking() {
        setText(working);
    }

    public void onFinish(boolean success) {
        setText(success ? done : failed);
    }
}
