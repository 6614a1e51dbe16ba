/*
 * Checks the account and security screens reached from the mine tab. Each test opens the page with
 * accountSecurity, taps a row, takes the next screen with next and drives its fields. Results
 * reach the page through returnResult or comeBackTo. Values the server hands out are read from
 * Store, such as the captcha drawn for a key and the last code sent to a phone or mailbox. The
 * rule tests check the toast or hint each wrong input gives. Some flows need the depository
 * account opened first, so openAccount is called before the step that depends on it.
 */
package com.drarilix.finance.business.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.business.mine.view.AuthenticationActivity;
import com.drarilix.finance.business.mine.view.BindMailBoxActivity;
import com.drarilix.finance.business.mine.view.ContactAddressActivity;
import com.drarilix.finance.business.mine.view.EmergencyContactActivity;
import com.drarilix.finance.business.mine.view.ModifyLoginPwdActivity;
import com.drarilix.finance.business.mine.view.ModifyPhoneActivity;
import com.drarilix.finance.business.mine.view.OriginalPhoneVerificationActivity;
import com.drarilix.finance.business.mine.view.SetUserNameActivity;
import com.drarilix.finance.business.mine.view.SettingActivity;
import com.drarilix.finance.business.mine.view.UserPhoneActivity;
import com.drarilix.finance.custom.upload.ImageSelectorActivity;
import com.drarilix.stubserver.Store;

import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.reflect.Method;

import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.custom.widgets.CityPickerDialog;
import com.drarilix.finance.custom.widgets.OpenAccountDialog;
import com.drarilix.finance.custom.widgets.PickerDialog;
import com.drarilix.finance.util.DesCipher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and security jobs, from the mine tab against the stand-in server. */
public class AccountSecurityTest extends MineTestCase {

    /** Answers the image-captcha dialog with the code the server drew for the given key. */
    private void answerCaptcha(String key) throws Exception {
        // Setting the captcha text alone submits it: no button is tapped, and the dialog must be
        // closed after one idle. The first idle lets the dialog finish setting up before its field
        // is filled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        host.idle(0);
        ((EditText) dialog.findViewById(R.id.psw_input)).setText(Store.captchaFor(key));
        host.idle(0);
        assertTrue("captcha accepted", !dialog.isShowing());
    }

