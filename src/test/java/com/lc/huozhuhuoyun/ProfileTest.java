/*
 * Exercises the my tab of NavigationActivity, MyInfoActivity and AlterUserNameActivity under
 * Robolectric against the Store from JobTestBase. Entries that the app opens through a signature
 * check are observed through the last "SignatureVerifier" log message, and the rest through the
 * next started intent. myInfo fetches the profile with the app's own PostMyInfo request and passes
 * it in as the "myInfo" extra, so each edit is checked both on the Store's member and in the
 * views. Before every test the FileProvider root cache is emptied. photo writes the JPEG files
 * that the avatar upload reads.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.huozhuhuoyun.activity.AlterUserNameActivity;
import com.lc.huozhuhuoyun.activity.MyInfoActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.conn.PostMyInfo;
import com.lc.huozhuhuoyun.model.MyInfoModel;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The my page and editing my info. */
public class ProfileTest extends JobTestBase {

    @Before
    public void freshFileProvider() throws Exception {
        // Runs before every test, so a FileProvider lookup never reuses roots from an earlier
        // test's data directory.
        forgetFileProviderRoots();
    }

    /** FileProvider caches its roots statically, while each test has its own data directory. */
    static void forgetFileProviderRoots() throws Exception {
        // Reflection on the private static field "sCache"; if that field is missing,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // get(null) reads the static field. Clearing its map makes the next lookup rebuild the
        // roots from the current directories.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void myPageShowsProfileEntriesPhonesCacheAndRealNameState() throws Exception {
        Store.Member me = loggedIn("13700002001");
        // A 4096-byte file makes the cache size non-zero, so clearing the cache has a visible
        // effect on the label and on the file.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        new FileOutputStream(cached).write(new byte[4096]);
        // The controller is kept so the test can pause and resume the activity later to make the
        // page reload.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity home = myPage(controller.get());
        View page = home.getWindow().getDecorView();
        // A new member has no nickname and shows this placeholder, which editChecks also finds
        // stored as the nickname.
        assertEquals("用户未设置", text(page, R.id.tv_username));
        assertEquals("用户ID : 13700002001", text(page, R.id.tv_user));
        assertEquals("未认证", text(page, R.id.tv_status));
        assertEquals("未认证", text(page, R.id.tv_authentication));
        assertEquals(store.servicePhone, text(page, R.id.tv_alterPhone));

        click(home, R.id.rl_about);
        Intent next = nextStarted();
        // The about page is a web screen whose address carries the member's id as user_id.
        assertEquals("http://app.example/index.php/interfaces/member/about_us?user_id=" + me.id, next.getStringExtra("web"));
        assertEquals("关于我们", next.getStringExtra("title"));
        // The other entries are signature-checked hops, which this unsigned build refuses.
        int[] entries = {R.id.rl_order, R.id.tv_order, R.id.rl_callRecord, R.id.rl_settings, R.id.rl_evaluate,
                R.id.rl_message, R.id.iv_edit};
        // screens is parallel to entries by index, so rl_order and tv_order both expect MyOrder.
        // The screen name is also the assertion message.
        String[] screens = {"MyOrder", "MyOrder", "CallRecord", "Setting", "ReceivedPingJia", "Message", "MyInfo"};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            // Each click is matched only by the suffix of the latest log message, which names the
            // refused activity.
            assertTrue(screens[i], lastHop().endsWith(" " + screens[i] + "Activity not started"));
        }
        // None of the entries above queued an intent, so nothing leaked past the log checks.
        assertNull(nextStarted());

