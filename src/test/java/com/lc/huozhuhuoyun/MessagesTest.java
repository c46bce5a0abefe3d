/*
 * Tests the message list screen and the handling of opened JPush notifications against the stub
 * store. Each test logs in its own member, seeds messages with a type, title, body and linked
 * order id, then checks which screen gets started, with what extras. It also checks what the store
 * records as read or deleted. Private helpers find a row by title while scrolling, pull the list
 * up for the next page, send the notification-opened broadcast and wait for a started intent.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.huozhuhuoyun.activity.MessageActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.conn.PostClearMessage;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** The message centre and opened push notifications. */
public class MessagesTest extends JobTestBase {

    @Test
    public void listPagesAndOpensEachKindOfNotice() {
        Store.Member me = loggedIn("13700001001");
        // Kept so it can be deleted from another client later in the test.
        Store.Message gone = store.addMessage(me.id, 3, "司机开始运输", "订单运输中", "41");
        // Eight type-3 messages whose linked order ids run 901 to 908.
        for (int i = 1; i <= 8; i++) {
            store.addMessage(me.id, 3, "司机已接单" + i, "订单 " + i, "" + (900 + i));
        }
        store.addMessage(me.id, 2, "实名认证未通过", "请重新提交", "");
        Store.Message contact = store.addMessage(me.id, 4, "司机联系了您", "张师傅对您的货源感兴趣", "77");
        // Taken from the store, so it also counts any messages the store holds for this member
        // besides those seeded here.
        int total = store.messagesOf(me.id).size();
        MessageActivity a = start(MessageActivity.class);
        assertEquals("选择", text(a.getWindow().getDecorView(), R.id.tv_right));
        RecyclerView list = a.findViewById(R.id.recycler);
        // The first page shows ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        pullUp(a.findViewById(R.id.refresh));
        // After the pull-up a second page is added, so the list holds all messages or twenty,
        // whichever is fewer.
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(total, 20));

        // Marked read on the server, then the order opens.
        assertEquals(View.VISIBLE, row(list, "司机联系了您").findViewById(R.id.iv_show).getVisibility());
        row(list, "司机联系了您").performClick();
        // waitStarted is needed because the screen opens only after the server replies to the read
        // request.
        Intent next = waitStarted();
        assertEquals("OrderSituationActivity", screen(next));
        assertEquals("77", next.getStringExtra("order_id"));
        // readBy containing the member proves the server recorded the read.
        assertTrue(contact.readBy.contains(me.id));
        assertEquals(View.GONE, row(list, "司机联系了您").findViewById(R.id.iv_show).getVisibility());

        row(list, "实名认证未通过").performClick();
        next = waitStarted();
        assertEquals("AuthenticationActivity", screen(next));
        // A type-2 message opens authentication with goType 2 and no order id.
        assertEquals(2, next.getIntExtra("goType", -1));
        row(list, "司机已接单8").performClick();
        next = waitStarted();
        assertEquals("ReceiptDetailActivity", screen(next));
        // "司机已接单8" was seeded with order id 900 + 8 = 908, which type 3 passes on to the receipt
        // detail.
        assertEquals("908", next.getStringExtra("order_id"));

        row(list, "平台公告").performClick();
        // nextStarted with no wait: the announcement opens at once.
        next = nextStarted();
        assertEquals("WebActivity", screen(next));
        assertEquals("公告详情", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("web").startsWith(
                "http://api.example/index.php/interfaces/hot_news/new_details?user_id=" + me.id + "&id="));
        // The dot is already gone without a server round trip.
        assertEquals(View.GONE, row(list, "平台公告").findViewById(R.id.iv_show).getVisibility());

