/*
 * Gives the WXPay base class this app's payment settings: the app id from BaseApplication, literal
 * merchant values, and a notify URL set by the caller.
 */
package com.lc.huozhuhuoyun.wxapi;

import android.content.Context;

import com.lc.huozhuhuoyun.BaseApplication;
import com.module.weixin.WXPay;

public class WeiXinPay extends WXPay {

    /**
     * Null until setNotifyUrl is called, so notifyUrl returns null before then.
     */
    private String url;

    public WeiXinPay(Context context) {
        super(context);
    }

    @Override
    protected String appId() {
        return BaseApplication.APP_ID;
    }

    @Override
    protected String mchId() {
        return "YOUR_MCH_ID";
    }

    @Override
    protected String apiKey() {
        return "YOUR_API_KEY";
    }

    @Override
    protected String notifyUrl() {
        return url;
    }

    @Override
    protected String spbillCreateIp() {
        return "127.0.0.1";
    }

    /**
     * Returns this so the setter can be chained with other calls on the same instance.
     */
    public WeiXinPay setNotifyUrl(String url) {
        this.url = url;
        return this;
    }
}
