/*
 * Tests the screens that show a user's holdings and act on them. Each test funds an account and
 * buys plans through PlanApi or borrows through BorrowApi. It then opens the screens from the
 * assets tab, or starts them directly, and checks the amounts they show. Expected figures follow
 * from the server's rates: plan 2 pays 8.5% for three months, plan 3 pays 9.2% for six, and borrow
 * 101 pays 10.8% for six. Flows that end on a depository web page are finished by confirmOnPage,
 * which requests the page's form action, or are checked through the server state afterwards.
 * touchRow sends a down and up touch pair to a row, so the list's own touch handling decides what
 * the row does.
 */
package com.drarilix.finance.business.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.view.AssetsDispersAndCreditorActivity;
import com.drarilix.finance.business.assets.view.AssetsDtbDetailsActivity;
import com.drarilix.finance.business.assets.view.AssetsEarningsActivity;
import com.drarilix.finance.business.assets.view.MineInvestActivity;
import com.drarilix.finance.business.assets.view.DebtTransferActivity;
import com.drarilix.finance.business.assets.view.DebtTransferNextActivity;
import com.drarilix.finance.business.assets.view.MakeEverydayActivity;
import com.drarilix.finance.business.assets.view.MineInvestDetailsActivity;
import com.drarilix.finance.business.assets.view.RepaymentActivity;
import com.drarilix.finance.business.assets.view.TransferOutActivity;
import com.drarilix.finance.business.assets.view.TransferOutSuccessActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.zqxm.api.DebtApi;
import com.drarilix.finance.entity.FindDebtListEntity;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.presenter.InvestmentPresenter;
import com.drarilix.finance.business.dtb.view.InvestmentListFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.entity.LoginEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asset distribution, my investments, plan and borrow holdings, details, early exit, debt transfer, make-everyday, repayments. */
public class HoldingsJobsTest extends AssetsJobTestCase {

