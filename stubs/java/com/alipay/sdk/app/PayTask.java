// Stand-in for Alipay's SDK pay call (com.alipay.sdk.app.PayTask, not served by any registry); see the class comment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Alipay's SDK pay call (com.alipay.sdk.app.PayTask), which no registry serves. It
 * reaches no payment service: every payment answers resultStatus "6001" (cancelled by the user),
 * unless a test has called answerPaid(true), after which it answers "9000" (paid).
 */
public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
