/*
 * Drives the plan confirm screen (DtbSureActivity) through taps, typed amounts and the host's
 * clock, and checks both what it shows and what the server then reports. Most tests sign in and
 * call openPlan, which taps the financial tab and a row of DtbFragment's list, then follows the
 * started screen. They then type an amount and submit, and tapDialog answers the server's dialogs
 * in the order they appear. othersBuy and planOnServer call PlanApi directly on the same server,
 * so a test can shrink a plan's remaining room before the screen loads and read balances back
 * afterwards.
 */
package com.drarilix.finance.business.dtb;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.presenter.InvestmentPresenter;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.dtb.view.InvestmentFragment;
import com.drarilix.finance.business.financial.view.DtbFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.assets.view.MineInvestDetailsActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.FavourableActivity;
import com.drarilix.finance.business.dtb.view.InvestSuccessActivity;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.mine.view.BindBankCardActivity;
import com.drarilix.finance.custom.widgets.SingleButtonDialog;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.entity.PlanInvestDetailEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plan confirm screen and investing in a plan, from the plan list, against the stand-in server. */
public class PlanInvestTest extends AppTestCase {

    /**
     * The signed-in buyer; othersBuy switches the session back to this account when it is done.
     */
    private static final String PHONE = "13800138007";
    /**
     * A second account, used by othersBuy to take room from a plan without touching the buyer's
     * balance.
     */
    private static final String OTHER = "13900139009";

    @Test
    public void confirmScreenShowsThePlanAndTheIncomeAsTheAmountIsTyped() throws Exception {
        signIn(PHONE, PASSWORD);
        MainActivity main = reachMain();
        // The trailing note gives the plan's terms, and the expected figures below are derived
        // from them.
        DtbSureActivity sure = openPlan(main, 1); // "稳盈计划3个月": 8.50%, 3 months, min 1000, unit 100
        assertEquals("稳盈计划3个月", text(sure, R.id.base_title));
        assertEquals("8.50", text(sure, R.id.tv_yield));
        assertEquals(View.GONE, sure.findViewById(R.id.iv_jiaxi).getVisibility());
        assertEquals("￥1000000.00", text(sure, R.id.tv_remainAmount));
        assertEquals(sure.getString(R.string.financial_dtb_shangxian), text(sure, R.id.tv_remainAmount_title));
        assertEquals("3个月", text(sure, R.id.tv_qx));
        assertEquals("￥1000", text(sure, R.id.tv_minAmount));
        assertEquals("到期还本付息", text(sure, R.id.tv_repaymentType));
        // A sign-in without money shows a zero balance, formatted with two decimals.
        assertEquals("￥0.00", text(sure, R.id.tv_usableSum));
        assertEquals("可使用红包、加息券、代金券", text(sure, R.id.tv_favourable));
        assertTrue(((TextView) sure.findViewById(R.id.et_buy)).getHint().toString().contains("100"));
        assertEquals("立即投资", text(sure, R.id.btn_submit));
        assertTrue(sure.findViewById(R.id.btn_submit).isClickable());

        typeAmount(sure, "12000");
        assertEquals("12000", text(sure, R.id.et_buy));
        // 12000 × 0.085 = 1020 a year, / 12 = 85 a month, × 3 months = 255.00.
        assertEquals("￥255.00", text(sure, R.id.tv_shouyi)); // 12000 × 8.5% / 12 × 3
        // Delete drops the last digit, so 1200 yields a tenth of the income, 25.50.
        tapKey(sure, Keyboard.KEYCODE_DELETE);
        assertEquals("￥25.50", text(sure, R.id.tv_shouyi));

        // A mistake the screen catches itself: below the minimum, nothing is sent.
        tapKey(sure, Keyboard.KEYCODE_DELETE);
        // A second delete left 120, under the 1000 minimum, so only a toast appears.
        tap(sure, R.id.btn_submit);
        assertEquals("本项目￥1000起投", ShadowToast.getTextOfLatestToast());
        // A null from openDialog shows the submit went no further than the toast.
        assertEquals(null, openDialog(sure));

        tap(sure, R.id.tv_dtbxieyi);
        Intent web = shadowOf(sure).getNextStartedActivity();
        // Only the ending is checked, so the server's host and port do not matter.
        assertTrue(web.getStringExtra("heml_url_text").endsWith("/page/protocol"));

        // The newcomer plan counts by days and carries a label image.
        sure.finish();
        DtbSureActivity days = openPlan(main, 0); // 10.00%, 7 days
        typeAmount(days, "5000");
        // 5000 is 0.5 of 10000; 10 × 10000 / 100 / 360 = 2.777…, rounded to 2.78 a day; 0.5 × 2.78
        // × 7 = 9.73, whereas the unrounded figure would give 9.72.
        assertEquals("￥9.73", text(days, R.id.tv_shouyi)); // 0.5 × round2(10 × 10000 / 100 / 360) × 7
        ImageView label = (ImageView) days.findViewById(R.id.iv_activity);
        assertNotNull(label.getDrawable());
        // Its height follows the image's 720×300 shape at the row's width.
        assertEquals(Math.round(label.getWidth() * 300 / 720f), label.getLayoutParams().height, 1);
    }