    @Test
    public void assetDistributionShowsTheTotalsAndTheEarningsCard() throws Exception {
        signInWithMoney("13700000001", "20000");
        // This leaves 17000 of the 20000 as balance.
        buyPlan("2", "3000");
        MainActivity main = assetsTab();
        tap(main, R.id.tv_total_assets);
        AssetsEarningsActivity earnings = host.follow();
        // 17000 balance + 3000 plan + 63.75 interest due (3000 x 8.5% x 3/12)
        assertEquals("20063.75", text(earnings, R.id.tv_assets_account));
        assertEquals("3000.00", text(earnings, R.id.tv_dtb_amount));
        // No interest has been paid out yet, so this month's earnings are zero.
        assertEquals("0.00", text(earnings, R.id.tv_month_earn_amount));
        assertEquals("17000.00", text(earnings, R.id.tv_account_balance));
        assertTrue(shows(earnings.findViewById(R.id.ll_assets_earnings), "累计收益(元)"));
        tap(earnings, R.id.base_right_icon);
        assertEquals("com.drarilix.finance.business.assets.view.TransitionRecordsActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void myInvestmentsListAllHoldingsPagedWithPlanAndBorrowTabs() throws Exception {
        signInWithMoney("13700000002", "20000");
        // Eleven purchases are one more than the first page's ten rows, so the list has to load a
        // second page.
        for (int i = 0; i < 11; i++) {
            buyPlan("2", "1000");
        }
        MineInvestActivity mine = host.start(new Intent(RuntimeEnvironment.getApplication(), MineInvestActivity.class));
        RecyclerView all = (RecyclerView) mine.findViewById(R.id.mine_invest_viewpager).findViewById(R.id.mine_invest_list);
        assertEquals(10, rows(all));
        // The 21.25 per holding is 1000 x 8.5% x 3/12.
        assertTrue("due: 11 x (1000 + 21.25)", shows(all, "11233.75"));
        // Scrolling to the last adapter item reaches the end of the list, which asks for the next
        // page; two seconds of idle let that page arrive.
        all.smoothScrollToPosition(all.getAdapter().getItemCount() - 1);
        host.idle(2000);
        assertEquals(11, rows(all));

        // A holding's investment records page on; a page lost on the way is asked for again.
        touchRow(all, 0);
        MineInvestDetailsActivity details = host.follow();
        host.idle(500);
        // The record tabs are reached only after the slide layout has been swiped up.
        swipeUp(details.mSlideDetailsLayout);
        tapTab(details, 1);
        RecyclerView records = (RecyclerView) tabPage(details, 1).findViewById(R.id.recycler_view);
        // There are ten records plus one extra adapter item after them.
        assertEquals(10 + 1, records.getAdapter().getItemCount());
        InvestmentPresenter loader = (InvestmentPresenter) find(details, InvestmentListFragment.class).getPresenter();
        // With the presenter offline, the drag to the end fails to load page two. Going back
        // online and dragging again must ask for that page again, which brings in the eleventh
        // record.
        loader.setHttpClient(offline());
        dragToEnd(records);
        loader.setHttpClient(online());
        dragAgain(records);
        assertEquals(11 + 1, records.getAdapter().getItemCount());

        tap(mine, R.id.rb_btn_dtb);
        // The plan and borrow buttons move the pager to pages 1 and 2; page 0 is the all-holdings
        // list read above.
        assertEquals(1, ((android.support.v4.view.ViewPager) mine.findViewById(R.id.mine_invest_viewpager)).getCurrentItem());
        tap(mine, R.id.rb_btn_yyz);
        assertEquals(2, ((android.support.v4.view.ViewPager) mine.findViewById(R.id.mine_invest_viewpager)).getCurrentItem());
    }

    @Test
    public void planAndBorrowHoldingsOpenTheirDetails() throws Exception {
        signInWithMoney("13700000003", "20000");
        buyPlan("2", "1000");
        // Borrow 101 is bought with the same 1000, so each list holds exactly one row.
        buyBorrow("101", "1000");
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_deposit);
        AssetsDtbDetailsActivity plans = host.follow();
        RecyclerView list = (RecyclerView) plans.findViewById(R.id.mine_invest_list);
        assertEquals(1, rows(list));
        // The trailing space is part of the name text as the row shows it.
        assertTrue(shows(list, "稳盈计划3个月 "));
        assertTrue(shows(list, "持有中"));
        assertEquals("due: 1000 + 1000 x 8.5% x 3/12", "￥1021.25", text(plans, R.id.tv_pending_principal_interest));
        touchRow(list, 0);
        assertEquals(MineInvestDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(main, R.id.ll_asset_creditor);
        AssetsDispersAndCreditorActivity borrows = host.follow();
        list = (RecyclerView) borrows.findViewById(R.id.mine_invest_list);
        assertEquals(1, rows(list));
        assertTrue(shows(list, "车辆周转借款A001"));
    }

    @Test
    public void anInvestmentsDetailsSwitchReinvestAndExitEarly() throws Exception {
        signInWithMoney("13700000004", "2000");
        buyPlan("2", "1000");
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_deposit);
        AssetsDtbDetailsActivity plans = host.follow();
        touchRow((RecyclerView) plans.findViewById(R.id.mine_invest_list), 0);
        // The details are started from the captured intent so that the same intent can start them
        // again after the toggle, showing the server's new state.
        Intent open = nextStarted();
        MineInvestDetailsActivity details = host.start(open);
        assertEquals("稳盈计划3个月", text(details, R.id.tv_project_name));
        assertEquals("1000.00", text(details, R.id.tv_holding_amount_ununit));
        assertEquals("8.50%", text(details, R.id.tv_financial_expected_annual));
        assertEquals("开启续投", text(details, R.id.btn_begin_incessant_invest));
        tap(details, R.id.btn_begin_incessant_invest);
        host.idle(500);
        assertEquals("已开启续投", ShadowToast.getTextOfLatestToast());
        // Starting the details again reloads them, and the button now offers to close reinvesting.
        details = host.start(open);
        assertEquals("关闭续投", text(details, R.id.btn_begin_incessant_invest));

        tap(details, R.id.btn_early_exit);
        host.idle(300);
        // The early-exit dialog offers 995.00 back for the 1000 held.
        assertEquals("995.00", dialogText(details, R.id.tv_back_money));
        tap(dialogView(details, R.id.tv_back_confirm));
        Activity page = host.follow();
        assertTrue(page instanceof H5WebActivity);
        // The user confirms on the depository page.
        confirmOnPage(page.getIntent().getStringExtra("heml_url_text"));
        // After the confirm, the plan holding reports web status "4", and the balance is the 1000
        // left over plus the 995 returned, which makes 1995.00.
        assertEquals("4", api().fetchMineInvestPlan("1").execute().body().getResult().getAssetsInvestResultEntity().get(0).getWebStatus());
        assertEquals("1995.00", serverBalance());
    }

