package com.lc.huozhuhuoyun.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.lc.huozhuhuoyun.conn.Conn;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pays an order with Alipay: builds the app-pay order info, runs the pay call on a worker thread
 * and reports on the main thread, onSuccess for status "9000" and onEnd for anything else.
 */
public abstract class PayAction {

    /**
     * The merchant's Alipay app id and RSA2 private key (PKCS#8, Base64); the order info is signed
     * only when a key is set.
     */
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String RSA2_PRIVATE = "";

    private final Activity activity;
    /**
     * The handler runs on the main thread, so onSuccess and onEnd may touch the UI.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();

    /**
     * @param money   amount in yuan, such as "12.50"
     * @param type    passed back to the notify URL
     * @param orderId the order paid, sent as out_trade_no
     */
    public void pay(String money, String type, String subject, String orderId) throws Exception {
        // Built on the caller's thread, so a signing or encoding failure is thrown from pay before
        // any thread starts.
        final String orderInfo = orderInfo(money, type, subject, orderId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                // thread; true asks the SDK to show its loading view.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            onSuccess();
                        } else {
                            onEnd();
                        }
                    }
                });
            }
        }).start();
    }

    private String orderInfo(String money, String type, String subject, String orderId) throws Exception {
        // The TreeMap keeps the keys in ascending order (app_id, biz_content, charset, method,
        // notify_url, sign_type, timestamp, version), and that is the order the signed string is
        // built in.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", APP_ID);
        params.put("biz_content", new JSONObject().put("out_trade_no", orderId).put("total_amount", money)
                .put("subject", subject).put("product_code", "QUICK_MSECURITY_PAY").put("passback_params", type).toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", Conn.SERVICE + Conn.ALI_PAY_CALL);
        params.put("sign_type", "RSA2");
        // Formatted in the device's local time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        // content holds the raw values and is what gets signed; encoded holds the URL-encoded
        // values and is what gets sent.
        StringBuilder content = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String and = content.length() == 0 ? "" : "&";
            content.append(and).append(e.getKey()).append('=').append(e.getValue());
            encoded.append(and).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        if (!RSA2_PRIVATE.isEmpty()) {
            // SHA256withRSA matches the sign_type RSA2 set above.
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(RSA2_PRIVATE, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            // The sign is appended last and is not part of the signed content. NO_WRAP keeps the
            // Base64 on one line before URL encoding.
            encoded.append("&sign=").append(URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8"));
        }
        return encoded.toString();
    }
}
