/*
 * Splash screen that waits three seconds, then opens the guide screen on the first launch or the
 * navigation screen after that, and finishes itself. A stored "isFirst" flag, true by default,
 * picks the branch. The flag is cleared as soon as the guide is scheduled. Extras given to this
 * activity are kept in bundle and passed on to the navigation screen. Destroying the activity
 * drops the pending delayed message.
 */
package com.lc.huozhuhuoyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;

public class LoadingActivity extends BaseActivity {


    private static final int TURNLEADER = 1;
    private static final int TURNHOME = 0;
    private Bundle bundle;
    @Override
    public void initViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        initView();


    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Both branches call finish() so that Back from the next screen does not return to
            // this splash.
            switch (msg.what) {
                case TURNHOME:
                    if (bundle != null) {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        startVerifyActivity(NavigationActivity.class, intent);
                        finish();
                    } else {
                        startVerifyActivity(NavigationActivity.class);
                        finish();
                    }
                    break;
                case TURNLEADER:
                    startVerifyActivity(LeaderActivity.class);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initView() {
        //获取启动时传入的数据bundle
        Intent intent=getIntent();
         // getExtras() returns null when the launching intent carried no extras, and TURNHOME then
         // opens NavigationActivity without them.
         bundle = intent.getExtras();
        boolean isFirst = BaseApplication.BasePreferences.getBoolean("isFirst", true);
        if (isFirst) {
            Message message = handler.obtainMessage(TURNLEADER);// 使用Handler分发Message
            handler.sendEmptyMessageDelayed(message.what, 3 * 1000);
            // The flag is written when the delay is scheduled, not when LeaderActivity opens, so
            // the next launch goes home even if this one is left during the 3-second wait.
            BaseApplication.BasePreferences.putBoolean("isFirst", false);
        } else {
            Message message = handler.obtainMessage(TURNHOME);// 使用Handler分发Message
            handler.sendEmptyMessageDelayed(message.what, 3 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Removes the queued TURNLEADER or TURNHOME, so leaving during the delay does not
            // start another screen from a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