    @Test
    public void aBorrowHoldingIsTransferredInTwoSteps() throws Exception {
        signInWithMoney("13700000005", "20000");
        // The whole 20000 goes into borrow 101, leaving no balance.
        buyBorrow("101", "20000");
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_creditor);
        AssetsDispersAndCreditorActivity borrows = host.follow();
        touchRow((RecyclerView) borrows.findViewById(R.id.mine_invest_list), 0);
        MineInvestDetailsActivity details = host.follow();
        tap(details, R.id.btn_transferred);
        host.idle(300);
        DebtTransferActivity transfer = host.follow();
        assertEquals("20000.00", text(transfer, R.id.tv_remaining_pending_principal_principal));
        // 20000 + 10.8% for 6 months
        assertEquals("21080.00", text(transfer, R.id.tv_remaining_pending_principal_interest));
        // With no discount typed, the next button only shows a toast.
        tap(transfer, R.id.btn_transferred_next);
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        type(transfer, R.id.cet_transfer_discount, "80");
        tap(transfer, R.id.btn_transferred_next);
        host.idle(300);
        assertEquals("转让比例须在90~100之间", ShadowToast.getTextOfLatestToast());
        // 95 is inside the 90 to 100 range that the previous toast demands, so this time the
        // second step opens.
        type(transfer, R.id.cet_transfer_discount, "95");
        type(transfer, R.id.cet_transfer_description, "急需资金");
        tap(transfer, R.id.btn_transferred_next);
        host.idle(300);
        DebtTransferNextActivity next = host.follow();
        // 19000.00 is 20000 x 95%, the 95.00 fee is 0.5% of that price, and 18905.00 is 19000
        // minus 95.
        assertEquals("19000.00", text(next, R.id.tv_actual_transfer_price));
        assertEquals("95.00", text(next, R.id.tv_deduct_handling_fee));
        assertEquals("18905.00", text(next, R.id.tv_eventually_available));
        tap(next, R.id.btn_sure_transfer);
        host.idle(300);
        assertTrue(host.follow() instanceof H5WebActivity);
        // The borrow holding reports web status "3" once the transfer is confirmed.
        assertEquals("3", api().fetchMineInvestBorrow("1").execute().body().getResult().getAssetsInvestResultEntity().get(0).getWebStatus());
        boolean onSale = false;
        // Debt 201 is excluded, so only some other debt on borrow 101 makes the flag true.
        for (FindDebtListEntity.FindDebtListItem d : api(DebtApi.class).findDebtList("", "1", "").execute().body().getResult().getDebtEntityList()) {
            onSale |= "101".equals(d.getBorrowId()) && !"201".equals(d.getDebtId());
        }
        assertTrue("the holding is a debt on sale", onSale);
    }

    @Test
    public void makeEverydayShowsTheHoldingAndTransfersOut() throws Exception {
        LoginEntity login = signInWithMoney("13700000006", "1000");
        // Moves 500 into make-everyday through the server's web side, which leaves a balance of
        // 500.
        assertTrue(web("/current/in?token=" + login.getToken() + "&amount=500").contains("转入成功"));
        MakeEverydayActivity everyday = host.start(new Intent(RuntimeEnvironment.getApplication(), MakeEverydayActivity.class));
        assertEquals("500.00", text(everyday, R.id.tv_holding_amount));
        assertEquals("4.50", text(everyday, R.id.tv_annualized_earnings));
        tap(everyday, R.id.btn_transferred);
        TransferOutActivity out = host.follow();
        assertEquals("500.00", text(out, R.id.tv_holding_amount));
        // 600 is more than the 500 held, so only the toast follows.
        type(out, R.id.cet_transferred_amount, "600");
        tap(out, R.id.btn_confirm_transferred);
        host.idle(300);
        assertEquals("转出金额不能超过持有金额", ShadowToast.getTextOfLatestToast());
        type(out, R.id.cet_transferred_amount, "200");
        tap(out, R.id.btn_confirm_transferred);
        host.idle(300);
        TransferOutSuccessActivity done = host.follow();
        assertEquals("￥200.00已转入账户余额", text(done, R.id.tv_transfer_amount));
        // The 500 left plus the 200 transferred out makes 700.00.
        assertEquals("700.00", serverBalance());
    }

    @Test
    public void repaymentsShowTotalsAndMonths() throws Exception {
        signInWithMoney("13700000007", "3000");
        buyPlan("2", "1000");
        // Plan 2 repays after three months and plan 3 after six, so their repayments fall in
        // different months.
        buyPlan("3", "1000");
        RepaymentActivity repayments = host.start(new Intent(RuntimeEnvironment.getApplication(), RepaymentActivity.class));
        View root = repayments.findViewById(android.R.id.content);
        // 1000 x 8.5% x 3/12 + 1000 x 9.2% x 6/12
        assertTrue(shows(root, "2067.25"));
        // The total is split into principal 2000.00 and interest 67.25, which is 21.25 plus 46.00.
        assertTrue(shows(root, "2000.00"));
        assertTrue(shows(root, "67.25"));
        // The first month holds plan 2's 1000 + 21.25.
        assertEquals("1021.25", text(repayments, R.id.tv_repayment_month_amount));
        String first = text(repayments, R.id.tv_repayment_month);
        tap(repayments, R.id.btn_repayment_prev);
        // Pressing prev at the first month leaves the month unchanged.
        assertEquals("the first month is the earliest", first, text(repayments, R.id.tv_repayment_month));
        tap(repayments, R.id.btn_repayment_next);
        // The month after that has no repayment.
        assertEquals("0.00", text(repayments, R.id.tv_repayment_month_amount));
        assertEquals("暂无回款", text(repayments, R.id.tv_repayment_state));
        for (int i = 0; i < 2; i++) {
            tap(repayments, R.id.btn_repayment_next);
        }
        // Three months after the first, plan 3 repays 1000 + 1000 x 9.2% x 6/12, which is 1046.00.
        assertEquals("1046.00", text(repayments, R.id.tv_repayment_month_amount));
    }

    @Test
    public void holdingListsPageAndRowsBranchOnTheirStatus() throws Exception {
        signInWithMoney("13700000008", "20000");
        // This raises the balance to 32000, exactly enough for 11 plans of 1000 and borrows of
        // 10000, 10000 and 1000.
        assertEquals(0, api().submitRecharge("12000").execute().body().getStatus());
        for (int i = 0; i < 11; i++) {
            buyPlan("2", "1000");
        }
        buyBorrow("101", "10000");
        buyBorrow("101", "10000");
        // Holdings come newest first, so index 1 is the first of the two 10000 borrows; it is put
        // on sale at 95.
        String first = api().fetchMineInvestBorrow("1").execute().body().getResult().getAssetsInvestResultEntity().get(1).getInvestId();
        assertEquals(0, api().fetchAssignmentDebt("95", first).execute().body().getStatus());
        buyBorrow("102", "1000");
        MainActivity main = assetsTab();

        tap(main, R.id.ll_asset_deposit);
        AssetsDtbDetailsActivity plans = host.follow();
        RecyclerView list = (RecyclerView) plans.findViewById(R.id.mine_invest_list);
        // The plans list pages the same way as my investments: ten rows first, then eleven.
        assertEquals(10, rows(list));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle(2000);
        assertEquals(11, rows(list));

        tap(main, R.id.ll_asset_creditor);
        AssetsDispersAndCreditorActivity borrows = host.follow();
        list = (RecyclerView) borrows.findViewById(R.id.mine_invest_list);
        assertEquals(3, rows(list));
        // Newest first: auditing (loan not full yet), held, on sale as a debt.
        touchRow(list, 0);
        // An auditing row only shows a toast.
        assertEquals(borrows.getString(R.string.assets_auditing), ShadowToast.getTextOfLatestToast());
        touchRow(list, 2);
        assertEquals(borrows.getString(R.string.assets_transfering), ShadowToast.getTextOfLatestToast());
        // Neither of the two taps above started a screen.
        assertEquals(null, nextStarted());
        touchRow(list, 1);
        assertEquals(MineInvestDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Opens a page of the server's web side (the H5 pages) and returns its text. */
    private static String web(String path) throws Exception {
        // The base URL comes from the finance.web.url system property. The \A delimiter makes the
        // Scanner return the whole body as one token, and an empty body gives "".
        java.net.URLConnection c = new java.net.URL(System.getProperty("finance.web.url") + path).openConnection();
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** Presses the confirm button of a depository page: its form goes to the server. */
    private static void confirmOnPage(String html) throws Exception {
        // Takes the first action attribute in the HTML; the test fails if the page has none.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(m.find());
        // The &amp; entities are unescaped so the query string reaches the server as the page
        // wrote it.
        String url = m.group(1).replace("&amp;", "&");
        // Opening the stream sends a GET to the action URL; the response body is not read.
        new java.net.URL(url).openStream().close();
    }

    private void buyPlan(String planId, String amount) throws Exception {
        // Any status other than 0 fails the test at the purchase itself, not later on a screen.
        assertEquals(0, api(PlanApi.class).buyPlan(amount, planId, "", "", "").execute().body().getStatus());
    }

    private void buyBorrow(String borrowId, String amount) throws Exception {
        assertEquals(0, api(BorrowApi.class).borrowBuy(borrowId, amount, "", "").execute().body().getStatus());
    }

    /** A finger's tap on a data row of a list (header rows not counted). */
    private void touchRow(RecyclerView list, int index) throws Exception {
        // Only children attached to the list are searched, so the wanted row has to be laid out.
        // Otherwise row stays null and reading its position below throws.
        View row = null;
        int seen = 0;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View child = list.getChildAt(i);
            int type = list.getChildViewHolder(child).getItemViewType();
            // seen++ counts each data row as it passes and skips fixed view types, so index 0 is
            // the first data row after any header.
            if (!com.chad.library.adapter.base.BaseQuickAdapter.isFixedViewType(type) && seen++ == index) {
                row = child;
            }
        }
        // getLeft and getTop are relative to the list, the same frame the list's touch events use,
        // so the events land on the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later at the same point reads as a tap to the list's
        // touch handling; idle(0) then runs whatever the tap posted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.idle(0);
    }
}
