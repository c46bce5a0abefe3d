package com.fenrilio.helper.scale;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fits sizes to the screen width. The design is 750 px wide, drawn at 2x (375 dp): a design px
 * becomes widthPixels / 750 real px, and sizes in dp (the layouts) are scaled by the screen's
 * width in dp against 375 dp. Both are multiplied by the @AppInit scale.
 */
public class ScaleScreenHelper {

    /**
     * Design width in design px; 375 dp at 2x.
     */
    private static final float DESIGN_WIDTH = 750f;

    private final float pxPerDesignPx;
    private final float ratio;

    ScaleScreenHelper(DisplayMetrics metrics, float scale) {
        // Example: 1080 px wide, density 3, scale 1: 1080 / 750 = 1.44 real px per design px.
        pxPerDesignPx = metrics.widthPixels * scale / DESIGN_WIDTH;
        // Same example: 1.44 * 2 / 3 = 0.96, which is the 360 dp width of the screen against 375
        // dp.
        ratio = pxPerDesignPx * 2 / metrics.density;
    }

    /**
     * A size scaled as loadViewGroup scales the layout (same unit in and out).
     */
    public int getWidthHeight(int size) {
        // The size is multiplied by ratio and rounded, so its unit stays the same.
        return scale(size);
    }

    /**
     * Sets the text size from a design px size.
     */
    public void loadViewSize(TextView textView, int designPx) {
        // Design px go straight to real px here; layouts go through ratio instead.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designPx * pxPerDesignPx);
    }

    /**
     * Scales the sizes, margins, paddings and text sizes of the whole tree in place; call once
     * per inflated tree.
     */
    public View loadViewGroup(ViewGroup viewGroup) {
        // Scaling works in place and compounds: a second call on the same tree scales it again.
        scale(viewGroup);
        return viewGroup;
    }

    private void scale(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes scale; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay as they
            // are.
            if (params.width > 0) {
                params.width = scale(params.width);
            }
            if (params.height > 0) {
                params.height = scale(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scale(margins.leftMargin), scale(margins.topMargin),
                        scale(margins.rightMargin), scale(margins.bottomMargin));
            }
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in real px, so the current size is multiplied by ratio and set back
            // in px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }

    private int scale(int px) {
        // Math.round, so 10 px at ratio 0.96 becomes 10 (9.6), and 1 px at 0.4 becomes 0.
        return Math.round(px * ratio);
    }
}