        // Deleted meanwhile on another phone: push_read fails, nothing opens, the dot stays.
        PostClearMessage other = new PostClearMessage(new AsyCallBack());
        other.user_id = "" + me.id;
        other.message = "[{\"id\":\"" + gone.id + "\",\"type\":\"3\"}]";
        other.execute();
        // The deletion has to land on the server before the row is tapped.
        waitFor(() -> gone.deletedBy.contains(me.id));
        row(list, "司机开始运输").performClick();
        // settle gives the failing read reply time to arrive before asserting nothing started.
        settle();
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, row(list, "司机开始运输").findViewById(R.id.iv_show).getVisibility());
    }

    @Test
    public void selectDeleteAndBackRereadsTheBadge() throws Exception {
        Store.Member me = loggedIn("13700001003");
        store.addMessage(me.id, 4, "司机联系了您", "李师傅对您的货源感兴趣", "55");
        NavigationActivity home = start(NavigationActivity.class);
        ImageView badge = home.findViewById(R.id.iv_message);
        // sy_xx is the badge shown while the member has an unread message.
        assertEquals(R.mipmap.sy_xx, shadowOf(badge.getDrawable()).getCreatedFromResId());

        MessageActivity a = start(MessageActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler);
        int count = store.messagesOf(me.id).size();
        waitFor(() -> list.getAdapter().getItemCount() == count);
        View right = a.findViewById(R.id.tv_right);
        // Nothing selected: "[]" is sent and nothing goes.
        right.performClick();
        // The second tap is the delete, sent with nothing checked.
        right.performClick();
        settle();
        // The message count is unchanged after the empty delete.
        assertEquals(count, store.messagesOf(me.id).size());

        // A third tap enters select mode again, with the label switched to 删除.
        right.performClick();
        assertEquals("删除", text(a.getWindow().getDecorView(), R.id.tv_right));
        // In select mode a tap checks the row instead of opening it.
        row(list, "司机联系了您").performClick();
        ImageView check = row(list, "司机联系了您").findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // xz is the checked icon.
        assertEquals(R.mipmap.xz, shadowOf(check.getDrawable()).getCreatedFromResId());
        right.performClick();
        // The store and then the list each lose exactly the one checked message.
        waitFor(() -> store.messagesOf(me.id).size() == count - 1);
        waitFor(() -> list.getAdapter().getItemCount() == count - 1);

        // The announcements left are read in their page (fetched as the WebView would); back re-reads the badge.
        for (Store.Message m : store.messagesOf(me.id)) {
            try (InputStream in = new URL("http://api.example/index.php/interfaces/hot_news/new_details?user_id="
                    + me.id + "&id=" + m.id).openStream()) {
                // Reading the whole body lets the request finish before the stream closes.
                in.readAllBytes();
            }
        }
        click(a, R.id.iv_back);
        // Back finishes the message screen.
        assertTrue(a.isFinishing());
        // Polled because the home badge is updated only after a request; xiao is its image once
        // the member has no unread message.
        waitFor(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.xiao);
    }

    @Test
    public void openedPushRoutesWhileTheAppRuns() {
        Store.Member me = loggedIn("13700001004");
        Store.Message contact = store.addMessage(me.id, 4, "司机联系了您", "王师傅对您的货源感兴趣", "88");
        Store.Message moved = store.addMessage(me.id, 3, "司机已卸货", "订单已卸货", "89");
        Context app = RuntimeEnvironment.getApplication();
        // A fake running task with NavigationActivity on top tells the receiver the app is already
        // running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, NavigationActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // types 4 opens the order situation for the txt order id, after the server marks the
        // message read.
        push("{\"types\":4,\"id\":\"" + contact.id + "\",\"txt\":\"88\"}");
        Intent next = waitStarted();
        assertEquals("OrderSituationActivity", screen(next));
        assertEquals("88", next.getStringExtra("order_id"));
        assertTrue(contact.readBy.contains(me.id));
        // No "types" counts as 0: receipt detail.
        push("{\"id\":\"" + moved.id + "\",\"txt\":\"89\"}");
        next = waitStarted();
        assertEquals("ReceiptDetailActivity", screen(next));
        assertEquals("89", next.getStringExtra("order_id"));
        // With no id, no read request is made and authentication opens at once, so no wait is
        // needed.
        push("{\"types\":2}");
        next = nextStarted();
        assertEquals("AuthenticationActivity", screen(next));
        assertEquals(2, next.getIntExtra("goType", -1));

        // A missing or malformed extra and a failed push_read open nothing.
        push(null);
        push("not json");
        // 999999 matches no seeded message, so the read request fails.
        push("{\"types\":4,\"id\":\"999999\",\"txt\":\"88\"}");
        settle();
        // None of the three broadcasts started anything.
        assertNull(nextStarted());
    }

    @Test
    public void openedPushStartsTheAppWhenItIsNotRunning() {
        loggedIn("13700001005");
        // No running task is set up here, so the receiver takes the not-running path.
        push("{\"types\":4,\"id\":\"1\",\"txt\":\"7\"}");
        Intent next = nextStarted();
        assertEquals("LoadingActivity", screen(next));
        // The whole JSON extra is passed on unchanged for the loading screen.
        assertEquals("{\"types\":4,\"id\":\"1\",\"txt\":\"7\"}", next.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // NEW_TASK is needed to start an activity from a receiver context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        settle();
        // Nothing else is started after the loading screen.
        assertNull(nextStarted());
    }

    /** JPush's broadcast for a notification the user opened. */
    private static void push(String extra) {
        Context app = RuntimeEnvironment.getApplication();
        // The category and package aim the broadcast at this app's receiver only.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // A condition that is already true makes waitFor idle the looper exactly once, running the
        // receiver.
        waitFor(() -> true);
    }

    private static String screen(Intent intent) {
        // The greedy pattern strips everything up to the last dot, so
        // "com.lc.huozhuhuoyun.activity.WebActivity" becomes "WebActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static Intent waitStarted() {
        // The one-element array lets the lambda keep the intent it took from the queue.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The row with the given title, scrolling the list to it. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows exist as views, so each position is scrolled into view before
            // searching.
            list.scrollToPosition(i);
            // One idle lets the list lay out after the scroll.
            waitFor(() -> true);
            View view = withText(list, title);
            // The match is the title's TextView; parents are climbed to the row root, id rl_item,
            // which carries the click handling.
            while (view != null && view.getId() != R.id.rl_item) {
                view = (View) view.getParent();
            }
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A finger pulling the list up past its end and letting go. */
    private static void pullUp(View refresh) {
        // One idle so the refresh layout has a measured size before its middle is used.
        waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        int x = refresh.getWidth() / 2, y = refresh.getHeight() / 2;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px each carry the finger 400 px up, ending with the release at y - 400.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }
}
