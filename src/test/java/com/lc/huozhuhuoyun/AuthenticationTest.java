/*
 * Drives the shipper's real-name authentication screen under Robolectric against the stub server's
 * store. It checks a first submission, the validation toasts, a resubmission after the server
 * rejects some items, and the address screen that submits through an open authentication screen.
 * Each test logs a member in, fills photo slots through the camera or album helper, types the
 * fields and taps next. It then waits for the member's record in the store to reach authentication
 * state 3. The album helper registers MediaRows, so the picked content URI turns into a file path;
 * the static MediaRows.path must be set before the result is delivered.
 */
package com.lc.huozhuhuoyun;

import static com.lc.huozhuhuoyun.ProfileTest.photo;
import static com.lc.huozhuhuoyun.ProfileTest.popupButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.AuthenticationAddressActivity;
import com.lc.huozhuhuoyun.conn.PostAuthentication;
import com.lc.huozhuhuoyun.stubserver.Store;
import com.lc.huozhuhuoyun.view.camera.ScCameraActivity;
import com.lc.huozhuhuoyun.view.camera.SydCameraActivity;
import com.lc.huozhuhuoyun.view.camera.ZJCameraActivity;
import com.lc.huozhuhuoyun.view.camera.camera.CameraParaUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** Real-name authentication, its camera screens, and AuthenticationAddressActivity (which nothing starts). */
public class AuthenticationTest extends JobTestBase {

    /**
     * Runs before every test in this class, so each test starts from the state
     * forgetFileProviderRoots leaves rather than from one left by an earlier test.
     */
    @Before
    public void freshFileProvider() throws Exception {
        ProfileTest.forgetFileProviderRoots();
    }

    /**
     * Fills all four photo slots through their camera screens, each with its own request code.
     * After next, every uploaded image must exist in the store with content.
     */
    @Test
    public void firstSubmissionThroughTheCameraScreens() throws Exception {
        Store.Member me = loggedIn("13700003001");
        AuthenticationActivity a = start(AuthenticationActivity.class);
        assertEquals("货主身份认证", text(a.getWindow().getDecorView(), R.id.tv_title));
        camera(a, R.id.iv_addHead, SydCameraActivity.class, 1501);
        camera(a, R.id.iv_addSfCard_Z, ZJCameraActivity.class, 2);
        camera(a, R.id.iv_addSfCard_F, ZJCameraActivity.class, 6);
        camera(a, R.id.iv_addScSfCard, ScCameraActivity.class, 5);
        type(a, R.id.et_name, "王小明");
        type(a, R.id.et_sfCard, "230102199001011234");
        click(a, R.id.tv_next);
        // The submission is asynchronous, so the test polls for the success toast before it checks
        // the finished activity and the stored record.
        waitFor(() -> "提交成功，等待审核".equals(toast()));
        assertTrue(a.isFinishing());
        assertEquals(3, me.authentication);
        assertEquals("王小明", me.auth.get("name"));
        assertEquals("230102199001011234", me.auth.get("id_card"));
        // Each image key must name a stored file with at least one byte, so every slot's photo was
        // uploaded and not just referenced.
        for (String k : new String[]{"portrait", "facade_card", "id_picturl", "picturl"}) {
            assertTrue(k, store.file(me.auth.get(k)).length > 0);
        }
    }