    @Test
    public void aPlanNotOpenYetCountsDownThenOpensTheButton() throws Exception {
        signIn(PHONE, PASSWORD);
        DtbSureActivity sure = openPlan(3); // opens in two hours
        Button submit = (Button) sure.findViewById(R.id.btn_submit);
        assertEquals("即将开放", submit.getText().toString());
        assertFalse(submit.isClickable());
        // This moves the clock to 200 seconds before opening, so the label counts down from about
        // 03:20, which the pattern accepts for any minute value from 00 to 03.
        host.idle(2 * 3600 * 1000L - 200 * 1000L);
        assertTrue(submit.getText().toString(), submit.getText().toString().matches("0[0-3]:\\d\\d.+"));
        assertFalse(submit.isClickable());
        // 201 more seconds pass the opening time by one second, which brings the invest label and
        // a clickable button.
        host.idle(201 * 1000L);
        assertEquals(sure.getString(R.string.financial_dtb_touzi), submit.getText().toString());
        assertTrue(submit.isClickable());
    }

    @Test
    public void investingTakesTheMoneyFromTheBalanceAndRoomFromThePlan() throws Exception {
        signInWithMoney(PHONE, "20000");
        DtbSureActivity sure = openPlan(1);
        assertEquals("￥20000.00", text(sure, R.id.tv_usableSum));
        typeAmount(sure, "5000");
        tap(sure, R.id.btn_submit);
        // The server offers the new user's coupons; "continue" buys without one.
        tapDialog(sure, false);
        InvestSuccessActivity done = host.follow();
        assertNotNull("the buy ends on the success screen", done);
        assertEquals("￥5000", text(done, R.id.tv_money));
        // 5000 × 0.085 / 12 × 3 = 106.25.
        assertEquals("￥106.25", text(done, R.id.tv_shouyi));
        // Row 1 of the list is plan id "2"; its detail now shows 20000 − 5000 for the user and
        // 1000000 − 5000 for the plan.
        PlanInvestDetailEntity plan = planOnServer("2");
        assertEquals("15000.00", plan.getUsableSum());
        assertEquals("995000", plan.getRemainAmount());
    }

