package com.lc.huozhuhuoyun.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.view.ViewTitle;
import com.fenrilio.helper.activity.AppActivity;

/**
 * Runs initViews, initData and initEvent in that order when the screen is created.
 */
public abstract class BaseActivity extends AppActivity {

    /**
     * Title bar of a layout set through initContenViewAndBack; null otherwise.
     */
    protected ViewTitle viewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first so initData and initEvent can use them.
        initViews(savedInstanceState);
        initData();
        initEvent();
    }

    /**
     * Override this to use the saved state; by default it is ignored.
     */
    public void initViews(Bundle savedInstanceState) {
        initViews();
    }

    public abstract void initViews();

    public void initData() {
    }

    public abstract void initEvent();

    /**
     * Sets the layout, which must hold a ViewTitle with id titlebar, shows the title and lets the
     * back view finish the screen.
     */
    protected void initContenViewAndBack(int layoutResID, String title) {
        setContentView(layoutResID);
        // The cast fails when the view with id titlebar is not a ViewTitle; a missing view fails
        // on the next line.
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(title);
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