    /**
     * Tests the camera screens directly. ZJCameraActivity starts the system capture intent, the
     * test writes a 60x40 JPEG where the intent asks, and the screen returns that file's path.
     */
    @Test
    public void cameraScreenReturnsThePhotoItTook() throws Exception {
        Activity zj = Robolectric.buildActivity(ZJCameraActivity.class).setup().get();
        Intent capture = shadowOf(zj).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] jpeg = Files.readAllBytes(photo(new File(zj.getCacheDir(), "p.jpg"), 60, 40).toPath());
        // Writes through the content resolver to the EXTRA_OUTPUT URI, as a camera app would, so
        // the screen has exactly these bytes to pass on.
        try (OutputStream out = zj.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg);
        }
        shadowOf(zj).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(zj.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(zj).getResultCode());
        String path = shadowOf(zj).getResultIntent().getStringExtra(CameraParaUtil.picturePath);
        // The returned path must hold byte-for-byte the JPEG written above.
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));

        Activity syd = Robolectric.buildActivity(SydCameraActivity.class).setup().get();
        // A cancelled capture makes SydCameraActivity finish with RESULT_CANCELED instead of
        // returning a path.
        shadowOf(syd).receiveResult(shadowOf(syd).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(syd.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(syd).getResultCode());
    }

    /**
     * The checks run in a fixed order: front ID image, back ID image, name present, name at least
     * two characters, name at most six. Each tap stops at the first one that fails.
     */
    @Test
    public void firstSubmissionChecksThenSendsWithoutTheOptionalPhotos() throws Exception {
        Store.Member me = loggedIn("13700003002");
        AuthenticationActivity a = start(AuthenticationActivity.class);
        click(a, R.id.tv_next);
        assertEquals("请选择身份证正面图像", toast());
        album(a, R.id.iv_addSfCard_Z);
        click(a, R.id.tv_next);
        assertEquals("请选择身份证反面图像", toast());
        album(a, R.id.iv_addSfCard_F);
        click(a, R.id.tv_next);
        assertEquals("请填写真实姓名", toast());
        // One character fails the two-character minimum.
        type(a, R.id.et_name, "王");
        click(a, R.id.tv_next);
        assertEquals("昵称不能少于两个字", toast());
        // Seven characters, one over the six-character maximum.
        type(a, R.id.et_name, "欧阳王小二明白");
        click(a, R.id.tv_next);
        assertEquals("昵称不能大于六个字", toast());
        // The store still holds 2 after the refused taps, so none of them reached the server.
        settle();
        assertEquals(2, me.authentication);

        // A cancelled pick changes nothing.
        click(a, R.id.iv_addHead);
        popupButton(R.id.tv_pop_album).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        type(a, R.id.et_name, "王小明");
        click(a, R.id.tv_next);
        waitFor(() -> me.authentication == 3);
        // The head and hand-held photos are optional. Never chosen, they arrive as empty strings,
        // while the front ID photo is still uploaded.
        assertEquals("", me.auth.get("portrait"));
        assertEquals("", me.auth.get("picturl"));
        assertTrue(store.file(me.auth.get("facade_card")) != null);
    }

    /**
     * With goType 2, the screen first loads the server's record, then locks the accepted items and
     * leaves only the rejected ones editable.
     */
    @Test
    public void resubmissionShowsWhatTheServerHasAndSendsOnlyWhatIsMissing() throws Exception {
        Intent resubmit = new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class).putExtra("goType", 2);
        AuthenticationActivity unloaded = start(AuthenticationActivity.class, resubmit);
        click(unloaded, R.id.tv_next); // the load failed (no one is logged in): next does nothing
        assertFalse(unloaded.isFinishing());

        Store.Member me = loggedIn("13700003003");
        // Seeds an earlier submission directly through PostAuthentication, with only the two ID
        // photos, so the server has something to reject.
        PostAuthentication first = new PostAuthentication(new AsyCallBack());
        first.member_id = "" + me.id;
        first.name = "王小明";
        first.id_card = "230102199001011234";
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        first.facade_card = photo(new File(dir, "front.jpg"), 80, 50);
        first.id_picturl = photo(new File(dir, "back.jpg"), 80, 50);
        first.execute(false);
        waitFor(() -> me.authentication == 3);
        String front = me.auth.get("facade_card"), back = me.auth.get("id_picturl");
        // Rejects the back photo and the name. The reopened screen must unlock those two and keep
        // the ID number and the front photo locked.
        store.rejectAuthentication(me.id, "id_picturl", "name");

        AuthenticationActivity a = start(AuthenticationActivity.class, resubmit);
        // The ID number appearing shows the load has finished, which must happen before
        // focusability and clickability mean anything.
        waitFor(() -> "230102199001011234".equals(text(a.getWindow().getDecorView(), R.id.et_sfCard)));
        assertFalse(a.findViewById(R.id.et_sfCard).isFocusable());
        assertTrue(a.findViewById(R.id.et_name).isFocusable());
        assertFalse(a.findViewById(R.id.iv_addSfCard_Z).isClickable());
        assertTrue(a.findViewById(R.id.iv_addSfCard_F).isClickable());
        assertTrue(a.findViewById(R.id.iv_addHead).isClickable());

        // Only the rejected items are checked, the back photo first and then the name; the name
        // toast here is worded differently from the first-submission one.
        click(a, R.id.tv_next);
        assertEquals("请选择身份证反面图像", toast());
        camera(a, R.id.iv_addSfCard_F, ZJCameraActivity.class, 6);
        click(a, R.id.tv_next);
        assertEquals("请输入真实姓名", toast());
        type(a, R.id.et_name, "王晓明");
        click(a, R.id.tv_next);
        waitFor(() -> "提交成功".equals(toast()));
        assertTrue(a.isFinishing());
        assertEquals(3, me.authentication);
        assertEquals("王晓明", me.auth.get("name"));
        assertEquals("230102199001011234", me.auth.get("id_card"));
        // The front photo was not rejected, so its stored reference is unchanged, while the back
        // photo now points at a new stored file.
        assertEquals(front, me.auth.get("facade_card"));
        assertNotEquals(back, me.auth.get("id_picturl"));
        assertTrue(store.file(me.auth.get("id_picturl")) != null);
    }

    /**
     * Started alone, the address screen's submit does nothing. With an authentication screen open,
     * submit makes that screen send, and both screens finish.
     */
    @Test
    public void addressScreenSubmitsThroughTheOpenAuthenticationScreen() throws Exception {
        Store.Member me = loggedIn("13700003004");
        AuthenticationAddressActivity alone = start(AuthenticationAddressActivity.class);
        click(alone, R.id.tv_submit);
        assertFalse(alone.isFinishing());

        AuthenticationActivity a = start(AuthenticationActivity.class);
        camera(a, R.id.iv_addSfCard_Z, ZJCameraActivity.class, 2);
        camera(a, R.id.iv_addSfCard_F, ZJCameraActivity.class, 6);
        type(a, R.id.et_name, "王小明");
        AuthenticationAddressActivity address = start(AuthenticationAddressActivity.class);
        assertEquals("货主身份认证", text(address.getWindow().getDecorView(), R.id.tv_title));
        type(address, R.id.et_gs_name, "顺达物流");
        type(address, R.id.et_gs_address, "黑龙江省哈尔滨市");
        type(address, R.id.et_gs_detailAddress, "道里区 1 号");
        click(address, R.id.tv_submit);
        assertTrue(address.isFinishing());
        // Both conditions are awaited: the address screen finishes at once, the authentication
        // screen only after the server replies.
        waitFor(() -> me.authentication == 3 && a.isFinishing());
        assertEquals("王小明", me.auth.get("name"));

        // A re-submission through it sends the newly chosen items the server reports missing.
        String front = me.auth.get("facade_card"), back = me.auth.get("id_picturl");
        // Rejects the same two items again, so the second pass runs through the goType 2 screen.
        store.rejectAuthentication(me.id, "id_picturl", "name");
        AuthenticationActivity again = start(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class).putExtra("goType", 2));
        camera(again, R.id.iv_addHead, SydCameraActivity.class, 1501);
        camera(again, R.id.iv_addSfCard_F, ZJCameraActivity.class, 6);
        camera(again, R.id.iv_addScSfCard, ScCameraActivity.class, 5);
        type(again, R.id.et_name, "王晓明");
        type(again, R.id.et_sfCard, "230102199001011234");
        // A new address screen is started only to tap submit; the open resubmission screen does
        // the sending.
        click(start(AuthenticationAddressActivity.class), R.id.tv_submit);
        waitFor(() -> me.authentication == 3 && again.isFinishing());
        assertEquals("王晓明", me.auth.get("name"));
        assertEquals("230102199001011234", me.auth.get("id_card"));
        assertEquals(front, me.auth.get("facade_card"));
        assertNotEquals(back, me.auth.get("id_picturl"));
        // The head photo, absent from the first pass, now exists as a stored file.
        assertTrue(store.file(me.auth.get("portrait")) != null);
    }

    /** Takes a slot's photo through its camera screen, answered with the path such a screen returns. */
    private static void camera(AuthenticationActivity a, int slot, Class<?> screen, int requestCode) throws Exception {
        click(a, slot);
        popupButton(R.id.tv_pop_camera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Front and back ID share ZJCameraActivity, so the request code (2 or 6) is what tells the
        // two slots apart.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // An 800x500 JPEG, named by request code, stands for the file the camera screen would have
        // saved.
        File photo = photo(new File(a.getFilesDir(), "camera_" + requestCode + ".jpg"), 800, 500);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraParaUtil.picturePath, photo.getAbsolutePath()));
        // Once the result arrives, the photo-source popup must no longer be showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Picks a slot's photo in the gallery; the media store (stood in for here) gives its file path. */
    private static void album(AuthenticationActivity a, int slot) throws Exception {
        click(a, slot);
        popupButton(R.id.tv_pop_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Named by slot id so picks for different slots don't overwrite one file.
        String path = photo(new File(a.getCacheDir(), "gallery_" + slot + ".jpg"), 800, 500).getAbsolutePath();
        // Registers MediaRows under the media authority so the URI below resolves. The provider
        // reads path only when queried, so setting path after registration still works.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        MediaRows.path = path;
        // The slot number at the end of the URI only keeps URIs distinct; MediaRows ignores the
        // URI.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/" + slot)));
    }

    /**
     * Answers every query, whatever its URI, projection or selection, with one row whose DATA
     * column holds the static path.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * Set by album before each result and shared by all instances, so the latest pick wins.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * Only onCreate and query do anything; the remaining operations return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
