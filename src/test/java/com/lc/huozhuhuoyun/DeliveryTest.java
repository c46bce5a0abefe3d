/*
 * Covers the shipper's side once a driver has an order: the receipt detail following status
 * changes, calling the driver, confirming delivery, evaluating, evaluations received, my orders
 * and call records. Orders are set up through OrderTestBase helpers and store calls. delivered and
 * rate post the same requests the screens send, so a test can begin from a later state. Screens
 * load and submit asynchronously, so most checks first wait with waitFor and only then read the
 * store or the views.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.huozhuhuoyun.activity.CallRecordActivity;
import com.lc.huozhuhuoyun.activity.EvaluateActivity;
import com.lc.huozhuhuoyun.activity.EvaluateDetailActivity;
import com.lc.huozhuhuoyun.activity.MyOrderActivity;
import com.lc.huozhuhuoyun.activity.ReceiptDetailActivity;
import com.lc.huozhuhuoyun.activity.ReceivedPingJiaActivity;
import com.lc.huozhuhuoyun.conn.PostAddEvaluate;
import com.lc.huozhuhuoyun.conn.PostOrderStatus;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Receipt detail, evaluating a driver, evaluations received, my orders, and call records. */
public class DeliveryTest extends OrderTestBase {

    /** An unloaded order whose delivery the shipper confirmed (complete, as ReceiptDetailActivity sends it). */
    private static int delivered(Store.Member me, Store.Member driver) {
        // Posting status 5 as the shipper is what the receipt detail test later sees as store
        // status 5 and 订单完成.
        int id = driven(me, driver, 4);
        Reply<Object> reply = new Reply<>();
        PostOrderStatus post = new PostOrderStatus(reply);
        post.id = "" + id;
        post.status = "5";
        post.user_id = "" + me.id;
        send(post, reply);
        return id;
    }

    /** The shipper's evaluation of the order's driver, as EvaluateActivity sends it. */
    private static void rate(Store.Member me, Store.Member driver, int orderId) {
        Reply<Object> reply = new Reply<>();
        PostAddEvaluate post = new PostAddEvaluate(reply);
        post.user_id = "" + me.id;
        // The order is named by its order number and the driver by other_id, the same pair
        // evaluate() passes to the screen as extras.
        post.order_number = store.order(orderId).orderNumber;
        post.other_id = "" + driver.id;
        post.title = "准时到达";
        post.grade = "5";
        post.content = "好";
        send(post, reply);
    }

