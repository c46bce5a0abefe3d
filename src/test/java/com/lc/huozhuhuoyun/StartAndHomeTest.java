/*
 * Covers the splash timer, the first-run guide pager, the home shell's tabs and login gate,
 * double-back exit, routing of JPush extras, and the server version check. The splash tests step
 * Robolectric's main looper by hand with a duration, so time advances only where the test says.
 * Started screens are read one by one from nextStarted, which gives null once none are left. Push
 * routing opens NavigationActivity with a JSON extra under "cn.jpush.android.EXTRA" and scans the
 * started intents for the target screen. The update check compares the store's version with the
 * app's.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenrilio.helper.sign.SignatureVerifier;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.LeaderActivity;
import com.lc.huozhuhuoyun.activity.LoadingActivity;
import com.lc.huozhuhuoyun.activity.LoginActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.activity.OrderSituationActivity;
import com.lc.huozhuhuoyun.activity.ReceiptDetailActivity;
import com.lc.huozhuhuoyun.fragment.MyFragment;
import com.lc.huozhuhuoyun.fragment.ResourcesFragment;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash, the home shell, and the version check. */
public class StartAndHomeTest extends JobTestBase {

    @Test
    public void splashWaitsThreeSecondsThenTheSignatureCheckRefusesTheHop() {
        // First run: the guide is due; the flag is cleared at once.
        LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The first-run flag reads false straight after setup, before the timer has run.
        assertFalse(BaseApplication.BasePreferences.getBoolean("isFirst", true));
        // At 2900 ms the splash is still open. The next 100 ms reach 3000 ms, and it finishes
        // then.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(first.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(first.isFinishing());
        // This build is unsigned, so startVerifyActivity starts nothing.
        assertNull(nextStarted());

        // Later run, opened by a push with extras: home is due, refused the same way.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("cn.jpush.android.EXTRA", "{\"types\":3}");
        // The extra {"types":3} comes with the launch intent, as it would from a push.
        LoadingActivity later = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(later.isFinishing());
        assertNull(nextStarted());

        // The guide, started directly: "立即体验" shows on the last page, set apart from it, and leaves.
        LeaderActivity guide = start(LeaderActivity.class);
        // The button is hidden on the first page and shown once the pager reaches index 2, its
        // third page.
        ViewPager pages = guide.findViewById(R.id.vp_leader);
        TextView go = guide.findViewById(R.id.tv_experience);
        assertFalse(go.isShown());
        pages.setCurrentItem(2);
        // Idling lets the page change reach the button's visibility before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(go.isShown());
        // The button's color must differ from the first page's background and from its own text
        // color.
        int button = ((ColorDrawable) go.getBackground()).getColor();
        assertNotEquals(((ColorDrawable) pages.getChildAt(0).getBackground()).getColor(), button);
        assertNotEquals(button, go.getCurrentTextColor());
        go.performClick();
        assertTrue(guide.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void theSignatureCheckRefusesThisUnsignedBuild() {
        // Only an instance is needed as the argument to verify, so the activity is built without
        // setup.
        assertFalse(SignatureVerifier.verify(Robolectric.buildActivity(LoadingActivity.class).get()));
    }

    @Test
    public void homeShowsGoodsThenMyTabBehindTheLoginGate() {
        NavigationActivity home = start(NavigationActivity.class);
        // Home opens on the goods tab, found by its class-name fragment tag.
        assertTrue(fragment(home, ResourcesFragment.class).isVisible());

        click(home, R.id.ll_navigation_my);
        // While logged out, tapping My starts LoginActivity and leaves the goods tab showing.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(fragment(home, ResourcesFragment.class).isVisible());
        LoginActivity.mLoginCallBack = null; // no login follows here; drop the gate's pending action

        loggedIn("13777000001");
        // After login the same tap swaps the fragments instead of opening the login screen.
        click(home, R.id.ll_navigation_my);
        Fragment my = fragment(home, MyFragment.class);
        assertTrue(my.isVisible());
        assertFalse(fragment(home, ResourcesFragment.class).isVisible());
        // The user line is filled in later, so the test polls for it. It shows the phone number
        // used to log in as the user ID.
        waitFor(() -> "用户ID : 13777000001".equals(text(my.getView(), R.id.tv_user)));
    }

    @Test
    public void backTwiceLeaves() {
        NavigationActivity home = start(NavigationActivity.class);
        back(home);
        // The first back only shows the toast. The second back, right after, finishes the
        // activity.
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushExtrasAreRoutedByType() {
        Store.Member member = loggedIn("13777000002");
        // A one-element array holds the found intent because the lambda in startedAfterPush can
        // only capture effectively final variables.
        Intent[] started = new Intent[1];

        // The type 2 extra opens AuthenticationActivity with goType 2.
        Intent auth = startedAfterPush("{\"types\":2}", AuthenticationActivity.class, started);
        assertEquals(2, auth.getIntExtra("goType", 0));

        // The message's last field, "31", is what the push carries as txt. Opening the push routes
        // with it as order_id and marks the message read by this member.
        Store.Message contact = store.addMessage(member.id, 4, "司机联系", "司机已联系您", "31");
        Intent situation = startedAfterPush("{\"types\":4,\"id\":\"" + contact.id + "\",\"txt\":\"31\"}",
                OrderSituationActivity.class, started);
        assertEquals("31", situation.getStringExtra("order_id"));
        assertTrue(contact.readBy.contains(member.id));

        // A type 3 message routes to the receipt detail screen instead of the order situation
        // screen.
        Store.Message progress = store.addMessage(member.id, 3, "订单进度", "司机已装货", "32");
        Intent receipt = startedAfterPush("{\"types\":3,\"id\":\"" + progress.id + "\",\"txt\":\"32\"}",
                ReceiptDetailActivity.class, started);
        assertEquals("32", receipt.getStringExtra("order_id"));
        assertTrue(progress.readBy.contains(member.id));

        // A malformed extra is only logged: nothing but the permission request is started.
        start(NavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("cn.jpush.android.EXTRA", "{types:"));
        // This drains every started intent, and each one left must be the runtime permission
        // request.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
    }

    @Test
    public void aNewerServerVersionOpensTheUpdateDialog() {
        // The server's version equals the app's versionName (1.0): no dialog.
        start(NavigationActivity.class);
        // Equal versions show no dialog.
        assertNull(updateDialog());

        // The store's version is put back in finally, even if the wait fails, so later starts
        // compare against 1.0 again.
        store.version = "1.1";
        try {
            start(NavigationActivity.class);
            waitFor(() -> updateDialog() != null);
        } finally {
            store.version = "1.0";
        }
        assertTrue(updateDialog().isShowing());
    }

    /** The stand-in version checker's dialog ("是否更新新版本"), once shown. */
    private static AlertDialog updateDialog() {
        // Dialogs are matched by their message text, so any other AlertDialog shown during the
        // test is skipped. The first match wins, and null means none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "是否更新新版本".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static Fragment fragment(NavigationActivity home, Class<?> type) {
        // The lookup relies on home tagging each fragment with its class name. A missing tag gives
        // null.
        return home.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static void back(NavigationActivity home) {
        // A full press needs both the down and the up event. The idle that follows lets the toast
        // and any finish take effect.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Opens home with the push extra and waits for the screen it routes to. */
    private static Intent startedAfterPush(String extra, Class<?> target, Intent[] found) {
        // The slot is cleared on each call because the same array is reused across the three
        // pushes in one test.
        found[0] = null;
        start(NavigationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("cn.jpush.android.EXTRA", extra));
        waitFor(() -> {
            // Each poll consumes started intents until the target is found, so earlier ones such
            // as the permission request are dropped. Intents started after the target stay queued.
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                // Action-only intents such as the permission request have no component, so that
                // case is checked before reading the class name.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
