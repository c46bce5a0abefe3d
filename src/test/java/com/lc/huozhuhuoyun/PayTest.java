/*
 * Drives PayActivity and WXPayEntryActivity under Robolectric against the shared Store from
 * OrderTestBase. The first test swaps the store's price for its own duration and puts it back in
 * finally, then checks that the pay screen shows that price and stays open when neither WeChat nor
 * Alipay completes. The second test stacks the home, send-out, fill-in and pay screens in that
 * order. It then starts WXPayEntryActivity with reply intents built by weChatReply and checks that
 * only ERR_OK closes the three publish screens and lets the paid route reach the home list.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.activity.PayActivity;
import com.lc.huozhuhuoyun.activity.SendOutActivity;
import com.lc.huozhuhuoyun.stubserver.Store;
import com.lc.huozhuhuoyun.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Paying the publishing fee, and the WeChat pay result. */
public class PayTest extends OrderTestBase {

    @Test
    public void payShowsTheServersPriceAndStaysUnpaid() {
        // The store is shared with the other tests, so the old price is saved here and restored in
        // finally, even when an assertion fails.
        String price = store.price;
        store.price = "12.50";
        try {
            loggedIn("13500000911");
            PayActivity pay = start(PayActivity.class, payFor("7"));
            // The amount is the server's string exactly as given, with the fullwidth yuan sign in
            // front: "12.50" shows as "￥12.50".
            assertEquals("￥12.50", text(pay.getWindow().getDecorView(), R.id.tv_money));
            // WeChat is the default; the order is placed, but there is no WeChat app to pay it in
            click(pay, R.id.tv_pay);
            // The toast comes only after the order request's asynchronous round trip, so the test
            // polls for it instead of reading it right after the click.
            waitFor(() -> "微信支付失败".equals(toast()));
            assertFalse(pay.isFinishing());
            // Alipay's stand-in answers "6001" (cancelled): the screen stays
            click(pay, R.id.ll_zfb);
            click(pay, R.id.tv_pay);
            // settle lets the asynchronous Alipay answer arrive before the check that the screen
            // is still open.
            settle();
            assertFalse(pay.isFinishing());
        } finally {
            store.price = price;
        }
    }

    @Test
    public void weChatReplyCancelledToastsAndPaidClosesThePublishScreens() {
        Store.Member m = loggedIn("13500000912");
        // The order's numeric id is what the pay screen receives, as a string extra through
        // payFor.
        Store.Order order = store.order(publish(m, "哈尔滨市", "长春市"));
        NavigationActivity home = start(NavigationActivity.class);
        // The list is captured now so it can be polled for the paid route once the other screens
        // are on top of it.
        View list = home.findViewById(R.id.recycler);
        Activity send = start(SendOutActivity.class);
        Activity fill = start(FillInforMationActivity.class);
        Activity pay = start(PayActivity.class, payFor("" + order.id));

        // A cancel reply only toasts and finishes the entry activity itself.
        Activity entry = start(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消支付", toast());
        assertTrue(entry.isFinishing());
        entry = start(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_COMM));
        assertTrue(toast().startsWith("签名错误"));
        assertTrue(entry.isFinishing());
        // Neither failure reply closes any of the publish screens.
        assertFalse(pay.isFinishing() || fill.isFinishing() || send.isFinishing());

        // the pay service's notify marks the order paid; the home list shows it after the refresh
        store.pay(order.id);
        settle();
        // Once the store has settled, the route is still absent, so its later appearance is tied
        // to the OK reply.
        assertNull(withText(list, "哈尔滨市->长春市"));
        start(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK));
        assertTrue(pay.isFinishing() && fill.isFinishing() && send.isFinishing());
        waitFor(() -> withText(list, "哈尔滨市->长春市") != null);
    }

    /**
     * The id travels as a String under "order_id", which is why callers pass "" + order.id.
     */
    private static Intent payFor(String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order_id", orderId);
    }

    /** The pay result as the WeChat app sends it back: the PayResp bundle plus the SDK's message checksum. */
    private static Intent weChatReply(int errCode) {
        // errCode is the only field set on the response, and it is what selects the toast and
        // whether the screens close.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response into the extras that the entry activity reads back.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + BaseApplication.APP_ID, pkg = "com.tencent.mm";
        int sdkVersion = 0x27000d00;
        // The checksum is computed from exactly the content, version and package that also fill
        // their own extras, so these values must change together.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg));
    }
}
