/*
 * Drives three screens of a logged-in member against the app's in-process store: the password
 * change screen, the settings screen, and the web page that settings opens for "about us". Each
 * test logs in its own phone number and then checks both what the screen shows (title bar, toasts,
 * text views) and what the store's member record holds afterwards. alterPassword fills the old,
 * new and confirm fields in that order and taps submit. title reads the shared title bar view.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lc.huozhuhuoyun.activity.AlterPasswordActivity;
import com.lc.huozhuhuoyun.activity.SettingActivity;
import com.lc.huozhuhuoyun.activity.WebActivity;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;

/** Changing the password, the settings screen, and the web page screen. */
public class SettingsTest extends JobTestBase {

    @Test
    public void changePassword() {
        // The returned record is the store's copy, so its password field shows whether the change
        // reached the server. The second test shows that it starts as "abc123".
        Store.Member member = loggedIn("13777000021");
        AlterPasswordActivity alter = start(AlterPasswordActivity.class);
        assertEquals("修改账号密码", title(alter));
        alterPassword(alter, "abc123", "new789", "new789");
        // The test waits for the screen to close before it reads the toast or the stored password.
        waitFor(alter::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("new789", member.password);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndAnUnconfirmedNewOne() {
        Store.Member member = loggedIn("13777000022");
        AlterPasswordActivity alter = start(AlterPasswordActivity.class);
        // A wrong old password is refused with the server's "原密码错误" toast, which the test polls
        // for.
        alterPassword(alter, "wrong1", "new789", "new789");
        waitFor(() -> "原密码错误".equals(toast()));
        // This mismatch is asserted with no wait, so the confirm check refuses on the click
        // itself.
        alterPassword(alter, "abc123", "new789", "new788");
        assertEquals("两次输入的密码不一致", toast());
        // Pending work is allowed to run first, so a late finish would show up before the screen
        // is checked as still open.
        settle();
        assertFalse(alter.isFinishing());
        // Neither refused attempt changed the stored password.
        assertEquals("abc123", member.password);
    }

    @Test
    public void settingsShowCacheAndVersionClearTheCacheAndLogOut() throws Exception {
        Store.Member member = loggedIn("13777000023");
        // The alias is set to the member id so that logout's reset to "0" can be seen in
        // JPushInterface.getAlias.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1, String.valueOf(member.id));
        // There are 2048 bytes of zeros under the cache directory, and the screen reports them as
        // 2048 / 1024 = "2.0KB".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("系统设置", title(settings));
        assertEquals("2.0KB", text(settings.getWindow().getDecorView(), R.id.tv_cache));
        assertEquals("v1.0", text(settings.getWindow().getDecorView(), R.id.tv_version));

        click(settings, R.id.rl_clear);
        // An empty cache is shown in a different format ("0K") from the sized one, and the file
        // itself is removed.
        assertEquals("0K", text(settings.getWindow().getDecorView(), R.id.tv_cache));
        assertFalse(cached.exists());

        click(settings, R.id.tv_logout);
        // Logout empties the stored uid and writes "0" as the alias, both in the preferences and
        // on the push client.
        assertEquals("", BaseApplication.BasePreferences.getUid());
        assertEquals("0", BaseApplication.BasePreferences.getJPushAlias());
        assertEquals("0", JPushInterface.getAlias());
        // The way home is a startVerifyActivity, refused on this unsigned build.
        assertNull(nextStarted());
    }

    @Test
    public void aboutUsOpensTheWebPageWithTheUidAndTitle() {
        Store.Member member = loggedIn("13777000024");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.rl_about);
        // The intent recorded by the click is handed to the new activity so that its extras reach
        // WebActivity.
        WebActivity web = start(WebActivity.class, nextStarted());
        WebView view = web.findViewById(R.id.web_view);
        // The page URL carries the logged-in member's id as user_id.
        assertEquals("http://app.example/index.php/interfaces/member/about_us?user_id=" + member.id,
                shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("关于我们", title(web));
    }

    /**
     * The fields are typed before the tap, and each call retypes all three, so a second call
     * replaces the first call's values.
     */
    private static void alterPassword(AlterPasswordActivity alter, String old, String fresh, String confirm) {
        type(alter, R.id.et_password, old);
        type(alter, R.id.et_newPassword, fresh);
        type(alter, R.id.et_entPassword, confirm);
        click(alter, R.id.tv_ent);
    }

    private static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_title);
    }
}
