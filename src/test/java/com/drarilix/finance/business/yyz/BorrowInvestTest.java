/*
 * Tests the borrow confirm screen YyzSureActivity. Each test opens it from the financial tab's
 * list with openBorrow, or straight from its intent with startBorrow, then types amounts on the
 * screen's keyboard with typeAmount and tapKey. Labels, toasts and dialogs are checked on screen.
 * Buying goes through btn_submit and one or two dialogs answered with tapDialog, and the result is
 * then checked on the server with serverBalance and borrowOnServer. returnResult hands a finished
 * page's result back to the confirm screen.
 */
package com.drarilix.finance.business.yyz;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.TextView;

import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.InvestSuccessActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.business.yyz.view.YyzFavourableActivity;
import com.drarilix.finance.business.yyz.view.YyzSureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The borrow confirm screen, investing in a borrow and choosing a voucher for it, against the stand-in server. */
public class BorrowInvestTest extends BorrowJobTestCase {

    private static final String PHONE = "13800138011";
    /**
     * A second buyer who holds little money, used where the balance must fall short.
     */
    private static final String OTHER = "13900139011";
    private static final String A001 = "车辆周转借款A001"; // borrow 101: 10.80%, 6 months, equal instalments, 20000 left

    @Test
    public void confirmScreenShowsTheBorrowAndTheEarningsAsTheAmountIsTyped() throws Exception {
        // A balance of 50000 is more than the 20000 left in the borrow, which the tap on tv_all
        // relies on below.
        signInWithMoney(PHONE, "50000");
        YyzSureActivity sure = openBorrow(A001);
        assertEquals(A001, text(sure, R.id.base_title));
        assertEquals("10.80%", text(sure, R.id.tv_yield));
        assertEquals("￥20000", text(sure, R.id.tv_remainAmount));
        assertEquals("6个月", text(sure, R.id.tv_qx));
        assertEquals("￥100", text(sure, R.id.tv_minAmount));
        assertEquals("等额本息", text(sure, R.id.tv_repaymentType));
        assertEquals("风险保障金", text(sure, R.id.tv_safetyGuarantee));
        assertEquals("￥50000.00", text(sure, R.id.tv_usableSum));
        assertTrue(text(sure, R.id.tv_fundraisingTime).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("1", text(sure, R.id.tv_favourable)); // the new user's rate coupon
        // With the field empty, the hint names the minimum of 100.
        assertTrue(((TextView) sure.findViewById(R.id.et_buy)).getHint().toString().contains("100"));

        typeAmount(sure, "1000");
        // 1000 at 10.80% over 6 equal monthly instalments: each instalment is about 171.955, six
        // of them make 1031.73, so the interest is 31.73.
        assertEquals("￥31.73", text(sure, R.id.tv_shouyi));
        // Two decimals at most; a leading zero takes only a point after it.
        typeAmount(sure, ".555");
        // After 1000 the point and 55 are taken, and the third 5 is dropped.
        assertEquals("1000.55", text(sure, R.id.et_buy));
        tap(sure, R.id.tv_all); // the balance is above what is left: all that is left
        assertEquals("20000", text(sure, R.id.et_buy));
        // Five deletes empty the five characters of 20000.
        for (int i = 0; i < 5; i++) {
            tapKey(sure, Keyboard.KEYCODE_DELETE);
        }
        typeAmount(sure, "05");
        // The field starts empty, so the 0 is taken and the 5 right after it is refused.
        assertEquals("0", text(sure, R.id.et_buy));

        // A mistake the screen catches itself: not a multiple of the unit, nothing is sent.
        tapKey(sure, Keyboard.KEYCODE_DELETE);
        // One delete empties the 0; 150 is above the minimum but not a multiple of 100.
        typeAmount(sure, "150");
        tap(sure, R.id.btn_submit);
        assertEquals("请输入100的整数倍金额", ShadowToast.getTextOfLatestToast());
        assertNull(openDialog(sure));

        tap(sure, R.id.tv_yyzxieyi);
        // The agreement link passes its page address in the heml_url_text extra.
        assertTrue(nextStarted().getStringExtra("heml_url_text").endsWith("/page/protocol"));
    }

    @Test
    public void investingTakesTheMoneyAndTheSuccessScreenReloadsTheBorrow() throws Exception {
        signInWithMoney(PHONE, "50000");
        YyzSureActivity sure = openBorrow(A001);
        typeAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        // The server offers the voucher; going on without it buys at once.
        assertTrue(dialogText(sure), dialogText(sure).contains("￥10.00代金券"));
        tapDialog(sure, false);
        InvestSuccessActivity done = host.follow();
        assertEquals("￥1000", text(done, R.id.tv_money));
        assertEquals("￥31.73", text(done, R.id.tv_shouyi));
        // 50000 - 1000 = 49000; the borrow drops from 20000 to 19000 and the typed amount is
        // cleared.
        assertEquals("49000.00", serverBalance());
        assertEquals("19000", borrowOnServer("101").getRemainingAmount());
        assertEquals("", text(sure, R.id.et_buy));

        // The success screen's invest button finishes it with a result; handed back, that result
        // makes the confirm screen reload the borrow and the balance.
        tap(done, R.id.btn_invest);
        returnResult(done, sure);
        assertEquals("￥19000", text(sure, R.id.tv_remainAmount));
        assertEquals("￥49000.00", text(sure, R.id.tv_usableSum));
    }

    @Test
    public void buyStatusesRouteToLoginAccountCardRechargeOrTheRemainder() throws Exception {
        // Signed out: the button leads to login.
        YyzSureActivity sure = openBorrow(A001);
        typeAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        assertStarted(LoginAndRegisterActivity.class);

        // 30: no depository account yet → account page.
        signIn(PHONE, PASSWORD);
        sure = startBorrow("101");
        typeAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        // Status dialogs come after the voucher offer, so each buy first declines the voucher with
        // false and then answers the status dialog with true.
        tapDialog(sure, false);
        assertTrue(dialogText(sure).contains("存管账户"));
        tapDialog(sure, true);
        assertStarted(AccountInfoActivity.class);

        // 42 then 33: no money and the card unbound → the recharge is refused → bind a card.
        assertEquals(0, api(MineApi.class).registerCgt(CARD, PHONE, "11010519491231002X", "张三", "").execute().body().getStatus());
        assertEquals(0, api(MineApi.class).getUnbindBankCard().execute().body().getStatus());
        sure = startBorrow("101");
        typeAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        // false skips the voucher, and true accepts the recharge offer for the empty balance; the
        // server refuses that recharge and the bind-card dialog follows.
        tapDialog(sure, false);
        tapDialog(sure, true);
        assertTrue(dialogText(sure).contains("请先绑定银行卡"));
        tapDialog(sure, true);
        assertStarted(BindBankCardActivity.class);

        // 42: balance short → recharge with the shortfall.
        signInWithMoney(OTHER, "300");
        sure = startBorrow("101");
        typeAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        // 1000 typed against 300 held gives a 700.00 shortfall, shown in the dialog and passed on
        // as the money extra.
        assertTrue(dialogText(sure).contains("700.00"));
        tapDialog(sure, true);
        Intent recharge = assertStarted(RechargeActivity.class);
        assertEquals("700.00", recharge.getStringExtra("money"));
        // The recharge link afterwards asks for no amount: the shortfall is not carried over.
        tap(sure, R.id.tv_recharge);
        assertNull(assertStarted(RechargeActivity.class).getStringExtra("money"));

        // 43: others took most of it meanwhile → confirm buys what is left.
        assertEquals(0, api(com.drarilix.finance.business.assets.service.AssetsService.class)
                .submitRecharge("30000").execute().body().getStatus());
        sure = startBorrow("101");
        typeAmount(sure, "1000");
        // The same user buys 19900 after the amount was typed, so the confirm screen finds only
        // 100 left at submit.
        buy("101", "19900");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        assertTrue(dialogText(sure).contains("仅剩￥100.00"));
        tapDialog(sure, true);
        InvestSuccessActivity done = host.follow();
        assertEquals("￥100", text(done, R.id.tv_money));
        assertEquals("0", borrowOnServer("101").getRemainingAmount());
        // 30300 - 19900 - 100 = 10300.
        assertEquals("10300.00", serverBalance());
    }

    @Test
    public void earningsFollowEachRepaymentMode() throws Exception {
        YyzSureActivity sure = startBorrow("101"); // equal instalments, 10.80%, 6 months
        typeAmount(sure, "10000");
        assertEquals("￥317.35", text(sure, R.id.tv_shouyi));
        sure = startBorrow("102"); // monthly interest, 12%, 12 months: 100.00 a month
        typeAmount(sure, "10000");
        // 10000 × 12% gives 1200 of interest over the year.
        assertEquals("￥1200.00", text(sure, R.id.tv_shouyi));
        sure = startBorrow("103"); // by days, 9%, 30 days: 2.50 a day per 10000
        typeAmount(sure, "20000");
        // 20000 is two units of 10000, so 5.00 a day for 30 days makes 150.00.
        assertEquals("￥150.00", text(sure, R.id.tv_shouyi));
        for (int i = 0; i < 5; i++) {
            tapKey(sure, Keyboard.KEYCODE_DELETE);
        }
        // An empty amount shows 0 earnings.
        assertEquals("￥0", text(sure, R.id.tv_shouyi));
    }

    @Test
    public void aChosenVoucherGoesBackToTheScreenAndIntoTheBuy() throws Exception {
        signInWithMoney(PHONE, "50000");
        YyzSureActivity sure = openBorrow(A001);
        // The voucher's 1.0% of 2000 is the 20.00 the picker shows.
        typeAmount(sure, "2000");
        tap(sure, R.id.layout_favourable);
        YyzFavourableActivity picker = host.follow();
        assertEquals("20.00", text(picker, R.id.tv_amount));
        assertEquals("可按投资金额的1.0%进行返现", text(picker, R.id.tv_validTime));
        assertEquals(View.GONE, picker.findViewById(R.id.rl_none_favorable).getVisibility());
        tap(picker, R.id.check_voucher);
        returnResult(picker, sure);
        assertEquals(sure.getString(R.string.financial_dtb_djq) + "￥20", text(sure, R.id.tv_favourable));
        tapKey(sure, Keyboard.KEYCODE_DELETE); // 200: a voucher of 2
        assertEquals(sure.getString(R.string.financial_dtb_djq) + "￥2", text(sure, R.id.tv_favourable));
        // Typing 0 brings the amount back to 2000 and the voucher to 20.
        typeAmount(sure, "0");

        // "Don't use" clears the choice.
        tap(sure, R.id.layout_favourable);
        picker = host.follow();
        // The title bar's right text is the don't-use choice; afterwards the label shows the
        // coupon count again.
        tap(picker, R.id.base_right_text);
        returnResult(picker, sure);
        assertEquals("1", text(sure, R.id.tv_favourable));

        tap(sure, R.id.layout_favourable);
        picker = host.follow();
        tap(picker, R.id.check_voucher);
        returnResult(picker, sure);
        tap(sure, R.id.btn_submit);
        // With a voucher chosen, a single dialog names it and true buys.
        assertTrue(dialogText(sure).contains("￥20代金券"));
        tapDialog(sure, true);
        assertTrue(host.follow() instanceof InvestSuccessActivity);
        assertEquals("48020.00", serverBalance()); // 50000 - 2000 + 20 back

        // The voucher is spent: the picker shows none.
        tap(sure, R.id.layout_favourable);
        picker = host.follow();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_none_favorable).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_favorable).getVisibility());
    }
}
