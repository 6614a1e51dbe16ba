/*
 * Each test signs in a user in a given state, opens the main screen on its assets tab through
 * openAssets, then reads the AssetsFragment's views and checks which activity a tap starts through
 * lastStarted. openAssets starts a fresh MainActivity each time, so a test calls it again after
 * every sign-in to make the tab read the new state. The no-answer case stops the stub server and
 * restarts it on the port taken from the finance.web.url property, inside a finally, so later
 * tests can still reach it.
 */
package com.drarilix.finance.business.main;

import android.content.Intent;
import android.view.View;

import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.assets.view.WithdrawActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.AssetsFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The assets tab's totals, hidden amounts, account status panel and the recharge/withdraw gates. */
public class AssetsTabTest extends AppTestCase {

    @Test
    public void assetsShowTotalsThatCanBeHidden() throws Exception {
        // A balance of 1000 gives 1000.00 for both the total and the balance, and 0.00 for income,
        // since nothing has been invested.
        signInWithMoney("13800000031", "1000");
        View assets = openAssets();
        assertEquals(View.VISIBLE, assets.findViewById(R.id.swipe_refresh_assets).getVisibility());
        assertEquals(View.GONE, assets.findViewById(R.id.rl_assets_status).getVisibility());
        assertEquals("￥1000.00", text(assets, R.id.tv_total_assets));
        assertEquals("￥1000.00", text(assets, R.id.tv_asset_balance));
        assertEquals("￥0.00", text(assets, R.id.tv_asset_income));
        // The checkbox masks every amount with asterisks, and a second tap brings the figures
        // back.
        tap(assets.findViewById(R.id.check_show_amount));
        assertEquals("*****", text(assets, R.id.tv_total_assets));
        assertEquals("*****", text(assets, R.id.tv_asset_balance));
        assertEquals("*****", text(assets, R.id.tv_asset_expected));
        tap(assets.findViewById(R.id.check_show_amount));
        assertEquals("￥1000.00", text(assets, R.id.tv_asset_balance));
        // With an account and a card the entries open their screens.
        tap(assets.findViewById(R.id.ll_asset_topup));
        assertEquals(RechargeActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(assets.findViewById(R.id.ll_asset_withdraw));
        assertEquals(WithdrawActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void statusPanelAndGatesByAccountState() throws Exception {
        // This is the base address of the stub server, used both for the expected bank page link
        // and for the port to restart it on.
        String web = System.getProperty("finance.web.url");
        // Logged out: the panel leads to the login screen, its link to the bank page of the home page.
        View assets = openAssets();
        // isShown also needs every parent to be visible, so this proves the panel is really on
        // screen.
        assertTrue("the status panel shows", assets.findViewById(R.id.rl_assets_status).isShown());
        assertEquals(View.GONE, assets.findViewById(R.id.swipe_refresh_assets).getVisibility());
        tap(assets.findViewById(R.id.btn_assets_status));
        assertEquals(LoginAndRegisterActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(assets.findViewById(R.id.tv_asset_details));
        Intent page = lastStarted();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(web + "/page/bank", page.getStringExtra("heml_url_text"));

        // No depository account: the panel leads to opening one.
        signIn("13800000032", "pass1234");
        assets = openAssets();
        assertTrue("the status panel shows", assets.findViewById(R.id.rl_assets_status).isShown());
        tap(assets.findViewById(R.id.btn_assets_status));
        assertEquals(AccountInfoActivity.class.getName(), lastStarted().getComponent().getClassName());

        // An account without a card: recharge asks to bind one first.
        signInWithAccount("13800000033");
        // Unbinding the card through the API leaves an account with no card, so recharge is gated.
        assertEquals(0, api(MineApi.class).getUnbindBankCard().execute().body().getStatus());
        assets = openAssets();
        assertEquals(View.VISIBLE, assets.findViewById(R.id.swipe_refresh_assets).getVisibility());
        tap(assets.findViewById(R.id.ll_asset_topup));
        OperationDialog gate = find((MainActivity) assets.getContext(), OperationDialog.class);
        assertNotNull("the gate dialog shows", gate);
        tap(gate.getView().findViewById(R.id.tv_operation_dialog_confirm));
        assertEquals(BindBankCardActivity.class.getName(), lastStarted().getComponent().getClassName());

        // No answer: the error panel, and its retry brings the totals back.
        int port = URI.create(web).getPort();
        StubServer.stop();
        try {
            assets = openAssets();
            assertTrue("the error panel shows", assets.findViewById(R.id.rl_net_error).isShown());
        } finally {
            StubServer.start(port);
        }
        // With the server back, the retry clears the error panel and the zero balance of this
        // account shows again.
        tap(assets.findViewById(R.id.btn_state_refresh));
        assertEquals(View.GONE, assets.findViewById(R.id.rl_net_error).getVisibility());
        assertEquals("￥0.00", text(assets, R.id.tv_asset_balance));
    }

    // ---- helpers ----

    /** The main screen on its assets tab (the home page loads first, as on a start). */
    private View openAssets() throws Exception {
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.idle(500);
        tap(main, R.id.rb_property);
        host.idle(500);
        // Returns the fragment's root view, so tests look up the tab's ids under it rather than
        // under the whole activity.
        return find(main, AssetsFragment.class).getView();
    }
}
