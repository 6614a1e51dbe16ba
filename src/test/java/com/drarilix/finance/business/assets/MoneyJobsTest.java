/*
 * Tests the money screens reached from the assets tab: recharge, withdraw, transaction records,
 * the QR scan that confirms a big recharge, and the prompts the tab shows for each account status.
 * Each test sets up a user with signIn, signInWithAccount or signInWithMoney, then drives the
 * screens by tapping and typing. Results are checked against the server, mostly through
 * serverBalance after a depository page has opened. Accounts use ABC_CARD, whose bank allows 20000
 * per recharge, and the recharge test's limits depend on that.
 */
package com.drarilix.finance.business.assets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.mine.view.MineBankCardActivity;
import com.drarilix.stubserver.Store;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.view.BigRechargeActivity;
import com.drarilix.finance.business.assets.view.BigRechargeConfirmActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.assets.view.TransitionRecordsActivity;
import com.drarilix.finance.business.assets.view.WithdrawActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge, withdraw, transaction records, QR scan-login, the assets tab's gates. */
public class MoneyJobsTest extends AssetsJobTestCase {

    @Test
    public void rechargeShowsTheCardRefusesAnAmountOverTheLimitAndRaisesTheBalance() throws Exception {
        // An account with a bound card but no money, so the balance starts at 0.00.
        signInWithAccount("13800000001");
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_topup);
        RechargeActivity recharge = host.waitFor(2000);
        assertEquals("农业银行", text(recharge, R.id.tv_bank_name));
        assertEquals("单笔2万，单日5万", text(recharge, R.id.tv_quotas_description));
        assertEquals("￥0.00", text(recharge, R.id.tv_available_balance));

        tap(recharge, R.id.base_right_text);
        assertTrue(nextStarted().getStringExtra("heml_url_text").endsWith("/limit.html"));
        tap(recharge, R.id.tv_big_recharge);
        assertEquals(BigRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // One cent over the single-recharge limit of 20000: the app shows the limit toast and no
        // recharge reaches the server, so the balance stays 0.00.
        type(recharge, R.id.cet_recharge_amount, "20000.01");
        tap(recharge, R.id.btn_immediately_recharge);
        assertEquals("充值限额：单笔2万，单日5万", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", serverBalance());

        // The amount field keeps two decimals, so typing 1500.505 shows 1500.50.
        type(recharge, R.id.cet_recharge_amount, "1500.505");
        assertEquals("1500.50", text(recharge, R.id.cet_recharge_amount));
        tap(recharge, R.id.btn_immediately_recharge);
        host.idle(500);
        assertTrue(host.follow() instanceof H5WebActivity);
        // The recharge screen finishes once the depository page opens.
        assertTrue(recharge.isFinishing());
        assertEquals("1500.50", serverBalance());
    }

    @Test
    public void scanLoginCarriesTheScannedCodeToTheConfirmCall() throws Exception {
        signInWithAccount("13800000002");
        BigRechargeActivity big = host.start(new Intent(RuntimeEnvironment.getApplication(), BigRechargeActivity.class));
        tap(big, R.id.bt_scan);
        ShadowActivity.IntentForResult scan = shadowOf(big).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan start also sits in the plain started queue; taking it out here lets the final
        // check read the start that follows the confirm.
        nextStarted();
        // The host is the camera: it gives the scanner the code shown on the web page.
        Activity capture = host.start(new Intent(scan.intent).putExtra("code", "qr-4711"));
        // The capture activity's result is handed back to the big recharge screen by hand, and
        // that screen then opens the confirm screen with the code.
        shadowOf(big).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        BigRechargeConfirmActivity confirm = host.follow();
        assertEquals("qr-4711", confirm.getIntent().getStringExtra("code"));
        tap(confirm, R.id.btn_confirm);
        host.idle(500);
        // Confirming returns to the main screen and finishes the confirm screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void withdrawShowsTheFreeCountAsksToConfirmAndLowersTheBalance() throws Exception {
        signInWithMoney("13800000003", "1000");
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_withdraw);
        WithdrawActivity withdraw = host.waitFor(2000);
        assertEquals("￥1000.00", text(withdraw, R.id.tv_available_balance));
        assertEquals("农业银行", text(withdraw, R.id.tv_bank_name));
        // Three free withdrawals are left, so the dialog's fee below is zero.
        assertEquals("3次", text(withdraw, R.id.tv_withdraw_tips));

        type(withdraw, R.id.cet_withdraw_amount, "300");
        tap(withdraw, R.id.btn_apply_withdraw);
        assertEquals("提现手续费：￥0.00", dialogText(withdraw, R.id.tv_message_two));
        tap(dialogView(withdraw, R.id.tv_operation_dialog_confirm));
        host.idle(500);
        assertTrue(host.follow() instanceof H5WebActivity);
        // 1000 minus the 300 withdrawn leaves 700.00.
        assertEquals("700.00", serverBalance());
    }

    @Test
    public void recordsListThisUsersMovesAndPage() throws Exception {
        signInWithAccount("13800000004");
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_balance);
        TransitionRecordsActivity records = host.waitFor(2000);
        assertTrue(shows(records.findViewById(R.id.rv_transition_list), "暂无交易记录"));
        records.finish();

