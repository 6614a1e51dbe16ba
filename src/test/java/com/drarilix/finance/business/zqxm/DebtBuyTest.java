/*
 * Drives the debt-transfer purchase screen end to end through helpers inherited from
 * BorrowJobTestCase. Each test signs a user in, opens the screen for a debt by its price, reads
 * its labels, taps the buy button and answers the confirm dialog, then checks the next screen and
 * the balances the server reports. Sales are set up by a seller who buys a borrow in full and puts
 * the holding up for transfer through the assets API, so balances and the debt list carry over
 * from one step of a test to the next. The last test drives the screen's slide-up tabs and the
 * paging of its repayment list.
 */
package com.drarilix.finance.business.zqxm;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.InvestSuccessActivity;
import com.drarilix.finance.business.mine.view.AccountInfoActivity;
import com.drarilix.finance.business.yyz.BorrowJobTestCase;
import com.drarilix.finance.business.zqxm.view.CreditorSureActivity;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryPresenterImpl;
import com.drarilix.finance.business.zqxm.view.RepaymentHistoryFragment;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying a debt on sale and the debt screen's tabs, from the debt list, against the stand-in server. */
public class DebtBuyTest extends BorrowJobTestCase {

    /**
     * Accounts are phone numbers: SELLER buys and transfers holdings, BUYER buys them, and
     * NO_ACCOUNT is signed in with no money to reach the custody-account dialog.
     */
    private static final String SELLER = "13800138021";
    private static final String BUYER = "13900139021";
    private static final String NO_ACCOUNT = "13700137021";

    @Test
    public void buyingTheDebtTakesItsPriceAndEndsTheSale() throws Exception {
        signInWithMoney(BUYER, "10000");
        CreditorSureActivity sure = openDebt("4950.00"); // the platform's debt on borrow 101
        assertEquals("车辆周转借款A001", text(sure, R.id.base_title));
        assertEquals("10.80%", text(sure, R.id.tv_annualrate));
        assertEquals("￥4950.00", text(sure, R.id.tv_auctionhighprice));
        assertEquals("4期", text(sure, R.id.tv_debtlimit));
        assertEquals("一口价", text(sure, R.id.tv_auctionMode));
        assertEquals("等额本息", text(sure, R.id.tv_paymentMode));
        assertEquals("风险保障金", text(sure, R.id.tv_aqbz));
        // Usable balance is the 10000 seeded by signInWithMoney, shown with two decimals.
        assertEquals("￥10000.00", text(sure, R.id.tv_usableAmount));
        assertEquals("4950.00", text(sure, R.id.tv_buyMoney));
        assertEquals("立即购买", text(sure, R.id.btn_submit));

        tap(sure, R.id.btn_submit);
        assertTrue(dialogText(sure).contains("￥4950.00"));
        tapDialog(sure, true);
        InvestSuccessActivity done = host.follow();
        assertEquals("￥4950.00", text(done, R.id.tv_money));
        assertEquals(View.GONE, done.findViewById(R.id.rl_shouyi).getVisibility());
        // The 10000 seeded, less the 4950.00 price, leaves 5050.00 on the server.
        assertEquals("5050.00", serverBalance());
        assertEquals(8301, api(com.drarilix.finance.business.zqxm.api.DebtApi.class)
                .findDebtList("", "1", "").execute().body().getStatus()); // none left on sale

        // Sold: the screen greys its button for a signed-in user.
        sure = host.start(new Intent(sure, CreditorSureActivity.class).putExtra("debtId", "201").putExtra("borrowId", "101"));
        host.idle(500);
        assertEquals("已售出", text(sure, R.id.btn_submit));
        assertFalse(sure.findViewById(R.id.btn_submit).isClickable());
    }

    @Test
    public void anotherUsersTransferredHoldingNeedsAnAccountAndMoneyThenPaysTheSeller() throws Exception {
        signInWithMoney(SELLER, "20000");
        buy("101", "20000"); // the borrow is full: the holding can be transferred
        transfer("95"); // at 95%: 19000.00
        CreditorSureActivity sure = openDebt("19000.00");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, true);
        // Confirming a buy of one's own transfer ends in this toast instead of the success screen.
        assertEquals("不能购买自己转让的债权", ShadowToast.getTextOfLatestToast());