    @Test
    public void amountRulesOnSubmit() throws Exception {
        signInWithMoney(PHONE, "5000");
        // Four buys of 200000 and one of 199300 take 999300 of the 1000000, with each buy within
        // the 200000 maximum.
        othersBuy("2", "200000", "200000", "200000", "200000", "199300"); // 700 left, below the 1000 minimum
        MainActivity main = reachMain();
        DtbSureActivity sure = openPlan(main, 2); // 稳盈计划6个月: min 1000, max 200000, unit 100
        // An empty field gives the "enter an amount" toast before any range check.
        tap(sure, R.id.btn_submit);
        assertEquals(sure.getString(R.string.financial_dtb_touzi_money), ShadowToast.getTextOfLatestToast());
        // 300000 passes the minimum but exceeds the 200000 maximum.
        typeAmount(sure, "300000");
        tap(sure, R.id.btn_submit);
        assertEquals("本项目最多可投￥200000", ShadowToast.getTextOfLatestToast());
        // 1050 is in range but leaves 50 over a multiple of 100.
        setAmount(sure, "1050");
        tap(sure, R.id.btn_submit);
        assertEquals("请输入100的整数倍金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, openDialog(sure));
        // A fractional remainder is no multiple either: the screen refuses it before the dialog.
        setAmount(sure, "1000.5");
        tap(sure, R.id.btn_submit);
        assertEquals("请输入100的整数倍金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, openDialog(sure));
        // After these refusals the 5000 balance is unchanged, read back through plan 3's detail.
        assertEquals("5000.00", planOnServer("3").getUsableSum());

        sure.finish();
        // Row 1 is plan 2, with only 700 left after othersBuy.
        DtbSureActivity last = openPlan(main, 1); // 700 left of plan 2
        setAmount(last, "500");
        tap(last, R.id.btn_submit);
        // 500 is below the minimum, and the remainder is itself below the minimum, so the screen
        // puts the whole 700 in the field.
        assertEquals(last.getString(R.string.financial_dtb_touzi_tiaozheng), ShadowToast.getTextOfLatestToast());
        assertEquals("700", text(last, R.id.et_buy));
        setAmount(last, "800");
        tap(last, R.id.btn_submit);
        // 800 exceeds the 700 left, so the toast names the remainder and the field is set to it.
        assertEquals("本项目仅剩￥700，已为您调整投资金额", ShadowToast.getTextOfLatestToast());
        assertEquals("700", text(last, R.id.et_buy));
        // "All in" with more money than is left fills the remainder.
        setAmount(last, "");
        // With a balance of 5000, the all-in tap is capped by the 700 left rather than by the
        // balance.
        tap(last, R.id.tv_all);
        assertEquals("700", text(last, R.id.et_buy));
    }

    @Test
    public void buyStatusesRouteToTheirScreens() throws Exception {
        signIn(PHONE, PASSWORD);
        // This sign-in has no depository account and no money; each later step removes one
        // obstacle, so the same submit meets the next status.
        DtbSureActivity sure = openPlan(1);
        // 30: no depository account yet.
        setAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        // The first dialog is the coupon offer, which is skipped; the second is status 30's
        // prompt, which is confirmed.
        tapDialog(sure, false);
        tapDialog(sure, true);
        assertStarted(AccountInfoActivity.class);

        // 42: the balance is short; confirming asks for a recharge of the difference.
        openAccount(PHONE);
        // The screen stays open across the steps, and each submit reuses the 1000 already in the
        // field.
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        assertTrue(dialogText(sure).contains("可用余额不足"));
        tapDialog(sure, true);
        Intent recharge = assertStarted(RechargeActivity.class);
        // None of the 1000 is covered, so the recharge asks for the full 1000.00.
        assertEquals("1000.00", recharge.getStringExtra("money"));

        // 42 then 33: without a bank card the recharge asks to bind one first.
        assertEquals(0, api(MineApi.class).getUnbindBankCard().execute().body().getStatus());
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        // There are three dialogs now: the offer, the short-balance prompt and, once that is
        // confirmed, the bind-card prompt.
        tapDialog(sure, true);
        assertTrue(dialogText(sure).contains("请先绑定银行卡"));
        tapDialog(sure, true);
        assertStarted(BindBankCardActivity.class);

        // 43: others bought meanwhile, less is left than asked for; confirming buys the remainder.
        assertEquals(0, api(MineApi.class).bindBankCard(CARD, PHONE).execute().body().getStatus());
        // 3000 covers the 1000 asked for, but othersBuy then leaves only 700, so the server
        // answers with 43 instead.
        recharge("3000");
        othersBuy("2", "200000", "200000", "200000", "200000", "199300");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        assertTrue(dialogText(sure).contains("仅剩￥700.00"));
        tapDialog(sure, true);
        InvestSuccessActivity done = host.follow();
        assertEquals("￥700", text(done, R.id.tv_money));
        // 3000 − 700 = 2300, and the plan has no room left.
        assertEquals("2300.00", planOnServer("2").getUsableSum());
        assertEquals("0", planOnServer("2").getRemainAmount());
    }

    @Test
    public void projectDetailsTabShowsThePlanWithItsAttachments() throws Exception {
        DtbSureActivity sure = openPlan(1);
        // Swiping up opens the details half of the slide layout, which holds the three tabs read
        // here and in the next two tests.
        swipeUp(sure.slideLayout);
        assertEquals(SlideDetailsLayout.Status.OPEN, sure.slideLayout.getStatus());
        View page = tabPage(sure, 0);
        assertEquals("稳盈计划3个月", text(page, R.id.tv_name));
        assertEquals("3个月", text(page, R.id.tv_lockPeriod));
        assertEquals("1000", text(page, R.id.tv_minAmount));
        assertEquals("200000", text(page, R.id.tv_maxAmount));
        assertEquals("0%\n0%\n0.5%", text(page, R.id.tv_rate));
        RecyclerView attachments = (RecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals(2, attachments.getAdapter().getItemCount());
        assertEquals("投资范围", text(row(attachments, 0), R.id.tv_title));
        assertEquals("市场有风险，投资需谨慎", text(row(attachments, 1), R.id.tv_content));
    }

    @Test
    public void investmentRecordsTabPagesWithTheFooter() throws Exception {
        signInWithMoney(PHONE, "11000");
        PlanApi plans = api(PlanApi.class);
        for (int i = 0; i < 11; i++) {
            // 11000 pays for exactly eleven buys of 1000, one more record than a page holds.
            assertEquals(0, plans.buyPlan("1000", "2", "0", "0", "0").execute().body().getStatus());
        }
        DtbSureActivity sure = openPlan(1);
        swipeUp(sure.slideLayout);
        tapTab(sure, 1);
        RecyclerView records = (RecyclerView) tabPage(sure, 1).findViewById(R.id.recycler_view);
        assertEquals(10 + 1, records.getAdapter().getItemCount()); // a page and the footer
        // The masked name keeps the first three and last four digits.
        assertEquals("138****8007", text(row(records, 0), R.id.tv_userName));
        assertEquals("￥1000.00", text(row(records, 0), R.id.tv_amount));
        InvestmentPresenter loader = (InvestmentPresenter) find(sure, InvestmentFragment.class).getPresenter();
        loader.setHttpClient(offline()); // the next page is lost on the way: the next drag asks for it again
        dragToEnd(records); // the user scrolls to the end of the list
        // The failed load leaves the page and the footer as they were.
        assertEquals(10 + 1, records.getAdapter().getItemCount());
        loader.setHttpClient(online());
        // With the client restored, the repeated drag brings the eleventh record: 11 records plus
        // the footer.
        dragAgain(records);
        assertEquals(11 + 1, records.getAdapter().getItemCount());
    }

    @Test
    public void faqTabShowsThePlansQuestions() throws Exception {
        DtbSureActivity sure = openPlan(1);
        swipeUp(sure.slideLayout);
        tapTab(sure, 2);
        RecyclerView faq = (RecyclerView) tabPage(sure, 2).findViewById(R.id.recycler_view);
        assertEquals(2, faq.getAdapter().getItemCount());
        assertEquals("如何注册？", text(row(faq, 0), R.id.tv_question));
    }

    @Test
    public void aChosenCouponChangesTheBuyAndDontUseClearsIt() throws Exception {
        signInWithMoney(PHONE, "20000");
        DtbSureActivity sure = openPlan(1);
        typeAmount(sure, "6000");
        // The coupon row opens FavourableActivity, whose pages are red packets, rate coupons and
        // vouchers, in tab order.
        tap(sure, R.id.layout_favourable);
        FavourableActivity picker = host.follow();
        RecyclerView red = (RecyclerView) tabPage(picker, R.id.viewpager, 0).findViewById(R.id.recycler_view);
        assertEquals(2, red.getAdapter().getItemCount());
        tapTab(picker, R.id.tab, 2);
        assertEquals("20.00", text(tabPage(picker, R.id.viewpager, 2), R.id.tv_amount)); // the voucher page
        tapTab(picker, R.id.tab, 1);
        assertEquals("1.0", text(row((RecyclerView) tabPage(picker, R.id.viewpager, 1).findViewById(R.id.recycler_view), 0), R.id.tv_rate));
        tapTab(picker, R.id.tab, 0);
        tap(row(red, 1).findViewById(R.id.ll_all)); // the 50 red packet, from 5000
        // returnResult hands the picker's result back to the confirm screen, which shows the
        // chosen packet.
        returnResult(picker, sure);
        assertEquals("满5000返现￥50", text(sure, R.id.tv_favourable));

        // An amount below the packet's threshold drops it and says so.
        tapKey(sure, Keyboard.KEYCODE_DELETE);
        assertEquals("可使用红包、加息券、代金券", text(sure, R.id.tv_favourable));
        assertNotNull(find(sure, SingleButtonDialog.class));
        // Typing 0 restores 6000 so that the packet can be chosen again below.
        tapKey(sure, '0');

        // "Don't use" clears a choice too.
        tap(sure, R.id.layout_favourable);
        pickSecondRedPacket(sure);
        tap(sure, R.id.layout_favourable);
        picker = host.follow();
        // The title bar's right text is the "don't use" choice.
        tap(picker, R.id.base_right_text);
        returnResult(picker, sure);
        assertEquals("可使用红包、加息券、代金券", text(sure, R.id.tv_favourable));

        // Without a choice, the server's offer on submit leads to the picker as well.
        tap(sure, R.id.btn_submit);
        // With no coupon chosen, the server's offer comes back; confirming it opens the picker,
        // and the packet picked there is carried into the next submit.
        tapDialog(sure, true);
        pickSecondRedPacket(sure);
        tap(sure, R.id.btn_submit);
        assertTrue(dialogText(sure).contains("￥50红包"));
        // The second submit's dialog names the chosen packet, and confirming it buys with the
        // packet.
        tapDialog(sure, true);
        assertNotNull(host.follow());
        assertEquals("14050.00", planOnServer("2").getUsableSum()); // 20000 - 6000 + 50 back
    }

    @Test
    public void successScreenLooksAtAssetsOrGoesBackToTheReloadedPlan() throws Exception {
        signInWithMoney(PHONE, "3000");
        DtbSureActivity sure = openPlan(1);
        setAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        InvestSuccessActivity done = host.follow();
        assertEquals(sure.getString(R.string.financial_dtb_touzi_chengg), text(done, R.id.base_title));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_debt_details).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.rl_shouyi).getVisibility());
        // btn_invest returns to the confirm screen, which reloads: the balance falls to 2000 and
        // the amount field is cleared.
        tap(done, R.id.btn_invest);
        returnResult(done, sure);
        assertEquals("￥2000.00", text(sure, R.id.tv_usableSum));
        assertEquals("", text(sure, R.id.et_buy));

        setAmount(sure, "1000");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, false);
        done = host.follow();
        // btn_look opens the main screen with its assets tab checked.
        tap(done, R.id.btn_look);
        MainActivity main = host.follow();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_property)).isChecked());

        // The failure page (no caller shows it; started by its own intent).
        InvestSuccessActivity failed = host.start(new Intent(main, InvestSuccessActivity.class)
                .putExtra("title", "1").putExtra("content", "失败"));
        assertEquals(sure.getString(R.string.financial_dtb_touzi_shibai), text(failed, R.id.base_title));
        assertEquals(View.GONE, failed.findViewById(R.id.ll_debt_details).getVisibility());
        assertEquals("失败", text(failed, R.id.tv_content));
    }

    @Test
    public void myInvestmentShowsThePlanDetails() throws Exception {
        signInWithMoney(PHONE, "3000");
        // The direct buy puts one plan holding in the assets list before the screen opens.
        assertEquals(0, api(PlanApi.class).buyPlan("2000", "2", "0", "0", "0").execute().body().getStatus());
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_deposit);
        Activity holdings = host.follow();
        tapRow((RecyclerView) holdings.findViewById(R.id.mine_invest_list), 1); // after the header
        MineInvestDetailsActivity details = host.follow();
        assertNotNull(details);
        // Waits for the details screen to load before reading it.
        host.idle(500);
        assertEquals("稳盈计划3个月", text(details, R.id.tv_project_name));
        assertEquals("2000.00", text(details, R.id.tv_holding_amount_ununit));
        // The details screen reuses the plan's three pages: info, records and questions.
        View info = tabPage(details, R.id.mine_offers_viewpager, 0);
        assertEquals("稳盈计划3个月", text(info, R.id.tv_name));
        assertEquals("3个月", text(info, R.id.tv_lockPeriod));
        RecyclerView records = (RecyclerView) tabPage(details, R.id.mine_offers_viewpager, 1).findViewById(R.id.recycler_view);
        assertEquals("￥2000.00", text(row(records, 0), R.id.tv_amount));
        RecyclerView faq = (RecyclerView) tabPage(details, R.id.mine_offers_viewpager, 2).findViewById(R.id.recycler_view);
        assertEquals("如何注册？", text(row(faq, 0), R.id.tv_question));
    }

    // ---- helpers ----

    /** In the picker just opened, chooses the second red packet (50 from 5000). */
    private void pickSecondRedPacket(DtbSureActivity sure) throws Exception {
        FavourableActivity picker = host.follow();
        RecyclerView red = (RecyclerView) tabPage(picker, R.id.viewpager, 0).findViewById(R.id.recycler_view);
        tap(row(red, 1).findViewById(R.id.ll_all));
        returnResult(picker, sure);
        // Asserting here makes a caller fail early if the picker returned no choice.
        assertEquals("满5000返现￥50", text(sure, R.id.tv_favourable));
    }

    /** Main screen → financial tab → a tap on the plan list's row. */
    private DtbSureActivity openPlan(int row) throws Exception {
        return openPlan(reachMain(), row);
    }

    /**
     * Each step waits 500 ms of host time so that the list, and then the confirm screen, finish
     * loading before they are read.
     */
    private DtbSureActivity openPlan(MainActivity main, int row) throws Exception {
        tap(main, R.id.rb_financial);
        host.idle(500);
        // find searches nested fragment managers, because the list page can sit inside another
        // fragment's children.
        DtbFragment list = find(main.getSupportFragmentManager(), DtbFragment.class);
        assertNotNull(list);
        tapRow((RecyclerView) list.getView().findViewById(R.id.recycler_view), row);
        DtbSureActivity sure = host.follow();
        assertNotNull("the row tap opens the confirm screen", sure);
        host.idle(500);
        return sure;
    }

    /**
     * Depth-first search that looks inside each fragment's child manager before moving to the next
     * sibling, and returns the first match; a null fragment list, or no match anywhere, gives
     * null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        if (fm.getFragments() == null) {
            return null;
        }
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Another user buys into the plan through the same API; the session then goes back to PHONE. */
    private void othersBuy(String planId, String... amounts) throws Exception {
        // The other account is signed in afresh on each call, with enough money for all the
        // amounts.
        signInWithMoney(OTHER, "1000000");
        for (String amount : amounts) {
            HttpResponse r = api(PlanApi.class).buyPlan(amount, planId, "0", "0", "0").execute().body();
            // If a buy is refused, the server's message becomes the failure text.
            assertEquals(r.getMsg(), 0, r.getStatus());
        }
        // Returns the session to PHONE so that the caller's screens act as the buyer.
        switchTo(PHONE);
    }

    private PlanInvestDetailEntity planOnServer(String planId) throws Exception {
        // Reads the plan as the server sees it now; the tests take its usable sum as the signed-in
        // user's balance.
        return api(PlanApi.class).getPlanInvestDetail(planId).execute().body().getResult();
    }

    private void setAmount(DtbSureActivity sure, String amount) throws Exception {
        // Writes the whole amount into the buy field at once, through the base class's type
        // helper.
        type(sure, R.id.et_buy, amount);
    }
}
