/*
 * Sets up process-wide state when the app starts: onCreate stores the application and a
 * preferences store in static fields, starts the JPush SDK, builds a WeiXinPay helper and creates
 * a WeChat API handle registered under APP_ID. Activities read these statics directly, so they
 * stay null until onCreate has run.
 */
package com.lc.huozhuhuoyun;

import android.app.ActivityManager;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lc.huozhuhuoyun.wxapi.WeiXinPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;

import java.util.Iterator;
import java.util.List;

@AppInit(name = "huozhuhuoyun", scale = 1f, log = false)
public class BaseApplication extends AppApplication {
    public static BaseApplication instance;
    /**
     * Read elsewhere as BaseApplication.BasePreferences, for example to get the user id sent with
     * requests.
     */
    public static BasePreferences BasePreferences;
    private static final String TAG = "BaseApplication";
    public static WeiXinPay weiXinPay;

    /**
     * 微信注册相关信息
     */
    public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    public static IWXAPI mIWXAPI;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        BasePreferences = new BasePreferences();

        // Debug mode is switched on before init so the SDK logs from startup.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        weiXinPay = new WeiXinPay(this);

        mIWXAPI = WXAPIFactory.createWXAPI(INSTANCE, APP_ID);
        mIWXAPI.registerApp(APP_ID);
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid equals pID, or
     * null when none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