        signIn(NO_ACCOUNT, PASSWORD);
        sure = openDebt("19000.00");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, true);
        assertTrue(dialogText(sure).contains("存管账户"));
        tapDialog(sure, true); // 30: open the account first
        assertStarted(AccountInfoActivity.class);

        signInWithMoney(BUYER, "5000");
        sure = openDebt("19000.00");
        tap(sure, R.id.btn_submit);
        tapDialog(sure, true);
        // The buyer has 5000 against a 19000.00 price, so the dialog names the 14000.00 shortfall,
        // the same amount the recharge screen then gets as its money extra.
        assertTrue(dialogText(sure).contains("14000.00"));
        tapDialog(sure, true); // 42: recharge the shortfall
        Intent recharge = assertStarted(RechargeActivity.class);
        assertEquals("14000.00", recharge.getStringExtra("money"));

        // The recharge goes straight through the API, bringing the balance to 5000 + 14000 =
        // 19000. The same screen is then tapped again, and buying spends it all, hence 0.00 below.
        assertEquals(0, api(AssetsService.class).submitRecharge("14000").execute().body().getStatus());
        tap(sure, R.id.btn_submit);
        tapDialog(sure, true);
        assertTrue(host.follow() instanceof InvestSuccessActivity);
        assertEquals("0.00", serverBalance());
        switchTo(SELLER);
        // The seller spent all 20000 on borrow 101, so its balance is 0 + 19000 − 95 (0.5% of
        // 19000) = 18905.00.
        assertEquals("18905.00", serverBalance()); // 19000 less the 0.5% fee
    }

    @Test
    public void debtScreenTabsShowTheLoansRepaymentsAndInvestors() throws Exception {
        signInWithMoney(SELLER, "500000");
        buy("102", "500000"); // 12 monthly periods
        // At 100% the transfer price equals the 500000 holding, hence the 500000.00 price opened
        // below.
        transfer("100");
        CreditorSureActivity sure = openDebt("500000.00");
        // The tabs sit below the slide layout's first page, and the swipe opens it before the
        // pager is read.
        swipeUp(sure.slideDetailsLayout);
        assertEquals(SlideDetailsLayout.Status.OPEN, sure.slideDetailsLayout.getStatus());
        View info = tabPage(sure, 0);
        assertEquals("12.00%", text(info, R.id.tv_annualrate));
        assertEquals("银行存管", text(info, R.id.tv_bank_deposit));

        tapTab(sure, 1);
        assertTrue(pageFragment(sure, 1) instanceof RepaymentHistoryFragment);
        View page = tabPage(sure, 1);
        RecyclerView repayments = (RecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, page.findViewById(R.id.rl_none_trade).getVisibility());
        assertEquals(10 + 1, repayments.getAdapter().getItemCount()); // a page and the footer
        assertEquals("第1期", text(row(repayments, 0), R.id.tv_repayperiod));
        assertEquals("￥5000.00", text(row(repayments, 0), R.id.tv_haspi)); // 500000 × 12% / 12
        // The first period's whole repayment is interest. Row 11 below carries the principal:
        // 500000 + 5000 = 505000.00.
        assertEquals("￥5000.00", text(row(repayments, 0), R.id.tv_interest));
        RepaymentHistoryPresenterImpl loader = (RepaymentHistoryPresenterImpl) ((RepaymentHistoryFragment) pageFragment(sure, 1)).getPresenter();
        loader.setRetrofit(offline()); // the next page is lost on the way: the next drag asks for it again
        dragToEnd(repayments);
        // The failed page adds no rows, so the count stays at ten rows and the footer.
        assertEquals(10 + 1, repayments.getAdapter().getItemCount());
        loader.setRetrofit(online());
        dragAgain(repayments);
        // With the server back, the retried drag loads the last two periods, giving 12 rows and
        // the footer.
        assertEquals(12 + 1, repayments.getAdapter().getItemCount());
        assertEquals("￥505000.00", text(row(repayments, 11), R.id.tv_haspi));

        tapTab(sure, 2);
        RecyclerView investors = (RecyclerView) tabPage(sure, 2).findViewById(R.id.recycler_view);
        // The investor's phone is masked to its first three and last four digits, so SELLER
        // 13800138021 shows as 138****8021.
        assertEquals("138****8021", text(row(investors, 0), R.id.tv_inverstor));
        assertEquals("￥500000.00", text(row(investors, 0), R.id.tv_investAmount));

        tapTab(sure, 3);
        RecyclerView faq = (RecyclerView) tabPage(sure, 3).findViewById(R.id.recycler_view);
        assertEquals("起投金额是多少？", text(row(faq, 0), R.id.tv_question)); // the borrow's question key
    }

    /** Puts the signed-in user's first borrow holding up for transfer at the given percent. */
    private void transfer(String percent) throws Exception {
        // Takes the first holding on page 1 of the user's invest list.
        String investId = api(AssetsService.class).fetchMineInvestBorrow("1").execute().body().getResult()
                .getAssetsInvestResultEntity().get(0).getInvestId();
        HttpResponse<?> r = api(AssetsService.class).fetchAssignmentDebt(percent, investId).execute().body();
        // On failure, the server's own msg becomes the assertion message.
        assertEquals(r.getMsg(), 0, r.getStatus());
    }

    private static android.support.v4.app.Fragment pageFragment(CreditorSureActivity sure, int index) {
        // Asks the pager's adapter for the page at index. For a fragment pager this returns the
        // fragment already shown there, which lets tests reach its presenter.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) sure.findViewById(R.id.mine_offers_viewpager);
        return (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index);
    }
}
