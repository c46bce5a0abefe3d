/*
 * Subclasses supply the merchant settings. pay runs the unified-order request on a new thread,
 * turns the returned prepay id into a signed PayReq and posts back to the main looper to send it
 * through the WeChat API. Both requests are signed by sign over a TreeMap, whose sorted keys give
 * the parameter order the signature uses. Any exception, non-SUCCESS reply or refused send ends on
 * the same path: the progress dialog is dismissed and a failure toast is shown. handleIntent
 * passes an incoming Intent to the same lazily made API object.
 */
package com.module.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import wxpay.server.UnifiedOrderServer;

/**
 * WeChat app payment: places a unified order signed with apiKey(), then hands the prepaid order
 * to the WeChat app. The progress dialog shown by pay is closed by the pay result activity, or
 * here when the order cannot be handed on.
 */
public abstract class WXPay {


    private final Context context;
    /**
     * The network thread posts its outcome to this main-looper handler, so the dialog and toast
     * calls happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXAPI api;

    public WXPay(Context context) {
        this.context = context;
    }

    protected abstract String appId();

    protected abstract String mchId();

    protected abstract String apiKey();

    protected abstract String notifyUrl();

    protected abstract String spbillCreateIp();

    /**
     * The API object is created and registered with appId() on first use, then reused for every
     * later call.
     */
    private IWXAPI api() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId());
            api.registerApp(appId());
        }
        return api;
    }

    /**
     * @param totalFee amount in fen
     */
    public void pay(final String body, final String attach, final String outTradeNo, final String totalFee) {
        // The dialog is shown before the thread starts. Each failure branch below dismisses it; on
        // success it stays open here.
        Http.getInstance().show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = null;
                try {
                    // An exception from the order request, or from a reply that is not SUCCESS,
                    // leaves req null, and the posted runnable treats null as failure.
                    req = payReq(unifiedOrder(body, attach, outTradeNo, totalFee));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // req is copied into a final local so the anonymous runnable can capture it.
                final PayReq payReq = req;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A false from sendReq is handled the same way as a null request.
                        if (payReq == null || !api().sendReq(payReq)) {
                            Http.getInstance().dismiss();
                            UtilToast.show("微信支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        api().handleIntent(intent, eventHandler);
    }

    /**
     * Returns the prepay id of the new order.
     */
    private String unifiedOrder(String body, String attach, String outTradeNo, String totalFee) throws Exception {
        // The TreeMap keeps keys in ascending order, and sign walks them in that order.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", appId());
        params.put("mch_id", mchId());
        params.put("nonce_str", nonce());
        params.put("body", body);
        params.put("attach", attach);
        params.put("out_trade_no", outTradeNo);
        params.put("total_fee", totalFee);
        params.put("spbill_create_ip", spbillCreateIp());
        params.put("notify_url", notifyUrl());
        params.put("trade_type", "APP");
        // The signature is computed before its own key is added, so it never covers itself.
        params.put("sign", sign(params));
        Map<String, String> reply = UnifiedOrderServer.unifiedOrder(params);
        // Both codes must be SUCCESS: return_code reports the call itself and result_code reports
        // the business outcome.
        if (!"SUCCESS".equals(reply.get("return_code")) || !"SUCCESS".equals(reply.get("result_code"))) {
            throw new Exception("unifiedorder: " + reply);
        }
        return reply.get("prepay_id");
    }

    private PayReq payReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = appId();
        req.partnerId = mchId();
        req.prepayId = prepayId;
        // This fixed value goes in the package field of the app payment request.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // The timestamp is in seconds, not milliseconds: 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // This second signature uses WeChat's lower-case names (noncestr, partnerid, prepayid),
        // not the PayReq field names, and a fresh nonce separate from the order's.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params);
        return req;
    }

    /**
     * WeChat's MD5 signature: the non-empty parameters sorted by name as k=v&..., then &key=apiKey.
     */
    private String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Null and empty values are skipped. For example, {attach="", body="x", total_fee="1"}
            // signs "body=x&total_fee=1&key=" followed by apiKey().
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(apiKey());
        // The result is the upper-case hex of the MD5 of the UTF-8 bytes.
        return UtilMD5.MD5Encode(sb.toString(), "UTF-8").toUpperCase();
    }

    private static String nonce() {
        // The nonce is a random UUID without hyphens, which is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