        // Both phone rows open the same dialog. The number is shown with a trailing space, and
        // confirming dials it as a tel: URI.
        for (int id : new int[]{R.id.rl_alterPhone, R.id.rl_customerPhone}) {
            click(home, id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(store.servicePhone + " ", text(dialog.getWindow().getDecorView(), R.id.tv_phone));
            dialog.findViewById(R.id.exit_true).performClick();
            assertEquals("tel:" + store.servicePhone, nextStarted().getDataString());
        }

        // Because of the 4096-byte file, the label is not "0K" before clearing.
        assertNotEquals("0K", text(page, R.id.tv_cache));
        click(home, R.id.rl_cache);
        assertEquals("0K", text(page, R.id.tv_cache));
        assertFalse(cached.exists());

        // "未认证" opens authentication only while the server says not verified.
        click(home, R.id.tv_authentication);
        // While the member is not verified, the click is a refused hop with no toast.
        waitFor(() -> lastHop().endsWith(" AuthenticationActivity not started"));
        assertNull(toast());
        // Approving on the server changes what the click does at once, but the labels keep saying
        // "未认证" until the page reloads.
        store.approveAuthentication(me.id);
        click(home, R.id.tv_authentication);
        waitFor(() -> "当前用户已认证，请勿重复操作".equals(toast()));
        // Pausing and resuming makes the page fetch the profile again, which updates both status
        // labels.
        controller.pause().resume();
        waitFor(() -> "已认证".equals(text(page, R.id.tv_status)));
        assertEquals("已认证", text(page, R.id.tv_authentication));
    }

    @Test
    public void editMyInfoStoresEachChangeAndTheMyPageShowsIt() throws Exception {
        Store.Member me = loggedIn("13700002003");
        NavigationActivity home = myPage(start(NavigationActivity.class));
        MyInfoActivity info = myInfo();
        ImageView pic = home.findViewById(R.id.iv_pic);
        // A TransitionDrawable on the image view is the sign used here that the uploaded avatar
        // was loaded into it.
        assertFalse(pic.getDrawable() instanceof TransitionDrawable);

        click(info, R.id.rl_head);
        popupButton(R.id.tv_pop_album).performClick();
        // The album choice starts a pick for a result, and its intent is then answered with a file
        // Uri as if a photo had been chosen.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo(new File(info.getCacheDir(), "album.jpg"), 300, 400);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "修改成功".equals(toast()));
        // The store keeps the uploaded bytes under the member's avatar key, so a non-null file
        // proves the upload.
        assertTrue(store.file(me.avatar) != null);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        waitFor(() -> pic.getDrawable() instanceof TransitionDrawable);

        // Again from the camera (the screen's copy of the profile still says no avatar): compressed before upload.
        String first = me.avatar;
        click(info, R.id.rl_head);
        popupButton(R.id.tv_pop_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File taken = photo(new File(info.getCacheDir(), "taken.jpg"), 1600, 2000);
        // The test writes the photo bytes to the camera intent's EXTRA_OUTPUT Uri, as a camera app
        // would, and then answers RESULT_OK with no data.
        try (OutputStream out = info.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(taken.toPath()));
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !me.avatar.equals(first));
        byte[] sent = store.file(me.avatar);
        Bitmap kept = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // A 1600×2000 source must come back smaller in both dimensions and in byte count than the
        // file that was written.
        assertTrue(kept.getWidth() < 1600 && kept.getHeight() < 2000 && sent.length < taken.length());

        // The nickname entry is a signature-checked hop, so its screen is started directly.
        click(info, R.id.rl_alter_userName);
        assertTrue(lastHop().endsWith(" AlterUserNameActivity not started"));
        // The screen is started directly because the click above only produced a refused hop.
        AlterUserNameActivity name = start(AlterUserNameActivity.class);
        assertEquals("修改昵称", text(name.getWindow().getDecorView(), R.id.tv_title));
        type(name, R.id.et_nickName, "小王货运");
        click(name, R.id.tv_right);
        waitFor(name::isFinishing);
        assertEquals("小王货运", me.nickname);
        // MyInfoActivity shows the new name at once, while the home page shows it only after its
        // own refresh, hence the wait.
        assertEquals("小王货运", text(info.getWindow().getDecorView(), R.id.tv_username));
        waitFor(() -> "小王货运".equals(text(home.getWindow().getDecorView(), R.id.tv_username)));

        click(info, R.id.rl_six);
        // Picker index 1 is stored as sex 2 and shown as "女"; editChecks submits the untouched
        // index 0 and gets 1 and "男".
        pickers().get(0).setValue(1);
        submitPicker();
        waitFor(() -> me.sex == 2 && "女".equals(text(info.getWindow().getDecorView(), R.id.tv_sex)));

        click(info, R.id.rl_birthday);
        List<NumberPicker> day = pickers();
        // The columns are year, month and day. 1990/5/20 is shown as "1990年05月20日" and stored as
        // "1990-05-20", with the month zero-padded.
        day.get(0).setValue(1990);
        day.get(1).setValue(5);
        day.get(2).setValue(20);
        submitPicker();
        waitFor(() -> "1990年05月20日".equals(text(info.getWindow().getDecorView(), R.id.tv_birthday)));
        assertEquals("1990-05-20", me.birthday);
    }

