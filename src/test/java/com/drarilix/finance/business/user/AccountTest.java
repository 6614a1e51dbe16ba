/*
 * Drives the account screens end to end under Robolectric and checks each result twice: on the
 * screen (toasts, fields, started activities) and on the server, by calling UserApi directly.
 * Tests that need an existing account prepare it with signIn and then clear LoginManager, so the
 * app starts logged out while the server keeps the account. openLogin reaches the login page
 * through launcher, main screen and Mine tab. host.follow hands over whatever activity a tap
 * started, and host.idle lets server replies arrive, so every check on a server message comes
 * after an idle. Captcha and SMS codes are read back from Store, and wrong derives a bad one from
 * a good one.
 */
package com.drarilix.finance.business.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.main.view.ForgetPasswordActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.main.view.ResetPwdActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.drarilix.finance.business.mine.view.SettingGestrueLockActivity;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.util.DesCipher;
import com.drarilix.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten password (both steps) and log out, against the stand-in server. */
public class AccountTest extends AppTestCase {

    /**
     * Account used by most tests; each of those tests prepares it with signIn and then clears the
     * app's login.
     */
    private static final String PHONE = "13800138000";
    /**
     * Robolectric's application, used for intents, strings and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: with the first-start flag false, every launch behaves as a later
     * start of the app, not a first one.
     */
    @Before
    public void introSeen() {
        PrefUtil.put(app, "isFirstStartApp", false);
    }

    // ---- job 1: log in ----

    @Test
    public void logInFromTheMineTab() throws Exception {
        // Clearing the login leaves the account on the server but makes the Mine tab open the
        // login page, so only the typed password can log in.
        signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        LoginAndRegisterActivity login = openLogin();

        // Only the phone is typed, so the empty-password check answers at once with a toast and
        // sends no request; no idle is needed before reading it.
        type(login, R.id.et_login_user_name, PHONE);
        tap(login, R.id.btn_login);
        assertEquals(app.getString(R.string.tips_register_checknull_pwd), toast());
        type(login, R.id.et_login_pwd, "secret2");
        tap(login, R.id.btn_login);
        // The wrong password goes to the server, and idling lets its reply arrive before the toast
        // and the login state are read.
        host.idle(300);
        assertEquals("用户名或密码错误", toast());
        assertFalse(LoginManager.getInstance().isLogin());

        type(login, R.id.et_login_pwd, "secret1");
        tap(login, R.id.btn_login);
        host.idle(300);
        assertEquals("登录成功", toast());
        assertTrue(LoginManager.getInstance().isLogin());
        // Status 0 from a direct call shows that the login saved a token the server accepts; the
        // logout test gets 1 from the same call once the token is gone.
        assertEquals("the saved token opens the user's data", 0, api().mailList("1").execute().body().getStatus());
        // First login on this device: the gesture lock is set up next.
        assertTrue(host.follow() instanceof SettingGestrueLockActivity);
        assertTrue(login.isFinishing());

        // A fresh login page fills the user name with the phone that last logged in.
        LoginAndRegisterActivity again = host.start(new Intent(app, LoginAndRegisterActivity.class));
        assertEquals(PHONE, text(again, R.id.et_login_user_name));
    }

    @Test
    public void afterLoginTheGestureOwnerGoesBackAndOthersSetUpTheirGesture() throws Exception {
        // The returned entity's user name is the value the gesture preference must hold for this
        // account to count as the pattern's owner.
        LoginEntity user = signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        // The gesture setup stored this user as the owner of the pattern.
        app.getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE).edit().putString("user", user.getUserName()).commit();
        LoginAndRegisterActivity login = openLogin();
        // With both fields empty, the name is checked before the password, so the name message
        // comes first.
        tap(login, R.id.btn_login);
        assertEquals(app.getString(R.string.tips_register_checknull_name), toast());
        logIn(login, PHONE, "secret1");
        assertTrue(login.isFinishing());
        // A null from follow means the login page started nothing and only closed over the screen
        // below.
        assertNull("back to the main screen below", host.follow());

