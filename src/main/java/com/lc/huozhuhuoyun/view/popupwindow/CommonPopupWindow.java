/*
 * Builder collects the layout, size, dim level, animation and outside-touch choice. create()
 * inflates the layout, builds a focusable PopupWindow and hands the inflated view to the
 * ViewInterface callback so the caller can wire up its children. Each show method dims the host
 * Activity's window before showing. The dismiss listener restores full alpha however the popup
 * closes: through dismiss(), the back key or an outside touch.
 */
package com.lc.huozhuhuoyun.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout. It wraps the PopupWindow instead of extending it, so
 * showAtLocation(View, ...) has a single meaning. While it shows, the host window is dimmed to
 * the background level.
 */
public class CommonPopupWindow {

    public interface ViewInterface {
        /**
         * layoutResId is passed along so one callback can serve several popups and tell their
         * layouts apart.
         */
        void getChildView(View view, int layoutResId);
    }

    private final PopupWindow popupWindow;
    private final Context context;
    private final float backGroundLevel;

    private CommonPopupWindow(Builder builder) {
        context = builder.context;
        backGroundLevel = builder.backGroundLevel;
        // The layout is inflated with no parent, so the root's own layout params are dropped and
        // the size comes only from builder.width and builder.height.
        View view = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // The last argument makes the popup focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(view, builder.width, builder.height, true);
        // A background drawable is set so that outside touches and back can dismiss the popup;
        // transparent keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // 0 means no animation style was set, so the platform default stays.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        // This runs on every dismissal, including ones the popup triggers itself, so the host
        // window is never left dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // The callback runs once, at creation, so views wired here stay wired for every later
        // show.
        if (builder.listener != null) {
            builder.listener.getChildView(view, builder.layoutResId);
        }
    }

    private void setWindowAlpha(float alpha) {
        // With a non-Activity context there is no window to change, so the popup shows undimmed.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed before showing. With the default level of 1, this leaves the window
        // unchanged.
        setWindowAlpha(backGroundLevel);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor) {
        setWindowAlpha(backGroundLevel);
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        /**
         * This is 0 until setView is called, and create() inflates this id, so setView must come
         * first.
         */
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 1 means no dimming unless setBackGroundLevel is called. For example, 0.5f shows the host
         * at half alpha.
         */
        private float backGroundLevel = 1f;
        private int animationStyle;
        /**
         * Defaults to true, so touches outside the popup close it.
         */
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the host window while the popup shows, from 0 (black) to 1 (not dimmed).
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
