/*
 * Checks the mine tab in three states. Signed in, it shows the user's profile and each entry opens
 * its screen. Logged out, entries that need an account go to login, while help stays open. The
 * customer service dialog shows its hotline and WeChat id, copies the id and dials the number.
 * openMine starts a new MainActivity, switches to the mine tab and keeps the activity in current,
 * which contactCustomerService reads back. Each entry is tapped and the last started intent is
 * compared with the screen the entry should open.
 */
package com.drarilix.finance.business.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.main.view.MineFragment;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.business.mine.view.FeedBackActivity;
import com.drarilix.finance.business.mine.view.HelpCenterActivity;
import com.drarilix.finance.business.mine.view.MessageActivity;
import com.drarilix.finance.business.mine.view.SettingActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.widgets.ContactCustomerServiceDialog;
import com.drarilix.finance.entity.LoginEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Jobs 7 and 18: the mine tab (user/index), its entries, and the contact customer service dialog. */
public class MineTabTest extends AppTestCase {

    @Test
    public void mineShowsTheUserAndOpensItsEntries() throws Exception {
        String web = System.getProperty("finance.web.url");
        LoginEntity user = signIn("13800000041", "pass1234");
        View mine = openMine();
        assertEquals(user.getNickName(), text(mine, R.id.tv_person_username));
        assertEquals("the welcome mail is unread", "1", text(mine, R.id.bv_mine_message_label));
        // A drawable on the avatar view means an avatar image was set.
        assertNotNull(((android.widget.ImageView) mine.findViewById(R.id.mciv_person)).getDrawable());

        tap(mine.findViewById(R.id.iv_mine_message));
        assertEquals(MessageActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(mine.findViewById(R.id.iv_mine_setting));
        assertEquals(SettingActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(mine.findViewById(R.id.item_help_center));
        assertEquals(HelpCenterActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(mine.findViewById(R.id.item_feed_back));
        assertEquals(FeedBackActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(mine.findViewById(R.id.mciv_person));
        // The avatar tap is idled before checking, so any work it queued on the main looper runs
        // before the started intent is read.
        host.idle(500);
        assertEquals(AccountSecurityActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(mine.findViewById(R.id.item_invitation));
        Intent invite = lastStarted();
        assertEquals(H5WebActivity.class.getName(), invite.getComponent().getClassName());
        // The invite link is the web base address plus register.html with the user's phone as id.
        // The same link is passed under both heml_url_text and myFriendsLink.
        assertEquals(web + "/register.html?id=13800000041", invite.getStringExtra("heml_url_text"));
        assertEquals(web + "/register.html?id=13800000041", invite.getStringExtra("myFriendsLink"));
    }

    @Test
    public void entriesNeedingAnAccountAskForLogin() throws Exception {
        View mine = openMine();
        // Each of these four entries must lead a logged-out user to login.
        for (int id : new int[]{R.id.mciv_person, R.id.iv_mine_setting, R.id.item_feed_back, R.id.item_invitation}) {
            tap(mine.findViewById(id));
            assertEquals(LoginAndRegisterActivity.class.getName(), lastStarted().getComponent().getClassName());
        }
        // Help is the exception and opens for a logged-out user.
        tap(mine.findViewById(R.id.item_help_center));
        assertEquals(HelpCenterActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void contactCustomerService() throws Exception {
        // Logged out: the mine tab's user/index carries the public fields.
        View mine = openMine();
        tap(mine.findViewById(R.id.item_contact_customer_service));
        // current was set by openMine, which started this main screen.
        MainActivity main = current;
        ContactCustomerServiceDialog dialog = find(main, ContactCustomerServiceDialog.class);
        // The hotline and WeChat id are placed into the dialog through the formatted string
        // resources, so the expected text is built the same way.
        assertEquals(main.getString(R.string.mine_contact_customer_service_phone, "400-000-0000"), text(dialog.getView(), R.id.tv_hotline));
        assertEquals(main.getString(R.string.mine_contact_customer_service_weixin, "service_account"), text(dialog.getView(), R.id.tv_wechatno));
        tap(dialog.getView().findViewById(R.id.btn_dialog_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts only the WeChat id on the clipboard, as the first clip item.
        assertEquals("service_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(dialog.getView().findViewById(R.id.btn_dialog_call));
        Intent call = lastStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the data is a tel: address.
        assertEquals("tel:400-000-0000", call.getData().toString());
    }

    // ---- helpers ----

    private MainActivity current;

    /** The main screen on its mine tab. */
    private View openMine() throws Exception {
        // A new MainActivity each time means each test starts from the sign-in state it set up
        // beforehand.
        current = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(current, R.id.rb_mine);
        host.idle(500);
        return find(current, MineFragment.class).getView();
    }
}