        for (int i = 1; i <= 12; i++) {
            // Recharges of 1 to 12 add up to 78; their statuses are not checked.
            api().submitRecharge(String.valueOf(i)).execute();
        }
        tap(main, R.id.ll_asset_balance);
        records = host.waitFor(2000);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_transition_list);
        // The first page shows ten rows.
        assertEquals(10, rows(list));
        // Newest first, with the balance after each move.
        assertTrue(shows(list, "+12.00"));
        // 78.00 is the balance after the newest move, the +12.00 recharge.
        assertTrue(shows(list, "78.00"));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle(2000);
        // The second page brings in the other two.
        assertEquals(12, rows(list));
    }

    @Test
    public void feeRuleAfterTheFreeWithdrawalsAndTheRecordFilter() throws Exception {
        signInWithMoney("13800000005", "1000");
        for (int i = 0; i < 3; i++) {
            // Three withdrawals of 100 use up the free ones and leave 700.
            assertEquals(0, api().submitWithdraw("100").execute().body().getStatus());
        }
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_withdraw);
        WithdrawActivity withdraw = host.waitFor(2000);
        assertEquals("0次", text(withdraw, R.id.tv_withdraw_tips));
        type(withdraw, R.id.cet_withdraw_amount, "100.01");
        tap(withdraw, R.id.btn_apply_withdraw);
        // 0.2% of 100.01 is 0.20002: the dialog shows 0.20 and the server takes the same.
        assertEquals("提现手续费：￥0.20", dialogText(withdraw, R.id.tv_message_two));
        tap(dialogView(withdraw, R.id.tv_operation_dialog_confirm));
        host.idle(500);
        // 700 - 100.01 - 0.20 fee = 599.79.
        assertEquals("599.79", serverBalance());

        // Leaves the depository page so that the main screen can be tapped again.
        host.follow();
        tap(main, R.id.ll_asset_balance);
        TransitionRecordsActivity records = host.waitFor(2000);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_transition_list);
        // Six moves: the four withdrawals, the fee, and one record left by signInWithMoney's
        // funding.
        assertEquals(6, rows(list));
        filter(records, R.id.withdraw_record);
        assertEquals("提现记录", text(records, R.id.base_title));
        // Each filter also changes the title.
        assertEquals(4, rows(list));
        filter(records, R.id.other_record);
        assertEquals("其他记录", text(records, R.id.base_title));
        assertEquals(1, rows(list));
        assertTrue(shows(list, "-0.20"));
        filter(records, R.id.back_record);
        // The back_record filter finds nothing here, and the list shows its empty text.
        assertEquals(0, rows(list));
        assertTrue(shows(list, "暂无交易记录"));
    }

    @Test
    public void theAssetsTabGatesByAccountStatus() throws Exception {
        // 30: no depository account: the status panel leads to opening one.
        signIn("13800000006", "abc12345");
        MainActivity main = assetsTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_assets_status).getVisibility());
        tap(main, R.id.btn_assets_status);
        assertEquals(AccountInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 33: an account whose card was unbound: recharge leads to binding a card.
        MineApi mine = api(MineApi.class);
        signInWithAccount("13800000007");
        // Unbinding leaves this account without a card.
        assertEquals(0, mine.getUnbindBankCard().execute().body().getStatus());
        main = assetsTab();
        tap(main, R.id.ll_asset_topup);
        assertEquals("请先绑定银行卡", dialogTextOf(main));
        tap(dialogView(main, R.id.tv_operation_dialog_confirm));
        assertEquals(BindBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 34: the card is being unbound: withdraw leads to the card screen.
        signInWithAccount("13800000008");
        // Unbinding goes in steps: an SMS code is sent, checked together with the card number and
        // the code the server last sent, an ID image is uploaded, and then the unbind call is
        // made; afterwards the card is still being unbound.
        mine.sendUnbindCode("").execute();
        assertEquals(0, mine.checkUnbindBankCard(ABC_CARD, Store.lastSmsCode("13800000008")).execute().body().getStatus());
        mine.uploadUnbindBankImage(MultipartBody.Part.createFormData("file", "id.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))).execute();
        assertEquals(0, mine.unbindBank(1).execute().body().getStatus());
        main = assetsTab();
        tap(main, R.id.ll_asset_withdraw);
        assertEquals("您的银行卡正在解绑中", dialogTextOf(main));
        tap(dialogView(main, R.id.tv_operation_dialog_confirm));
        assertEquals(MineBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private void filter(TransitionRecordsActivity records, int item) throws Exception {
        tap(records, R.id.base_right_text);
        // Robolectric records the latest popup window shown, which here is the filter menu the tap
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(item));
        // The idle lets the list reload for the chosen filter.
        host.idle(300);
    }

    /** The text of the status prompt's message line. */
    private static String dialogTextOf(FragmentActivity activity) {
        // The message id names a container, and its last child is the TextView holding the prompt
        // text.
        ViewGroup box = (ViewGroup) dialogView(activity, R.id.tv_single_operation_dialog_message);
        return ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString();
    }
}