    @Test
    public void editChecks() {
        Store.Member me = loggedIn("13700002005");
        myPage(start(NavigationActivity.class));
        MyInfoActivity info = myInfo();
        AlterUserNameActivity name = start(AlterUserNameActivity.class);
        // One character is refused and seven are refused, so an accepted nickname has two to six
        // characters, like "小王货运" with four.
        type(name, R.id.et_nickName, "王");
        click(name, R.id.tv_right);
        assertEquals("昵称不能少于两个字", toast());
        type(name, R.id.et_nickName, "王小二货运公司");
        click(name, R.id.tv_right);
        assertEquals("昵称不能大于六个字", toast());
        settle();
        assertFalse(name.isFinishing());
        // After both refusals the stored nickname is still the placeholder.
        assertEquals("用户未设置", me.nickname);

        click(info, R.id.rl_birthday);
        // Any year after the current one is refused before any request, so the birthday stays
        // empty.
        pickers().get(0).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        submitPicker();
        assertEquals("生日不能大于当前日期", toast());
        settle();
        assertEquals("", me.birthday);

        // Once set, a field can't be changed: reopened, no picker opens.
        click(info, R.id.rl_six);
        // Confirming the untouched sex picker stores index 0, which the member sees as 1 and "男".
        submitPicker();
        waitFor(() -> me.sex == 1);
        // A new MyInfoActivity gets a freshly fetched profile, because the first screen's copy
        // still predates the change.
        MyInfoActivity again = myInfo();
        assertEquals("男", text(again.getWindow().getDecorView(), R.id.tv_sex));
        click(again, R.id.rl_six);
        // The latest dialog is still the picker that was just closed, so "not showing" means no
        // new picker opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The home screen on its my tab. */
    private static NavigationActivity myPage(NavigationActivity home) {
        settle();
        click(home, R.id.ll_navigation_my);
        // Settling twice lets the tab switch and its requests finish before the started intents
        // are drained.
        settle();
        // The queue is drained so that later nextStarted calls see only what the test itself
        // triggers.
        while (nextStarted() != null) {
            // what the home screen started on its own
        }
        return home;
    }

    /** MyInfoActivity with the profile the my page hands it (fetched with the app's own request). */
    private static MyInfoActivity myInfo() {
        // The callback runs asynchronously, so the result is collected into a list that waitFor
        // can poll.
        List<MyInfoModel> got = new ArrayList<>();
        PostMyInfo post = new PostMyInfo(new AsyCallBack<MyInfoModel>() {
            @Override
            public void onSuccess(String toast, int type, MyInfoModel model) {
                got.add(model);
            }
        });
        // The request is made for whichever user id the preferences hold after loggedIn.
        post.user_id = BaseApplication.BasePreferences.getUid();
        post.execute();
        waitFor(() -> !got.isEmpty());
        return start(MyInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class)
                .putExtra("myInfo", got.get(0).getData()));
    }

    /** The message of the last refused signature-checked hop. */
    private static String lastHop() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SignatureVerifier");
        // With no message yet this returns "", so the callers' endsWith checks fail instead of
        // throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    static View popupButton(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting that the popup is showing keeps a click from landing on a popup that is
        // already closed.
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    private static void submitPicker() {
        // The latest dialog is taken to be the picker, and its "确定" view is clicked.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /** A JPEG photo of the given size. */
    static File photo(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single solid colour at quality 95 makes a small, decodable JPEG whose size the avatar
        // test compares against.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
