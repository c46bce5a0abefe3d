package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.conn.PostAddSource;
import com.lc.huozhuhuoyun.conn.PostEndOrder;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Orders made the way the two apps make them (the shipper app's requests, the driver app's Store calls), and list rows. */
public abstract class OrderTestBase extends JobTestBase {

    /** Notes a request's result and its end. */
    protected static class Reply<T> extends AsyCallBack<T> {
        /**
         * volatile so that waitFor sees the write on whichever thread runs the callback.
         */
        volatile T data;
        volatile boolean ended;

        @Override
        public void onSuccess(String toast, int type, T t) {
            data = t;
        }

        @Override
        public void onEnd(String toast, int type) {
            // Set whether or not onSuccess ran, so send() also returns when the request fails;
            // data then stays unset.
            ended = true;
        }
    }

    /** Sends one of the app's requests without the progress dialog and waits for the reply. */
    protected static void send(AsyPost<?> post, Reply<?> reply) {
        // false skips the progress dialog, so ShadowDialog.getLatestDialog() keeps returning the
        // screen's own dialog.
        post.execute(false);
        waitFor(() -> reply.ended);
    }

    /** Publishes a goods source through generating_order, as FillInforMationActivity does; its id. */
    protected static int publish(Store.Member shipper, String from, String to) {
        Reply<PostAddSource.Info> reply = new Reply<>();
        PostAddSource post = new PostAddSource(reply);
        post.member_id = "" + shipper.id;
        post.shiping_address = from;
        post.received_address = to;
        post.shiping_detail_address = from + "中山路1号";
        post.received_detail_address = to + "人民路2号";
        // These two coordinate pairs are the ones the goods detail's distance is worked from.
        post.shiping_lat = "45.75";
        post.shiping_lng = "126.63";
        post.received_lat = "43.88";
        post.received_lng = "125.32";
        post.car_type = "厢式";
        post.car_long = "9.6";
        post.weight = "12";
        post.goods_type = "钢材";
        post.unloading_type = "一装一卸";
        post.freight = "3000";
        post.is_other = "2";
        post.vehicle_type = "整车";
        post.loading_day = FillInforMationActivity.getOldDateLs(2).get(1);
        post.loading_time = "上午(06:00-12:00)";
        post.type = "1";
        send(post, reply);
        // The id comes back as a string; a failed request leaves data null here.
        return Integer.parseInt(reply.data.id);
    }

    /** A paid order the driver has contacted. */
    protected static int contacted(Store.Member shipper, Store.Member driver, String from, String to) {
        int id = publish(shipper, from, to);
        store.pay(id);
        store.contact(id, driver.id);
        return id;
    }

    /** The shipper chooses the driver through order_affirm, as OrderSituationActivity does. */
    protected static void choose(int orderId, Store.Member driver) {
        Reply<Object> reply = new Reply<>();
        PostEndOrder post = new PostEndOrder(reply);
        post.order_id = "" + orderId;
        post.user_id = "" + driver.id;
        send(post, reply);
    }

    /** A contacted 哈尔滨市->长春市 order, the driver chosen (6) and taken on to status (2 accepted .. 4 unloaded). */
    protected static int driven(Store.Member shipper, Store.Member driver, int status) {
        int id = contacted(shipper, driver, "哈尔滨市", "长春市");
        choose(id, driver);
        // Steps the order forward until it reaches the status. A status that advance() never
        // reaches from the chosen state loops until the test is stopped.
        while (store.order(id).status != status) {
            store.advance(id);
        }
        return id;
    }

    /** The row at position in the screen's list (id recycler), laid out. */
    protected static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // The scroll and the idle lay the row out. findViewHolderForAdapterPosition gives null for
        // a row that is not laid out.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    protected static int imageRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A finger drag on v from y to y (on a SmartRefreshLayout: down refreshes, up loads more). */
    protected static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Goes down, makes a 20 px step toward the target, jumps to it, then lifts there. From 200
        // to -100: 200, 180, -100, -100.
        float[] ys = {from, from + Math.signum(to - from) * 20, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button of the PhoneDialog on top (exit_true 呼叫, exit_cancel 取消); the number it showed. */
    protected static String dialog(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Read before the click, which closes the dialog.
        String phone = text(d.getWindow().getDecorView(), R.id.tv_phone);
        d.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return phone;
    }

    /** Waits for the dialer to be started with this number. */
    protected static void dialled(String phone) {
        // peek leaves the Intent in place; nextStarted() then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
