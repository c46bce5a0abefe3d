/*
 * Receives WeChat Pay results. The activity hands each incoming intent to the shared
 * BaseApplication.weiXinPay, passing itself as the event handler so that results arrive in onResp.
 * On success it closes the payment-flow activities and tells the ResourcesFragment callback to
 * refresh. On a common error or a user cancel it shows a toast. Every response then calls Http's
 * dismiss and finishes the activity.
 */
package com.lc.huozhuhuoyun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.activity.PayActivity;
import com.lc.huozhuhuoyun.activity.SendOutActivity;
import com.lc.huozhuhuoyun.fragment.ResourcesFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.weiXinPay.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below hands the new result to the handler
        // instead of the one the activity was first launched with.
        setIntent(intent);
        BaseApplication.weiXinPay.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信支付回调", resp + "");
        Log.e("分享回调:", "PAY" + resp.errStr);
        // Only pay responses are acted on, and any other error code falls through with no message.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    try {
                        // If any of these steps throws, for instance a ClassCastException when the
                        // registered callback is not a ResourcesCallBack, the remaining steps are
                        // skipped and only the stack trace is printed.
                        AppApplication.INSTANCE.finishActivity(PayActivity.class);
                        AppApplication.INSTANCE.finishActivity(FillInforMationActivity.class);
                        AppApplication.INSTANCE.finishActivity(SendOutActivity.class);
                        ((ResourcesFragment.ResourcesCallBack) AppApplication.INSTANCE.getAppCallBack(ResourcesFragment.class)).onRefresh();

                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    UtilToast.show("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    UtilToast.show("取消支付");
                    break;
            }
        }
        // Runs for every response, including non-pay types and unhandled codes, so the activity
        // always closes.
        Http.getInstance().dismiss();
        finish();
    }
}