    /**
     * Both extras are strings; the driver's numeric id is turned into text first.
     */
    private static EvaluateActivity evaluate(int orderId, Store.Member driver) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("order_number", store.order(orderId).orderNumber).putExtra("member_id", "" + driver.id);
        return start(EvaluateActivity.class, intent);
    }

    /**
     * Casts the row itself to TextView, so it only works on lists whose rows are plain tag chips.
     */
    private static String chip(Activity a, int position) {
        return ((TextView) row(a, position)).getText().toString();
    }

    @Test
    public void receiptDetailFollowsTheOrder() {
        Store.Member me = loggedIn("13800000301");
        Store.Member d = store.addDriver("陈师傅", "13900000301", "", "");
        int id = contacted(me, d, "哈尔滨市", "长春市");
        BaseApplication.BasePreferences.saveCustomerPhone(store.servicePhone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailActivity.class);
        // Built with a controller instead of start, so the test can pause and resume it to force
        // reloads and destroy it at the end.
        ActivityController<ReceiptDetailActivity> c =
                Robolectric.buildActivity(ReceiptDetailActivity.class, intent.putExtra("order_id", "" + id)).setup();
        ReceiptDetailActivity r = c.get();
        try {
            // The location client starts with the screen. The test waits for it here and, after
            // closing, waits for it to stop.
            waitFor(r.mLocationClient::isStarted);
            waitFor(() -> text(r, R.id.tv_orderStatus).equals("您已支付"));
            assertFalse(r.findViewById(R.id.tv_goodStar).isShown());
            // the driver moves the order on; each return to the screen reloads it (the 10 s poll
            // re-posts its finished Thread, whose run() the host JVM empties, so it can't repeat here)
            choose(id, d);
            // choose and then each store.advance move the order one step; labels holds the status
            // text expected after each advance.
            String[] labels = {"司机已接单", "司机开始运输", "司机已卸货"};
            for (String label : labels) {
                store.advance(id);
                c.pause().resume();
                waitFor(() -> text(r, R.id.tv_orderStatus).equals(label));
                // The confirm button is shown only for the last label, once the driver has
                // unloaded.
                assertEquals(label.equals("司机已卸货"), r.findViewById(R.id.tv_goodStar).isShown());
            }
            assertEquals("陈师傅", text(r, R.id.tv_nickname));
            assertEquals("钢材/一装一卸", text(r, R.id.tv_orderDetail));
            assertEquals(store.order(id).orderNumber, text(r, R.id.tv_orderNum));
            assertEquals("长春市人民路2号", text(r, R.id.tv_unloadingAddress));

            // calling the driver: the call is recorded against the driver, told, then dialled
            click(r, R.id.iv_callPhone);
            dialog(R.id.exit_true);
            dialled("13900000301");
            assertEquals("ok", toast());
            // The newest recorded call must name the driver as its other party.
            assertEquals(d.id, store.calls.get(store.calls.size() - 1).otherId);

            // confirm delivery, then evaluate
            assertEquals("确认货物送达", text(r, R.id.tv_goodStar));
            // Confirming sets the store's status to 5 and turns the same button into 去评价.
            click(r, R.id.tv_goodStar);
            waitFor(() -> text(r, R.id.tv_goodStar).equals("去评价"));
            assertEquals("确认成功", toast());
            assertEquals("订单完成", text(r, R.id.tv_orderStatus));
            assertEquals(5, store.order(id).status);
            click(r, R.id.tv_goodStar);
            Intent evaluate = nextStarted();
            assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
            assertEquals(store.order(id).orderNumber, evaluate.getStringExtra("order_number"));
            assertEquals("" + d.id, evaluate.getStringExtra("member_id"));
            // once evaluated: "已评价", and the tap does nothing
            rate(me, d, id);
            c.pause().resume();
            waitFor(() -> text(r, R.id.tv_goodStar).equals("已评价"));
            click(r, R.id.tv_goodStar);
            assertNull(nextStarted());
        } finally {
            // In finally so the screen is destroyed even when an assertion fails, letting the
            // check below see the location client stop.
            c.pause().stop().destroy();
        }
        // closed: it locates no more
        waitFor(() -> !r.mLocationClient.isStarted());
    }

    @Test
    public void evaluateDriver() {
        Store.Member me = loggedIn("13800000302");
        Store.Member d = store.addDriver("褚师傅", "13900000302", "", "");
        int id = delivered(me, d);
        EvaluateActivity e = evaluate(id, d);
        // The default grade loads four tags, and the first comes checked.
        waitFor(() -> rows(e) == 4);
        assertEquals("准时到达", chip(e, 0));
        // the first tag comes checked; no text, then no tag, are refused
        click(e, R.id.tv_submit);
        assertEquals("请填写评价", toast());
        type(e, R.id.et_content, "迟到两天，态度也差");
        // Tapping the pre-checked first tag unchecks it and leaves no tag, which produces the tag
        // toast.
        row(e, 0).performClick();
        click(e, R.id.tv_submit);
        assertEquals("请选择评价标签", toast());
        // 不满意 loads its own tags; two checked
        click(e, R.id.ll_dissatisfied);
        waitFor(() -> rows(e) == 3 && chip(e, 0).equals("严重延误"));
        row(e, 1).performClick();
        click(e, R.id.tv_submit);
        waitFor(e::isFinishing);
        assertEquals("评价成功", toast());
        Store.Evaluation stored = store.evaluationsOf(d.id).get(0);
        // 不满意 stores grade 1, and the two checked tags are joined with a comma in list order.
        assertEquals(1, stored.grade);
        assertEquals("严重延误,态度恶劣", stored.title);
        assertEquals("迟到两天，态度也差", stored.content);
        assertEquals(1, store.order(id).evaluate);
        // counted once: another for the same order is refused
        EvaluateActivity again = evaluate(id, d);
        type(again, R.id.et_content, "再评一次");
        waitFor(() -> rows(again) == 4);
        click(again, R.id.tv_submit);
        waitFor(() -> "该订单已评价".equals(toast()));
        assertFalse(again.isFinishing());
        assertEquals(1, store.evaluationsOf(d.id).size());
    }

    @Test
    public void evaluationsReceived() {
        Store.Member me = loggedIn("13800000303");
        Store.Member d = store.addDriver("卫师傅", "13900000303", "", "");
        String number = store.order(driven(me, d, 4)).orderNumber;
        // One grade 5 and one grade 1 evaluation of the shipper by the driver, on the same order.
        Store.Evaluation good = store.evaluate(d.id, me.id, number, 5, "货物完好,付款及时", "合作愉快");
        store.evaluate(d.id, me.id, number, 1, "装货拖延", "等了半天");
        ReceivedPingJiaActivity r = start(ReceivedPingJiaActivity.class);
        waitFor(() -> rows(r) == 2);
        assertEquals("收到的评价(2)", text(r, R.id.tv_title));
        // One good out of two gives 50%.
        assertEquals("50%", text(r, R.id.tv_good_perent));
        assertEquals("好评 : 1", text(r, R.id.tv_good));
        assertEquals("差评 : 1", text(r, R.id.tv_bad_count));
        // Row 1 holds the evaluation added first, so the list shows the newest first; its detail
        // link carries that evaluation's id.
        View row = row(r, 1);
        assertEquals("哈尔滨市 -> 长春市", text(row, R.id.tv_starAddress));
        assertEquals("卫师傅", text(row, R.id.tv_userName));
        row.findViewById(R.id.tv_evaluateDetail).performClick();
        Intent detail = nextStarted();
        assertEquals("" + good.id, detail.getStringExtra("evaluate_id"));
        EvaluateDetailActivity e = start(EvaluateDetailActivity.class, detail);
        waitFor(() -> text(e, R.id.tv_content).equals("合作愉快"));
        assertEquals("满意", text(e, R.id.tv_evaluate));
        // The detail shows the comma-separated title as two tag rows.
        assertEquals(2, rows(e));
        assertEquals("付款及时", chip(e, 1));
    }

    @Test
    public void myOrdersThenCallRecords() {
        Store.Member me = loggedIn("13800000304");
        Store.Member d = store.addDriver("蒋师傅", "13900000304", "", "");
        // Two completed orders, only the second one rated, plus one order driven to state 3.
        int done = delivered(me, d);
        rate(me, d, delivered(me, d));
        int running = driven(me, d, 3);
        MyOrderActivity m = start(MyOrderActivity.class);
        // Tab counts: one accepted, two completed.
        waitFor(() -> text(m, R.id.tv_order).equals("已接单(1)"));
        assertEquals("已完成(2)", text(m, R.id.tv_complete));
        View row = row(m, 0);
        assertEquals("9.6 : 厢式 重量 : 12吨", text(row, R.id.tv_carLongType));
        assertFalse(row.findViewById(R.id.tv_goEvaluate).isShown());
        // call the driver (recorded, then dialled); the row opens the receipt detail
        row.findViewById(R.id.iv_callPhone).performClick();
        // The confirm dialog shows the number with a trailing space.
        assertEquals("13900000304 ", dialog(R.id.exit_true));
        dialled("13900000304");
        // The call is recorded against the running order's id.
        assertEquals(running, store.calls.get(store.calls.size() - 1).orderId);
        row.performClick();
        assertEquals("" + running, nextStarted().getStringExtra("order_id"));

        // 已完成: evaluate the one not yet evaluated; the evaluated one does nothing
        click(m, R.id.tv_complete);
        // Completed rows hide the call button, so waiting for that confirms the tab has switched.
        waitFor(() -> rows(m) == 2 && !row(m, 0).findViewById(R.id.iv_callPhone).isShown());
        // Newest first, so row 0 is the rated order and row 1 is done, the unrated one.
        assertEquals("已评价", text(row(m, 0), R.id.tv_goEvaluate));
        row(m, 0).findViewById(R.id.tv_goEvaluate).performClick();
        assertNull(nextStarted());
        assertEquals("去评价", text(row(m, 1), R.id.tv_goEvaluate));
        row(m, 1).findViewById(R.id.tv_goEvaluate).performClick();
        Intent evaluate = nextStarted();
        assertEquals(store.order(done).orderNumber, evaluate.getStringExtra("order_number"));
        assertEquals("" + d.id, evaluate.getStringExtra("member_id"));

        // call records: the call is listed; dialling again records nothing new
        CallRecordActivity c = start(CallRecordActivity.class);
        waitFor(() -> rows(c) == 1);
        row = row(c, 0);
        assertEquals("蒋师傅", text(row, R.id.tv_username));
        assertEquals("哈尔滨市", text(row, R.id.tv_starAddress));
        assertEquals("长春市", text(row, R.id.tv_endAddress));
        // Counted before the tap so the comparison shows the redial added no record.
        int calls = store.calls.size();
        row.performClick();
        dialog(R.id.exit_true);
        dialled("13900000304");
        assertEquals(calls, store.calls.size());
    }
}
