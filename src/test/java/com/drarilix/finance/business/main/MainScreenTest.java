/*
 * Checks main-screen behaviour: two back presses to exit, the financial tab's three pages, the
 * version update offer and download, the offer to open a depository account after login, and a
 * login that has expired. Version and token behaviour are steered by setting Store's static fields
 * before the main screen starts, so each test sets them first. Dialogs are found on the activity
 * with find and answered by tapping their buttons.
 */
package com.drarilix.finance.business.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.drarilix.androidlib.util.StreamUtil;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.main.view.FinancialFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.widgets.OpenAccountDialog;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.VersionDownloadDialog;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 5, 8, 9 and 10: the main screen's tabs, back, version update, open-account offer, expired login. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void doubleBackExits() throws Exception {
        MainActivity main = launchToMain();
        // The key event goes straight to onKeyDown, the same path a hardware back press takes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.hint_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press follows at once, well inside the window the first press opened.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("a second back within 2 s closes the app", main.isFinishing());
    }

    @Test
    public void financialTabHoldsThreePages() throws Exception {
        MainActivity main = launchToMain();
        tap(main, R.id.rb_financial);
        FinancialFragment financial = find(main, FinancialFragment.class);
        TabLayout tabs = (TabLayout) financial.getView().findViewById(R.id.tab_layout);
        ViewPager pages = (ViewPager) financial.getView().findViewById(R.id.viewpager);
        String[] titles = main.getResources().getStringArray(R.array.strings_financial_tabs_titles);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(titles[2], tabs.getTabAt(2).getText().toString());
        // Selecting the third tab and idling lets the pager follow the tab selection to page index
        // 2.
        tabs.getTabAt(2).select();
        host.idle(0);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // A latest version above the app's own makes the start-up check offer an update.
        Store.latestVersion = "9.9.9";
        File apk = new File(StreamUtil.getApkPath(RuntimeEnvironment.getApplication()));
        apk.getParentFile().mkdirs();
        // The empty file left at the download path must not stop a new download; the final size
        // check sees 64 KiB, not 0.
        new FileOutputStream(apk).close(); // left by an earlier download
        MainActivity main = launchToMain();
        OperationDialog offer = find(main, OperationDialog.class);
        assertEquals(main.getString(R.string.tips_new_version), text(offer.getView(), R.id.tv_single_operation_dialog_title));
        tap(offer.getView().findViewById(R.id.tv_operation_dialog_confirm));

        VersionDownloadDialog download = find(main, VersionDownloadDialog.class);
        assertTrue("the download dialog shows", download.getDialog().isShowing());
        assertEquals("an optional update may be given up", View.VISIBLE,
                download.getView().findViewById(R.id.iv_version_download_close).getVisibility());
        Intent install = null;
        // Polls up to 20 × 500 ms (10 s) for the installer intent, stopping at the first one
        // found.
        for (int i = 0; i < 20 && install == null; i++) {
            host.idle(500);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the package is handed to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content address it may read: a file address is refused from Android 7.
        assertEquals(FileProvider.getUriForFile(main, "com.drarilix.finance.fileprovider", apk), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // 64 * 1024 = 65536 bytes, the full size the test requires the download to reach.
        assertEquals(64 * 1024, apk.length());
        assertEquals("100%", text(download.getView(), R.id.tv_version_download_percent));
        assertEquals(View.VISIBLE, download.getView().findViewById(R.id.bt_install).getVisibility());
    }

    @Test
    public void declineUpdateByKind() throws Exception {
        // An optional update is only put off.
        Store.latestVersion = "9.9.9";
        MainActivity main = launchToMain();
        OperationDialog offer = find(main, OperationDialog.class);
        // The cancel label names what declining does: put off here, and exit the app in the forced
        // case below.
        assertEquals("稍后再说", text(offer.getView(), R.id.tv_operation_dialog_cancel));
        tap(offer.getView().findViewById(R.id.tv_operation_dialog_cancel));
        assertFalse(main.isFinishing());
        // A client below the oldest one served must update: declining closes the app.
        Store.minVersion = "2.0.0";
        main = launchToMain();
        offer = find(main, OperationDialog.class);
        assertEquals("退出应用", text(offer.getView(), R.id.tv_operation_dialog_cancel));
        tap(offer.getView().findViewById(R.id.tv_operation_dialog_cancel));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginOffersToOpenTheDepositoryAccount() throws Exception {
        // The user is first created and signed in through the API, then logged out and logged in
        // again through the UI, because only the screen's login flow is checked for the offer.
        signIn("13800000011", PASSWORD);
        MainActivity main = loginAgainThroughTheScreen("13800000011");
        OpenAccountDialog offer = find(main, OpenAccountDialog.class);
        tap(offer.getView().findViewById(R.id.bt_goto));
        assertEquals(AccountInfoActivity.class.getName(), lastStarted().getComponent().getClassName());
        // After the tap the dialog is gone from the activity.
        assertNull(find(main, OpenAccountDialog.class));
    }

    @Test
    public void expiredLoginSendsToTheLoginScreen() throws Exception {
        signIn("13800000014", PASSWORD);
        // A negative token lifetime makes the login held from signIn count as expired by the time
        // the main screen asks the server.
        Store.tokenTtlMillis = -1;
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.idle(500);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAndRegisterActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Logs out, logs in on the login screen reached from the mine tab, and comes back to the main screen. */
    private MainActivity loginAgainThroughTheScreen(String phone) throws Exception {
        // The local login is cleared so the mine tab treats the user as a visitor and its avatar
        // leads to login.
        LoginManager.getInstance().clear();
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.rb_mine);
        tap(main, R.id.mciv_person);
        // follow returns the activity the tap started, here the login screen.
        Activity login = host.follow();
        assertTrue(login instanceof LoginAndRegisterActivity);
        type(login, R.id.et_login_user_name, phone);
        type(login, R.id.et_login_pwd, PASSWORD);
        tap(login, R.id.btn_login);
        host.idle(500);
        assertTrue("logged in", LoginManager.getInstance().isLogin());
        assertTrue(login.isFinishing());
        lastStarted();
        // A new MainActivity is started so it loads as logged in and can show the open-account
        // offer.
        return host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }
}