    @Test
    public void accountSecurityPageShowsTheProfileAndEachRowOpensItsScreen() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        // The page shows the user name, the phone masked to its first three and last four digits,
        // and the card state for a user with no card bound.
        assertEquals("u1001", rowText(page, R.id.item_user_name));
        assertEquals("138****0001", rowText(page, R.id.item_user_cellphone));
        assertEquals("未绑定", rowText(page, R.id.item_user_bank_cards));
        int[] rows = {R.id.item_user_name, R.id.item_user_cellphone, R.id.item_modify_login_pwd, R.id.item_user_mailbox,
                R.id.item_user_emergency_contact, R.id.item_user_contact_address};
        Class<?>[] screens = {SetUserNameActivity.class, UserPhoneActivity.class, ModifyLoginPwdActivity.class,
                BindMailBoxActivity.class, EmergencyContactActivity.class, ContactAddressActivity.class};
        // rows and screens are parallel arrays. getNextStartedActivity removes each intent as it
        // reads it, so each pass sees the one its own tap started.
        for (int i = 0; i < rows.length; i++) {
            tap(page, rows[i]);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void avatarPickedFromTheDeviceIsUploadedAndShown() throws Exception {
        // The device's shared storage, as a phone has it, with one photo in its pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        writePng(photo);
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.rl_avatar);
        ImageSelectorActivity selector = next(ImageSelectorActivity.class);
        GridView grid = findGrid(selector);
        assertEquals("the grid lists the device's picture", 1, grid.getAdapter().getCount());
        // Clicking grid item 0 picks the only photo, and the selector hands it to the system crop
        // screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The system's crop screen: it writes the cut image where it is asked to and answers OK.
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in EXTRA_OUTPUT, so the test writes a PNG there,
        // as a crop screen would.
        File cut = new File(((android.net.Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cut.getParentFile().mkdirs();
        writePng(cut);
        // The crop's OK result goes back to the selector, and returnResult passes the selector's
        // result on to the page, which uploads the image.
        shadowOf(selector).receiveResult(crop, Activity.RESULT_OK, null);
        returnResult(selector, page);
        host.idle(500);
        assertEquals("头像设置成功", toast());
        // The uploaded address is kept under avatarUrl in the gestrue_pwd preferences, so success
        // is read from there.
        String url = page.getSharedPreferences("gestrue_pwd", 0).getString("avatarUrl", "");
        assertTrue(url, url.contains("/avatar/1001.png"));
    }

    /**
     * The grid is taken as the last child of the image_grid container.
     */
    private static GridView findGrid(Activity a) {
        android.view.ViewGroup box = (android.view.ViewGroup) a.findViewById(R.id.image_grid);
        return (GridView) box.getChildAt(box.getChildCount() - 1);
    }

    private static void writePng(File file) throws Exception {
        // An 8×8 bitmap saved as PNG is enough to count as a picture for the selector and the
        // upload.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void userNameIsSetOnceAndShown() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_name);
        SetUserNameActivity setName = next(SetUserNameActivity.class);
        assertEquals("u1001", text(setName, R.id.cet_set_username));
        // A name of a single space is refused as empty.
        type(setName, R.id.cet_set_username, " ");
        tap(setName, R.id.btn_modify_user_name);
        assertEquals("请输入用户名", toast());
        type(setName, R.id.cet_set_username, "alice_01");
        tap(setName, R.id.btn_modify_user_name);
        returnResult(setName, page);
        assertEquals("alice_01", rowText(page, R.id.item_user_name));
        // Once a name is set the row is disabled, so it cannot be set again.
        assertTrue("a name is set once", !page.findViewById(R.id.item_user_name).isEnabled());
    }

    @Test
    public void phoneIsChangedAfterTheOldPhoneIsVerified() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_cellphone);
        UserPhoneActivity userPhone = next(UserPhoneActivity.class);
        assertEquals("138****0001", text(userPhone, R.id.tv_cellphone));
        tap(userPhone, R.id.btn_modify_cellphone);
        OriginalPhoneVerificationActivity verify = next(OriginalPhoneVerificationActivity.class);
        // Going on without a code gives the expected toast and stays on the screen.
        tap(verify, R.id.btn_original_phone_next);
        assertEquals("请输入短信验证码", toast());
        tap(verify, R.id.btn_infor_obtain_code);
        answerCaptcha(PHONE);
        type(verify, R.id.cet_verification_code, Store.lastSmsCode(PHONE));
        tap(verify, R.id.btn_original_phone_next);
        ModifyPhoneActivity modify = next(ModifyPhoneActivity.class);
        String newPhone = "13900000009";
        type(modify, R.id.cet_new_phone, newPhone);
        tap(modify, R.id.btn_infor_obtain_code);
        answerCaptcha(newPhone);
        type(modify, R.id.cet_verification_code, Store.lastSmsCode(newPhone));
        tap(modify, R.id.btn_modify_phone_confirm);
        // Confirming the new phone brings up AccountSecurityActivity again; the idle lets it load
        // the new masked number.
        AccountSecurityActivity back = next(AccountSecurityActivity.class);
        host.idle(0);
        assertEquals("139****0009", rowText(back, R.id.item_user_cellphone));
    }

    @Test
    public void lostOldPhoneIsReplacedAfterTheIdentityCheck() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        // The lost-phone path is run for a user whose depository account has been opened.
        openAccount(PHONE);
        tap(page, R.id.item_user_cellphone);
        tap(next(UserPhoneActivity.class), R.id.btn_modify_cellphone);
        tap(next(OriginalPhoneVerificationActivity.class), R.id.tv_original_phone_lost_help);
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        type(auth, R.id.cet_authentication_username, "张三");
        tap(auth, R.id.btn_confirm_next);
        assertEquals("请输入您的身份证号码", toast());
        type(auth, R.id.cet_authentication_id_card, "11010519491231002X");
        tap(auth, R.id.btn_confirm_next);
        H5WebActivity web = next(H5WebActivity.class);
        // The page's button calls the app through the bridge, as its script would.
        BridgeWebView bridge = find(web.getWindow().getDecorView(), BridgeWebView.class);
        Object nativeSide = shadowOf(bridge).getJavascriptInterface("_jsBridgeNative");
        Method call = nativeSide.getClass().getMethod("callNative", String.class, String.class, String.class);
        call.setAccessible(true);
        // callNative is invoked with the handler name as the page would send it, spelling
        // included. The idle lets the screen it starts come up.
        call.invoke(nativeSide, "startModifyPhoneActivty", "", "");
        host.idle(0);
        ModifyPhoneActivity modify = next(ModifyPhoneActivity.class);
        type(modify, R.id.cet_new_phone, "13900000009");
        tap(modify, R.id.btn_infor_obtain_code);
        answerCaptcha("13900000009");
        type(modify, R.id.cet_verification_code, Store.lastSmsCode("13900000009"));
        tap(modify, R.id.btn_modify_phone_confirm);
        assertEquals("139****0009", rowText(next(AccountSecurityActivity.class), R.id.item_user_cellphone));
    }

