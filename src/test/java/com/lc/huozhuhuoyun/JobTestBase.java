/*
 * Gives Robolectric tests one stub freight server and helpers for driving screens. The server is
 * started in startServer only while the static field is null, and its Store is kept beside it, so
 * tests share and seed the same data through it. Requests run on their own threads while the UI
 * runs on Robolectric's main looper. waitFor polls a condition while idling that looper, and
 * settle idles it for a fixed time. The start helpers set up an activity and then settle; the rest
 * find views, toasts, started intents and dialog pickers.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lc.huozhuhuoyun.stubserver.FreightServer;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared ground of the job tests: the replacement server, waiting for replies, and screen look-ups. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Static so that every test class built on this base reaches the one running server and its
     * store.
     */
    protected static FreightServer server;
    protected static Store store;

    @BeforeClass
    public static void startServer() {
        // Starting only while null keeps later test classes from starting a second server.
        if (server == null) {
            server = FreightServer.start();
            store = server.store();
        }
    }

    /** Runs the main looper until the condition holds, while the requests run on their threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Deadline of 15 seconds from the first call; the loop fails the test after that instead
        // of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check lets callbacks posted by finished requests run, so the
            // condition can see their effects.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition was just checked and was false, so passing the deadline here fails
            // with the timeout message.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // A short sleep gives the request threads time to reply before the next idle and
                // check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is pending, judged by a quiet main looper over a short while. */
    protected static void settle() {
        // Fifteen rounds of 40 ms, about 600 ms in all, with no condition to stop early; tests use
        // it before asserting that nothing happened.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever was posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // Default intent that names only the activity class, with no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so requests made there
        // have already been sent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Settling lets the replies to those first requests reach the screen before the test looks
        // at it.
        settle();
        return activity;
    }

    /** Logs a member in the way LoginActivity leaves it: the uid saved in the preferences. */
    protected static Store.Member loggedIn(String phone) {
        // An existing member with this phone is reused, so a second call with the same number
        // returns the same member.
        Store.Member member = store.memberByPhone(phone);
        if (member == null) {
            member = store.addMember(phone, "abc123");
        }
        // The uid is saved as the decimal string of the member's id.
        BaseApplication.BasePreferences.saveUid(String.valueOf(member.id));
        return member;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        // Robolectric removes each intent it returns from its queue, so successive calls walk
        // through the started activities; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window, not only the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The columns of the picker dialog that shows last. */
    protected static List<NumberPicker> pickers() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<NumberPicker> found = new ArrayList<>();
        // Depth-first walk of the dialog window, so columns come back in layout order.
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<NumberPicker> found) {
        // The walk does not descend into a NumberPicker once found, so only outermost pickers are
        // collected.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The first shown view under root whose text is the given text. */
    protected static View withText(View root, String text) {
        // isShown skips views that are hidden or have a hidden ancestor, and contentEquals
        // compares the characters of any CharSequence, styled or not.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown TextView in this subtree has the text, so the parent loop tries the
        // next child.
        return null;
    }
}
