package com.lc.huozhuhuoyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;

/**
 * Title bar from view_title: back view and right text are hidden until activated or set; the
 * customer-service entry ll_kf is hidden until a screen shows it.
 */
public class ViewTitle extends RelativeLayout {

    public enum TitleType {
        BACK
    }

    private View iv_back;
    private TextView tv_title;
    private TextView tv_right;
    /**
     * Public: screens show it and set its click listener directly.
     */
    public LinearLayout ll_kf;

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as root, so view_title's views become children of the bar and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        iv_back = findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_kf = (LinearLayout) findViewById(R.id.ll_kf);
    }

    public void setTitleName(String title) {
        tv_title.setText(title);
    }

    public void setRightTv(String text) {
        tv_right.setText(text);
        // Setting text also shows the view; nothing here hides it again.
        tv_right.setVisibility(VISIBLE);
    }

    public TextView getRightTv() {
        return tv_right;
    }

    /**
     * Shows the view of the given type and returns it, so the caller can set its click listener.
     */
    public View activateView(TitleType type) {
        // BACK is the only type.
        iv_back.setVisibility(VISIBLE);
        // Every call returns the same iv_back, so a second click listener replaces the first.
        return iv_back;
    }
}