    /**
     * Depth-first search that returns the root itself when it matches, otherwise the first match
     * among its children in child order, and null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void depositoryAccountIsOpenedFromTheBankCardRow() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_bank_cards);
        // With no depository account, the bank card row offers to open one; bt_goto accepts the
        // offer.
        tap(dialogFragment(page, OpenAccountDialog.class).getView().findViewById(R.id.bt_goto));
        AccountInfoActivity info = next(AccountInfoActivity.class);
        type(info, R.id.cet_cgt_real_name, "张三");
        tap(info, R.id.btn_cgt_account_next);
        // The ID number is required, so the first attempt with only a name stops at its toast.
        assertEquals("请输入身份证号", toast());
        type(info, R.id.cet_cgt_id_card, "11010519491231002X");
        type(info, R.id.cet_cgt_card_no, "6222020000000001");
        type(info, R.id.cet_cgt_cellphone, PHONE);
        tap(info, R.id.btn_cgt_account_next);
        assertNotNull(next(H5WebActivity.class));
        // cgtStatus "2" from the server is the state the account reaches after the form is sent.
        assertEquals("2", api().getAccountSecurity().execute().body().getResult().getCgtStatus());
        // Back on the page, the card row no longer routes to the account opening: it opens the card.
        comeBackTo(page);
        tap(page, R.id.item_user_bank_cards);
        assertNotNull(next(MineBankCardActivity.class));
    }

    @Test
    public void mailboxIsBoundWithTheCodeSentToIt() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_mailbox);
        BindMailBoxActivity mail = next(BindMailBoxActivity.class);
        tap(mail, R.id.btn_infor_obtain_code);
        assertEquals("请输入您的常用邮箱地址", toast());
        type(mail, R.id.cet_mail, "me@example.com");
        tap(mail, R.id.btn_infor_obtain_code);
        // Store records codes per destination, so the mailbox address is the key here.
        type(mail, R.id.cet_verification_code, Store.lastSmsCode("me@example.com"));
        tap(mail, R.id.btn_bind_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(mail).getResultCode());
        assertTrue(mail.isFinishing());
    }

    @Test
    public void emergencyContactAndAddressAreSavedAndShownAgain() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_emergency_contact);
        EmergencyContactActivity contact = next(EmergencyContactActivity.class);
        type(contact, R.id.cet_emergency_contact_username, "李四");
        tap(contact, R.id.btn_emergency_contact_confirm);
        assertEquals("请选择亲属关系", toast());
        tap(contact, R.id.rl_emergency_contact_relationship);
        // The picker's first child is taken as its button bar, and the bar's second child is
        // tapped. The relationship shown later must be the one this tap picks.
        ViewGroup bar = (ViewGroup) ((ViewGroup) dialogFragment(contact, PickerDialog.class).getView()).getChildAt(0);
        tap(bar.getChildAt(1));
        type(contact, R.id.cet_emergency_contact_cellphone, "13700000007");
        tap(contact, R.id.btn_emergency_contact_confirm);
        assertTrue(contact.isFinishing());
        tap(page, R.id.item_user_emergency_contact);
        contact = next(EmergencyContactActivity.class);
        assertEquals("李四", text(contact, R.id.cet_emergency_contact_username));
        assertEquals("父母", text(contact, R.id.tv_emergency_contact_relationship));

        tap(page, R.id.item_user_contact_address);
        ContactAddressActivity address = next(ContactAddressActivity.class);
        tap(address, R.id.rl_contact_address_location);
        // Completing the city picker without scrolling keeps its default choice, read back below
        // as province and city separated by a space.
        tap(dialogFragment(address, CityPickerDialog.class).getView().findViewById(R.id.tv_dialogComplete));
        tap(address, R.id.btn_contact_address_confirm);
        assertEquals("请填写详细信息", toast());
        type(address, R.id.cet_contact_address_details, "长安街1号");
        tap(address, R.id.btn_contact_address_confirm);
        assertTrue(address.isFinishing());
        tap(page, R.id.item_user_contact_address);
        address = next(ContactAddressActivity.class);
        assertEquals("北京市 北京市", text(address, R.id.tv_contact_address_location));
        assertEquals("长安街1号", text(address, R.id.cet_contact_address_details));
    }

    @Test
    public void loginPasswordAndDepositoryPasswordAreChanged() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_modify_login_pwd);
        ModifyLoginPwdActivity pwd = next(ModifyLoginPwdActivity.class);
        type(pwd, R.id.cet_old_pwd, PASSWORD);
        tap(pwd, R.id.btn_modify_confirm);
        assertEquals("请输入您的新密码", toast());
        type(pwd, R.id.cet_new_pwd, "newpass99");
        tap(pwd, R.id.btn_modify_confirm);
        assertTrue(pwd.isFinishing());
        // A separate client logs in with the new password, encrypted with DesCipher as the login
        // call is given it; status 0 confirms the change took effect.
        UserApi users = new com.drarilix.androidlib.net.HttpFactory.Builder().build().create(UserApi.class);
        assertEquals(0, users.login(PHONE, DesCipher.encrypt("newpass99")).execute().body().getStatus());

        // The depository's transaction password: its page opens once the account is open.
        tap(main, R.id.iv_mine_setting);
        SettingActivity settings = next(SettingActivity.class);
        tap(settings, R.id.item_modify_transaction_pwd);
        // Before the account is opened, the transaction password row offers to open one instead of
        // opening its page.
        assertNotNull(dialogFragment(settings, OpenAccountDialog.class));
        openAccount(PHONE);
        tap(settings, R.id.item_modify_transaction_pwd);
        assertNotNull(next(H5WebActivity.class));
    }

    @Test
    public void userNameRules() throws Exception {
        signIn("13800000002", PASSWORD);
        // signIn sets up a second user, who takes bob_01. accountSecurity then opens the page for
        // the test's own user, so BOB_01 below must be refused as taken, meaning names are
        // compared without regard to case.
        api().modifyUsername("bob_01").execute();
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_name);
        SetUserNameActivity setName = next(SetUserNameActivity.class);
        // "1abc" breaks the rule that a name starts with a letter, and "ab" is shorter than four
        // characters; both get the same format message.
        String[][] cases = {{"1abc", "用户名需以字母开头，4-16位字母、数字或下划线"}, {"ab", "用户名需以字母开头，4-16位字母、数字或下划线"},
                {"BOB_01", "该用户名已被使用"}};
        for (String[] c : cases) {
            type(setName, R.id.cet_set_username, c[0]);
            tap(setName, R.id.btn_modify_user_name);
            assertEquals(c[0], c[1], toast());
            assertTrue(!setName.isFinishing());
        }
    }

    @Test
    public void phoneRules() throws Exception {
        signIn("13800000002", PASSWORD);
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_user_cellphone);
        tap(next(UserPhoneActivity.class), R.id.btn_modify_cellphone);
        OriginalPhoneVerificationActivity verify = next(OriginalPhoneVerificationActivity.class);
        tap(verify, R.id.btn_infor_obtain_code);
        answerCaptcha(PHONE);
        // Types a six-digit code sure to differ from the one sent, so the wrong-code toast is
        // shown.
        type(verify, R.id.cet_verification_code, "000000".equals(Store.lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(verify, R.id.btn_original_phone_next);
        assertEquals("短信验证码错误或已过期", toast());
        type(verify, R.id.cet_verification_code, Store.lastSmsCode(PHONE));
        tap(verify, R.id.btn_original_phone_next);
        ModifyPhoneActivity modify = next(ModifyPhoneActivity.class);
        tap(modify, R.id.btn_infor_obtain_code);
        assertEquals("请输入新手机号码", toast());
        // A number another user holds gets no code: the dialog stays open with the reason.
        type(modify, R.id.cet_new_phone, "13800000002");
        tap(modify, R.id.btn_infor_obtain_code);
        // Asking for a code for a number held by another user leaves the captcha dialog open, with
        // the reason in its hint.
        Dialog dialog = ShadowDialog.getLatestDialog();
        host.idle(0);
        ((EditText) dialog.findViewById(R.id.psw_input)).setText(Store.captchaFor("13800000002"));
        host.idle(0);
        assertEquals("该手机号已被使用", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        // A seven-digit number fails the phone format check at confirm, even with a code filled
        // in.
        type(modify, R.id.cet_new_phone, "1390000");
        type(modify, R.id.cet_verification_code, "123456");
        tap(modify, R.id.btn_modify_phone_confirm);
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void passwordRules() throws Exception {
        AccountSecurityActivity page = accountSecurity();
        tap(page, R.id.item_modify_login_pwd);
        ModifyLoginPwdActivity pwd = next(ModifyLoginPwdActivity.class);
        tap(pwd, R.id.btn_modify_confirm);
        assertEquals("请输入您的原密码", toast());
        // With both fields filled, the old password is checked by the server and rejected as
        // wrong.
        type(pwd, R.id.cet_old_pwd, "wrong999");
        type(pwd, R.id.cet_new_pwd, "newpass99");
        tap(pwd, R.id.btn_modify_confirm);
        assertEquals("原密码不正确", toast());
        type(pwd, R.id.cet_old_pwd, PASSWORD);
        // "short" has five characters, below the six the length rule needs.
        type(pwd, R.id.cet_new_pwd, "short");
        tap(pwd, R.id.btn_modify_confirm);
        assertEquals("密码长度为6-20位", toast());
        assertTrue(!pwd.isFinishing());
    }
}
