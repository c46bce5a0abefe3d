/*
 * These Robolectric tests drive the account screens through their views against the Store held in
 * store. They cover logging in, both from the home screen's login gate and directly, and
 * registering and resetting a password with SMS codes read from the Store. They also cover the
 * local input checks that must fire before any request, and fetching and dialling the
 * customer-service number. Tests wait for the toasts that replies cause, then assert on saved
 * preferences and Store records.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.lc.huozhuhuoyun.activity.ForgetPasswordActivity;
import com.lc.huozhuhuoyun.activity.LoginActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.activity.ReSetPasswordActivity;
import com.lc.huozhuhuoyun.activity.RegisterActivity;
import com.lc.huozhuhuoyun.activity.SetPasswordActivity;
import com.lc.huozhuhuoyun.fragment.MyFragment;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Log in and the login gate, register, forgot password, and the customer-service phone. */
public class AccountTest extends JobTestBase {

    @Test
    public void loginFromTheGateOpensTheMyTab() {
        // The member exists before the app starts, so only the password decides each login
        // attempt.
        Store.Member member = store.addMember("13777000011", "abc123");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity home = controller.get();
        settle();
        // Tapping the My tab while logged out is expected to start LoginActivity, whose intent the
        // test takes as the next one started.
        click(home, R.id.ll_navigation_my);
        // login covers home, which is stopped and its state saved before the login returns
        controller.pause().stop().saveInstanceState(new Bundle());
        LoginActivity login = start(LoginActivity.class, nextStarted());

        logIn(login, "13777000011", "wrong1");
        waitFor(() -> "密码错误".equals(toast()));
        // A wrong password keeps the login screen open for a retry.
        assertFalse(login.isFinishing());

        logIn(login, "13777000011", "abc123");
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        // After success the member's id serves as both the uid and the push alias, in preferences
        // and in JPushInterface, and the static login callback is null again.
        String uid = String.valueOf(member.id);
        assertEquals(uid, BaseApplication.BasePreferences.getUid());
        assertEquals(uid, BaseApplication.BasePreferences.getJPushAlias());
        assertEquals(uid, JPushInterface.getAlias());
        assertNull(LoginActivity.mLoginCallBack);
        // Home, brought back from its saved state, must show MyFragment, so the pending switch to
        // the My tab survives the stop and restore.
        controller.restart().resume();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).isVisible());
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedPhoneBeforeSending() {
        LoginActivity login = start(LoginActivity.class);
        // The count is taken first because starting the screen may itself toast; the final count
        // then proves exactly three toasts, one per attempt.
        int toasts = ShadowToast.shownToastCount();
        logIn(login, "", "abc123");
        assertEquals("手机号不能为空", toast());
        // A second digit of 2 is outside 3-9, and the next number has only ten digits, so both
        // fail the local format check.
        logIn(login, "12777000012", "abc123");
        assertEquals("手机号格式错误", toast());
        logIn(login, "1377700001", "abc123");
        assertEquals("手机号格式错误", toast());
        // Had a login gone out, the server's "该手机号未注册" would have followed.
        settle();
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String phone = "13777000013";
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = start(RegisterActivity.class, nextStarted());
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        // tv_code stays disabled once a code has been sent.
        assertFalse(register.findViewById(R.id.tv_code).isEnabled());
        // The code comes by SMS, read here from the server; only the server checks it.
        String code = store.code(phone, "reg");
        // Picks a six-digit code that is certain to differ from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";

        type(register, R.id.et_code, wrong);
        click(register, R.id.tv_next);
        // No new toast appears, because the register screen does not reject the wrong code itself.
        assertEquals("验证码已发送", toast());
        // The hop is a startVerifyActivity, refused on this unsigned build; SetPasswordActivity is
        // started directly with the extras RegisterActivity puts on it.
        assertNull(nextStarted());
        SetPasswordActivity set = sendPassword(SetPasswordActivity.class, R.id.tv_register, phone, wrong, "pw1234");
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(set.isFinishing());
        // A refused code must leave no member in the Store.
        assertNull(store.memberByPhone(phone));

        type(register, R.id.et_code, code);
        click(register, R.id.tv_next);
        assertNull(nextStarted());
        set = sendPassword(SetPasswordActivity.class, R.id.tv_register, phone, code, "pw1234");
        waitFor(set::isFinishing);
        assertEquals("注册成功", toast());
        // Success also finishes the register screen and stores the new uid, so the user comes out
        // logged in.
        assertTrue(register.isFinishing());
        assertEquals(String.valueOf(store.memberByPhone(phone).id), BaseApplication.BasePreferences.getUid());

        // The earlier login screen then accepts the new password.
        logIn(login, phone, "pw1234");
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
    }

    @Test
    public void registerChecksTheCodeThePhoneAndThePasswords() {
        store.addMember("13777000014", "abc123");
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_phone, "13777000015");
        // Tapping next before any code was requested is refused locally.
        click(register, R.id.tv_next);
        assertEquals("请获取验证码", toast());

        type(register, R.id.et_phone, "13777000014");
        // A phone that is already registered is refused when the code is requested.
        click(register, R.id.tv_code);
        waitFor(() -> "该手机号已注册".equals(toast()));

        type(register, R.id.et_phone, "13777000015");
        click(register, R.id.tv_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        click(register, R.id.tv_next);
        // The code field is still empty here.
        assertEquals("请输入验证码", toast());
        type(register, R.id.et_code, store.code("13777000015", "reg"));
        // A phone changed after its code was sent is refused, so the code stays tied to the number
        // it went to.
        type(register, R.id.et_phone, "13777000016");
        click(register, R.id.tv_next);
        assertEquals("请核对手机号码", toast());

        // The screen is started directly with a valid code, so only the password mismatch can stop
        // it.
        SetPasswordActivity set = start(SetPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SetPasswordActivity.class).putExtra("smsCode", store.code("13777000015", "reg"))
                .putExtra("phone", "13777000015"));
        type(set, R.id.et_password, "pw1234");
        type(set, R.id.et_entPassword, "pw1235");
        click(set, R.id.tv_register);
        assertEquals("两次输入的密码不一致", toast());
        // No member exists after settle, so the mismatch stopped the registration.
        settle();
        assertNull(store.memberByPhone("13777000015"));
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        String phone = "13777000017";
        store.addMember(phone, "abc123");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        // Both hops are startVerifyActivity, refused on this unsigned build: the screens are
        // started directly, ReSetPasswordActivity with the extras ForgetPasswordActivity puts.
        assertNull(nextStarted());
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.tv_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        // Reset codes are kept under "find" and registration codes under "reg".
        String code = store.code(phone, "find");
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(forget, R.id.et_code, wrong);
        click(forget, R.id.tv_next);
        assertEquals("验证码已发送", toast());
        assertNull(nextStarted());
        ReSetPasswordActivity reset = sendPassword(ReSetPasswordActivity.class, R.id.tv_submit, phone, wrong, "new456");
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());

        type(forget, R.id.et_code, code);
        click(forget, R.id.tv_next);
        assertNull(nextStarted());
        reset = sendPassword(ReSetPasswordActivity.class, R.id.tv_submit, phone, code, "new456");
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", toast());
        // Success finishes the forgot-password screen as well.
        assertTrue(forget.isFinishing());

        // After the reset the old password is refused and the new one logs in.
        logIn(login, phone, "abc123");
        waitFor(() -> "密码错误".equals(toast()));
        logIn(login, phone, "new456");
        waitFor(login::isFinishing);
    }

    @Test
    public void forgotPasswordChecksThePhoneAndTheCode() {
        store.addMember("13777000018", "abc123");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13777000019");
        click(forget, R.id.tv_next);
        assertEquals("请获取验证码", toast());
        // With an unregistered phone, the code request itself is refused.
        click(forget, R.id.tv_code);
        waitFor(() -> "该手机号未注册".equals(toast()));

        type(forget, R.id.et_phone, "13777000018");
        click(forget, R.id.tv_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        click(forget, R.id.tv_next);
        assertEquals("请输入验证码", toast());
        type(forget, R.id.et_code, store.code("13777000018", "find"));
        type(forget, R.id.et_phone, "13777000019");
        click(forget, R.id.tv_next);
        assertEquals("请核对手机号码", toast());
    }

    @Test
    public void customerServicePhoneIsFetchedShownAndDialled() {
        LoginActivity login = start(LoginActivity.class);
        String phone = store.servicePhone;
        // The number appears in tv_phone once fetched, and the same value is saved to preferences.
        waitFor(() -> phone.equals(text(login.getWindow().getDecorView(), R.id.tv_phone)));
        assertEquals(phone, BaseApplication.BasePreferences.getCustomerPhone());

        click(login, R.id.ll_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text has a space after the number, and the assertion expects it exactly.
        assertEquals(phone + " ", text(dialog.getWindow().getDecorView(), R.id.tv_phone));
        dialog.findViewById(R.id.exit_true).performClick();
        assertFalse(dialog.isShowing());
        // Confirming closes the dialog and starts ACTION_DIAL with a tel: URI, which opens the
        // dialler with the number instead of placing the call.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    /**
     * Fills both fields and taps login; every attempt goes through here, so each test uses the
     * same fields a user would.
     */
    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
    }

    /** A password screen as its code screen starts it, the password typed twice and sent. */
    private static <T extends Activity> T sendPassword(Class<T> screen, int submit, String phone, String code, String password) {
        T set = start(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("smsCode", code).putExtra("phone", phone));
        type(set, R.id.et_password, password);
        type(set, R.id.et_entPassword, password);
        click(set, submit);
        return set;
    }
}