        // Forgotten gesture: the extras reach the login page, which reports back and sets up a gesture.
        LoginManager.getInstance().clear();
        // Started straight from an intent rather than through openLogin, so the result it sets can
        // be read from its own shadow.
        LoginAndRegisterActivity forgot = host.start(new Intent(app, LoginAndRegisterActivity.class)
                .putExtra("where_from", "forget_gestrue_pwd").putExtra(LoginAndRegisterActivity.EXTRA_NEED_CALLBACK, true));
        logIn(forgot, PHONE, "secret1");
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        assertTrue(host.follow() instanceof SettingGestrueLockActivity);

        // Another account than the pattern's owner sets up its own.
        LoginManager.getInstance().clear();
        // A second account; its login is cleared again so that it too logs in through the page,
        // while the gesture preference still names the first user.
        signIn("13800138001", "secret3");
        LoginManager.getInstance().clear();
        LoginAndRegisterActivity other = host.start(new Intent(app, LoginAndRegisterActivity.class));
        logIn(other, "13800138001", "secret3");
        assertTrue(host.follow() instanceof SettingGestrueLockActivity);
    }

    // ---- job 2: register ----

    @Test
    public void registerWithCaptchaAndSmsCode() throws Exception {
        // A phone with no account yet, so register creates one instead of running into a
        // duplicate.
        String phone = "13900139000";
        LoginAndRegisterActivity login = openLogin();
        TabLayout tabs = (TabLayout) login.findViewById(R.id.tab_layout);
        // Tab 1 is the register form; the tab is tapped through the parent of its custom view, the
        // view that takes clicks.
        tap((View) tabs.getTabAt(1).getCustomView().getParent());
        type(login, R.id.et_register_user_name, phone);
        tap(login, R.id.btn_register_get_code);
        // The right captcha sends the SMS code and closes the dialog; the button label ending in
        // the seconds unit shows it is locked while the countdown runs.
        Dialog captcha = enterCaptcha(phone);
        assertFalse(captcha.isShowing());
        assertEquals("验证码已发送", toast());
        assertTrue("60 s countdown", text(login, R.id.btn_register_get_code).endsWith("秒"));

        // A password is typed but no SMS code yet, so the empty-code check answers before any
        // request.
        type(login, R.id.et_register_pwd, "secret1");
        tap(login, R.id.btn_register);
        assertEquals(app.getString(R.string.tips_register_checknull_code), toast());
        // Store.lastSmsCode reads back the code the server sent to this phone.
        type(login, R.id.et_register_register_code, Store.lastSmsCode(phone));
        tap(login, R.id.btn_register);
        host.idle(300);

        assertTrue(LoginManager.getInstance().isLogin());
        Activity gesture = host.follow();
        assertTrue(gesture instanceof SettingGestrueLockActivity);
        // After a register the setup page gets lock type 1; 0 is only the fallback for a missing
        // extra.
        assertEquals(1, gesture.getIntent().getIntExtra(SettingGestrueLockActivity.EXTRA_LOCK_TYPE, 0));
        assertEquals(phone, PrefUtil.get(app, "user_name", ""));
        // A direct login with the DES-encrypted password returns status 0, so the account exists
        // on the server and not just in the app.
        assertEquals("the account exists", 0, api().login(phone, DesCipher.encrypt("secret1")).execute().body().getStatus());
    }

    @Test
    public void registerChecksPhoneCaptchaPasswordCodeAndAgreement() throws Exception {
        // A separate unused phone, so this test cannot collide with the account made by
        // registerWithCaptchaAndSmsCode.
        String phone = "13900139001";
        LoginAndRegisterActivity login = openLogin();
        TabLayout tabs = (TabLayout) login.findViewById(R.id.tab_layout);
        tap((View) tabs.getTabAt(1).getCustomView().getParent());
        // The checks come in order: empty phone, bad format, wrong captcha, empty password,
        // unaccepted licence, wrong SMS code. Each step fixes one field and so meets the next
        // check.
        tap(login, R.id.btn_register);
        assertEquals(app.getString(R.string.tips_register_checknull_number), toast());
        // Eleven digits, but not a valid mobile format; the code button and the register button
        // both refuse it with the same message.
        type(login, R.id.et_register_user_name, "12345678901");
        tap(login, R.id.btn_register_get_code);
        assertEquals(app.getString(R.string.tips_register_checkformat_number), toast());
        tap(login, R.id.btn_register);
        assertEquals(app.getString(R.string.tips_register_checkformat_number), toast());

        type(login, R.id.et_register_user_name, phone);
        tap(login, R.id.btn_register_get_code);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.psw_input)).setText(wrong(Store.captchaFor(phone)));
        host.idle(300);
        assertTrue(captcha.isShowing());
        assertEquals("图形验证码错误", ((TextView) captcha.findViewById(R.id.tv_hint)).getText().toString());
        // Nothing was stored for the phone, so a wrong captcha sends no SMS.
        assertNull(Store.lastSmsCode(phone));
        // A refresh draws a new captcha, so Store.captchaFor is read again after the tap.
        tap(captcha.findViewById(R.id.iv_refresh));
        ((EditText) captcha.findViewById(R.id.psw_input)).setText(Store.captchaFor(phone));
        host.idle(300);
        assertFalse(captcha.isShowing());

        tap(login, R.id.btn_register);
        assertEquals(app.getString(R.string.tips_register_checknull_pwd), toast());
        type(login, R.id.et_register_pwd, "secret1");
        type(login, R.id.et_register_register_code, wrong(Store.lastSmsCode(phone)));
        // The agreement box starts checked: this tap unchecks it, and the tap after the toast
        // checks it again.
        tap(login, R.id.cb_register_accept_lincence);
        tap(login, R.id.btn_register);
        assertEquals(app.getString(R.string.tips_register_checknull_licence), toast());
        tap(login, R.id.cb_register_accept_lincence);
        tap(login, R.id.btn_register);
        host.idle(300);
        // With every field filled, the wrong SMS code reaches the server, which refuses it and
        // creates no account.
        assertEquals("短信验证码错误或已过期", toast());
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("no account made", "该账号尚未注册", api().login(phone, DesCipher.encrypt("secret1")).execute().body().getMsg());
    }

    // ---- job 3: forgotten password ----

    @Test
    public void resetAForgottenPasswordFromTheLoginPage() throws Exception {
        signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        LoginAndRegisterActivity login = openLogin();
        tap(login, R.id.tv_login_forget_pwd);
        Activity forget = host.follow();
        assertTrue(forget instanceof ForgetPasswordActivity);

        type(forget, R.id.et_get_back_pwd_phone_number, PHONE);
        // This is the same captcha dialog as in register; once it is passed, a code is stored for
        // the phone and the button counts down.
        tap(forget, R.id.btn_infor_obtain_code);
        assertFalse(enterCaptcha(PHONE).isShowing());
        assertTrue("60 s countdown", text(forget, R.id.btn_infor_obtain_code).endsWith("秒"));
        type(forget, R.id.cet_verification_code, Store.lastSmsCode(PHONE));
        // The code is typed but there is no new password yet, so the screen asks for one with a
        // toast before any request.
        tap(forget, R.id.btn_get_back_pwd);
        assertEquals("请重新设置登录密码", toast());
        type(forget, R.id.cet_new_pwd, "newpass1");
        tap(forget, R.id.btn_get_back_pwd);
        host.idle(300);

        assertEquals("密码重置成功，请重新登录", toast());
        // After a reset the screen closes; the direct logins that follow return status 0 for the
        // new password and 1 for the old one.
        assertTrue(forget.isFinishing());
        assertEquals(0, api().login(PHONE, DesCipher.encrypt("newpass1")).execute().body().getStatus());
        assertEquals(1, api().login(PHONE, DesCipher.encrypt("secret1")).execute().body().getStatus());
    }

    @Test
    public void forgottenPasswordNeedsARegisteredPhoneAndItsSmsCode() throws Exception {
        signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        ForgetPasswordActivity forget = host.start(new Intent(app, ForgetPasswordActivity.class));
        // Seven digits fail the format check before any captcha dialog opens.
        type(forget, R.id.et_get_back_pwd_phone_number, "1380013");
        tap(forget, R.id.btn_infor_obtain_code);
        assertEquals(app.getString(R.string.tips_register_checkformat_number), toast());

        type(forget, R.id.et_get_back_pwd_phone_number, "13700137000");
        tap(forget, R.id.btn_infor_obtain_code);
        // The captcha is right, yet the dialog's hint reports the unregistered phone and the
        // dialog stays open until it is closed.
        Dialog captcha = enterCaptcha("13700137000");
        assertEquals("该手机号尚未注册", ((TextView) captcha.findViewById(R.id.tv_hint)).getText().toString());
        tap(captcha.findViewById(R.id.iv_close));
        assertFalse(captcha.isShowing());

        type(forget, R.id.et_get_back_pwd_phone_number, PHONE);
        tap(forget, R.id.btn_infor_obtain_code);
        enterCaptcha(PHONE);
        // Right phone and captcha but a wrong SMS code: the server refuses, the screen stays open
        // and the old password still works.
        type(forget, R.id.cet_verification_code, wrong(Store.lastSmsCode(PHONE)));
        type(forget, R.id.cet_new_pwd, "newpass1");
        tap(forget, R.id.btn_get_back_pwd);
        host.idle(300);
        assertEquals("短信验证码错误或已过期", toast());
        assertFalse(forget.isFinishing());
        assertEquals("password kept", 0, api().login(PHONE, DesCipher.encrypt("secret1")).execute().body().getStatus());
    }

    // ---- job 4: new password, second step ----

    @Test
    public void setANewPasswordInTheSecondStep() throws Exception {
        signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        // The server takes a new password only after a find-password code was sent for the phone,
        // so one is sent through the API first.
        sendFindPwdCode(PHONE);
        // The screen takes the phone from PHONE_NUMBER_KEY; the next test shows what happens when
        // it is missing or badly formed.
        ResetPwdActivity reset = host.start(new Intent(app, ResetPwdActivity.class).putExtra(ResetPwdActivity.PHONE_NUMBER_KEY, PHONE));
        type(reset, R.id.et_reset_pwd_new_pwd, "newpass2");
        // Only the new password is typed, so the empty-confirmation check answers first.
        tap(reset, R.id.btn_reset_pwd);
        assertEquals("确认密码为空！", toast());
        type(reset, R.id.et_reset_pwd_confirm_code, "newpass2");
        tap(reset, R.id.btn_reset_pwd);
        host.idle(300);
        assertEquals("密码重置成功，请重新登录", toast());
        assertTrue(reset.isFinishing());
        assertEquals(0, api().login(PHONE, DesCipher.encrypt("newpass2")).execute().body().getStatus());
    }

    @Test
    public void secondStepChecksPhoneMatchAndAPriorCode() throws Exception {
        signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        // With no phone extra, the empty-phone check answers before anything is sent, even though
        // both passwords are filled.
        ResetPwdActivity noPhone = host.start(new Intent(app, ResetPwdActivity.class));
        type(noPhone, R.id.et_reset_pwd_new_pwd, "newpass2");
        type(noPhone, R.id.et_reset_pwd_confirm_code, "newpass2");
        tap(noPhone, R.id.btn_reset_pwd);
        assertEquals("手机号码为空！", toast());

        ResetPwdActivity badPhone = host.start(new Intent(app, ResetPwdActivity.class).putExtra(ResetPwdActivity.PHONE_NUMBER_KEY, "12800138000"));
        type(badPhone, R.id.et_reset_pwd_new_pwd, "newpass2");
        type(badPhone, R.id.et_reset_pwd_confirm_code, "newpass2");
        tap(badPhone, R.id.btn_reset_pwd);
        assertEquals("手机号码格式错误", toast());

        ResetPwdActivity reset = host.start(new Intent(app, ResetPwdActivity.class).putExtra(ResetPwdActivity.PHONE_NUMBER_KEY, PHONE));
        type(reset, R.id.et_reset_pwd_new_pwd, "newpass2");
        type(reset, R.id.et_reset_pwd_confirm_code, "newpass2");
        tap(reset, R.id.btn_reset_pwd);
        host.idle(300);
        // The phone is valid and the passwords match, but no find-password code was sent, so the
        // server refuses.
        assertEquals("without a find-password code", "请先获取短信验证码", toast());
        sendFindPwdCode(PHONE);
        // The new-password field still holds the earlier value, so only the confirmation changes
        // and the two now differ.
        type(reset, R.id.et_reset_pwd_confirm_code, "newpass3");
        tap(reset, R.id.btn_reset_pwd);
        host.idle(300);
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(reset.isFinishing());
        assertEquals("password kept", 0, api().login(PHONE, DesCipher.encrypt("secret1")).execute().body().getStatus());
    }

    // ---- job 5: log out ----

    @Test
    public void logOutReturnsTheAppToItsLoggedOutState() throws Exception {
        signIn(PHONE, "secret1");
        LoginManager.getInstance().clear();
        logIn(openLogin(), PHONE, "secret1");
        // host.launch starts the launcher again; waitFor gives that start up to 5000 ms to reach
        // its screen.
        host.launch();
        assertTrue("a logged-in start asks for the gesture", host.waitFor(5000) instanceof GestrueLockActivity);

        // Logs out through LoginManager rather than the UI; afterwards both the app's state and
        // the requests it sends read as logged out.
        LoginManager.getInstance().logout();
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("requests carry no token: not logged in", 1, api().mailList("1").execute().body().getStatus());
        openLogin(); // the launcher goes to the main screen, whose Mine tab asks for a login
    }

    // ---- helpers ----

    /** Launcher → main screen → Mine tab → the user name, which opens the login page when logged out. */
    private LoginAndRegisterActivity openLogin() throws Exception {
        MainActivity main = launchToMain();
        tap(main, R.id.rb_mine);
        tap(main, R.id.tv_person_username);
        Activity login = host.follow();
        // The activity is the failure message, so a failed check shows what opened instead, or
        // null if nothing did.
        assertTrue(String.valueOf(login), login instanceof LoginAndRegisterActivity);
        return (LoginAndRegisterActivity) login;
    }

    /**
     * Types both fields, taps, waits for the server and asserts the login, using the latest toast
     * as the failure message.
     */
    private void logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.et_login_user_name, phone);
        type(login, R.id.et_login_pwd, password);
        tap(login, R.id.btn_login);
        host.idle(300);
        assertTrue(toast(), LoginManager.getInstance().isLogin());
    }

    /** Types the captcha the server drew into the dialog the last tap opened. */
    private Dialog enterCaptcha(String phone) throws Exception {
        // The dialog must already be open from the caller's tap; after the text is set, the idle
        // lets the captcha check and the code request finish.
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        ((EditText) captcha.findViewById(R.id.psw_input)).setText(Store.captchaFor(phone));
        host.idle(300);
        return captcha;
    }

    /** A find-password code sent to the phone, as the forgotten-password screen has it sent. */
    private void sendFindPwdCode(String phone) throws Exception {
        // Asking for the image code makes the server draw a captcha for the phone, which
        // captchaFor then reads, so this call must come before the send.
        api().imgCode(phone).execute();
        assertEquals(0, api().sendFindPwdCode(phone, Store.captchaFor(phone), 1, "2").execute().body().getStatus());
    }

    /**
     * The inherited api bound to UserApi, which the tests call directly to check the server's
     * side.
     */
    private static UserApi api() {
        return api(UserApi.class);
    }

    /**
     * Returns a code that differs only in its first character: that digit plus one, with 9
     * wrapping to 0. For example, 4821 becomes 5821 and 9821 becomes 0821. The length is kept, so
     * the code passes format checks and fails only on its value. The input must be non-empty.
     */
    private static String wrong(String code) {
        return code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
    }
}
