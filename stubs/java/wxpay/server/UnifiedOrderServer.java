// Stand-in for WeChat Pay's unified-order server (an outside pay service that can't be had here).
// It places the order and hands back a prepay id; the payment itself is made in the WeChat app,
// which this build doesn't have, so an order placed here stays unpaid.
package wxpay.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UnifiedOrderServer {

    private UnifiedOrderServer() {
    }

    /** Answers a unified order the way the pay server's reply reads: return/result codes and a prepay id. */
    public static Map<String, String> unifiedOrder(Map<String, String> params) {
        Map<String, String> reply = new HashMap<>();
        reply.put("return_code", "SUCCESS");
        boolean complete = true;
        // The sign is only checked for presence here; WeChat Pay verifies it.
        for (String key : new String[]{"appid", "mch_id", "out_trade_no", "total_fee", "sign"}) {
            String value = params.get(key);
            complete &= value != null && !value.isEmpty();
        }
        reply.put("result_code", complete ? "SUCCESS" : "FAIL");
        if (complete) {
            reply.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        }
        return reply;
    }
}
