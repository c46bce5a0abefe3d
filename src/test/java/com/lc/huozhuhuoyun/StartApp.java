/*
 * Not a check but a runner with no assertions: it builds the activity named by the manifest's
 * launch intent, advances the splash, then builds the guide and home directly. Each screen passes
 * through show, which renders the decor view into a PNG and prints the texts that are shown.
 * Native graphics mode makes draw produce real pixels.
 */
package com.lc.huozhuhuoyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.activity.LeaderActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.stubserver.FreightServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app from the manifest's launcher activity against the replacement server,
 * saves a PNG of each screen it shows under target/screens and prints the screen's visible texts.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FreightServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher, and asSubclass
        // throws if the named class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        show("1-splash", Robolectric.buildActivity(launcher, launch).setup().get());

        // Three seconds covers the splash delay before its hand-off is read.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("splash hands on to: " + (next == null
                ? "nothing (the signature check refuses this unsigned build)" : next.getComponent()));

        // The screens behind the signature check, started directly.
        show("2-guide", Robolectric.buildActivity(LeaderActivity.class).setup().get());
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // 40 rounds of 50 ms give about 2 s of real time. Each round idles the main looper so
        // results posted from other threads are handled before the snapshot.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        show("3-home", home);
    }

    private static void show(String name, Activity activity) throws Exception {
        // Half a second of looper time lets pending layout and posted work settle before drawing.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out, which setup does.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " -> " + file + "\n  texts:" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and each kept text is appended as " [text]" in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
