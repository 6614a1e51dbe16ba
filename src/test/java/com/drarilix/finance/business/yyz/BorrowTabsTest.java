/*
 * Checks the detail tabs under a borrow or debt confirm screen and under a holding's details.
 * swipeUp opens the slide layout, tabPage returns the page for a tab index, and the tests read
 * labels and list rows from that page. The repayment and investor lists show ten rows per page
 * plus a footer. The paging test points each list's presenter at offline() to lose a page, then at
 * online() to load it. Investments are made with buy before a screen opens, so the server already
 * holds the rows.
 */
package com.drarilix.finance.business.yyz;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.view.MineInvestDetailsActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.yyz.presenter.BorrowInvestRecordsPresenter;
import com.drarilix.finance.business.yyz.view.RepaymentHistoryFragment;
import com.drarilix.finance.business.yyz.view.TransferRecordFragment;
import com.drarilix.finance.business.yyz.view.YyzSureActivity;
import com.drarilix.finance.business.zqxm.presenter.RepaymentHistoryPresenterImpl;
import com.drarilix.finance.business.zqxm.view.CreditorSureActivity;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The borrow's detail tabs (borrower, repayments, investors) on the confirm screens and in my investment's details. */
public class BorrowTabsTest extends BorrowJobTestCase {

    /**
     * The investor for the paging and holdings tests.
     */
    private static final String PHONE = "13800138012";

    @Test
    public void borrowerTabShowsAPersonACompanyAndTheDebtCalculator() throws Exception {
        YyzSureActivity sure = openBorrow("车辆周转借款A001");
        // Swiping up opens the detail tabs below the buy form.
        swipeUp(sure.slideLayout);
        View info = tabPage(sure, 0);
        assertEquals("信用借款", text(info, R.id.tv_borrow_type));
        assertEquals("经营收入", text(info, R.id.tv_bank_source));
        assertEquals("张先生", text(info, R.id.tv_name));
        assertEquals("已婚", text(info, R.id.tv_marriage));
        assertEquals("借款金额", text(info, R.id.tv_key2));
        assertEquals("200000元", text(info, R.id.tv_value2));
        assertEquals("车辆周转", text(info, R.id.tv_vaule4));
        // On a borrow, as opposed to a debt, the debt calculator stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.ll_creditor_caluclate).getVisibility());

        // Borrow 102 belongs to a company, whose name appears in the marriage label.
        info = tabPage(startBorrow("102"), 0); // a company borrows
        assertEquals("企业借款", text(info, R.id.tv_borrow_type));
        assertEquals("某贸易有限公司", text(info, R.id.tv_marriage));

        // On a debt the tab adds the debt's prices.
        CreditorSureActivity debt = openDebt("4950.00");
        info = tabPage(debt, 0);
        assertEquals("张先生", text(info, R.id.tv_name));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_creditor_caluclate).getVisibility());
        // The debt's price and the base price it is counted from.
        assertEquals("￥4950.00", text(info, R.id.tv_annualrate_price));
        assertEquals("￥4900.00", text(info, R.id.tv_annualrate_base_price));
    }

    @Test
    public void repaymentsAndInvestorsTabsPageThroughTheServersRows() throws Exception {
        signInWithMoney(PHONE, "5000");
        // Eleven buys of 100 make 1100 invested and eleven investor rows, one more than fits on a
        // page.
        for (int i = 0; i < 11; i++) {
            buy("102", "100");
        }
        YyzSureActivity sure = openBorrow("经营周转借款B002"); // 12 monthly periods, interest monthly
        swipeUp(sure.slideLayout);
        // The layout must be open before a tab is tapped.
        assertEquals(SlideDetailsLayout.Status.OPEN, sure.slideLayout.getStatus());
        tapTab(sure, 1);
        RecyclerView repayments = (RecyclerView) tabPage(sure, 1).findViewById(R.id.recycler_view);
        assertEquals(10 + 1, repayments.getAdapter().getItemCount()); // a page and the footer
        View first = row(repayments, 0);
        assertEquals("第1期", text(first, R.id.tv_repayperiod));
        assertEquals("￥11.00", text(first, R.id.tv_haspi)); // 1100 × 12% / 12
        assertEquals(sure.getString(R.string.financial_yyz_dch), text(first, R.id.tv_repaystatus));
        // The next page is lost on the way: the next drag to the end asks for it again.
        RepaymentHistoryPresenterImpl loader = (RepaymentHistoryPresenterImpl) find(sure, RepaymentHistoryFragment.class).getPresenter();
        // With offline() the next page request fails, so the list keeps its ten rows and has to
        // ask again.
        loader.setRetrofit(offline());
        dragToEnd(repayments);
        assertEquals(10 + 1, repayments.getAdapter().getItemCount());
        loader.setRetrofit(online());
        dragAgain(repayments);
        // All 12 periods are there after the second drag.
        assertEquals(12 + 1, repayments.getAdapter().getItemCount());
        // The last period pays the 1100 principal plus 11.00 interest.
        assertEquals("￥1111.00", text(row(repayments, 11), R.id.tv_haspi)); // the principal comes last

        tapTab(sure, 2);
        RecyclerView investors = (RecyclerView) tabPage(sure, 2).findViewById(R.id.recycler_view);
        assertEquals(10 + 1, investors.getAdapter().getItemCount());
        // The buyer's own phone, masked.
        assertEquals("138****8012", text(row(investors, 0), R.id.tv_inverstor));
        assertEquals("￥100.00", text(row(investors, 0), R.id.tv_investAmount));
        BorrowInvestRecordsPresenter investorLoader = (BorrowInvestRecordsPresenter) find(sure, TransferRecordFragment.class).getPresenter();
        investorLoader.setClient(offline());
        dragToEnd(investors);
        assertEquals(10 + 1, investors.getAdapter().getItemCount());
        investorLoader.setClient(online());
        dragAgain(investors);
        // The eleventh investor arrives with the second page.
        assertEquals(11 + 1, investors.getAdapter().getItemCount());
        assertEquals(View.GONE, tabPage(sure, 2).findViewById(R.id.rl_none_trade).getVisibility());

        // A borrow nobody invested in says so.
        View none = tabPage(startBorrow("101"), 2);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_none_trade).getVisibility());
        assertEquals("暂无投资记录", text(none, R.id.tv_state_des));
    }

    @Test
    public void myBorrowInvestmentShowsTheSameTabs() throws Exception {
        signInWithMoney(PHONE, "20000");
        buy("101", "20000"); // the borrow is full: the holding starts
        MainActivity main = assetsTab();
        tap(main, R.id.ll_asset_creditor);
        Activity holdings = host.follow();
        RecyclerView list = (RecyclerView) holdings.findViewById(R.id.mine_invest_list);
        tapRow(list, rowWith(list, "车辆周转借款A001"));
        MineInvestDetailsActivity details = host.follow();
        assertNotNull(details);
        host.idle(500);
        assertEquals("车辆周转借款A001", text(details, R.id.tv_project_name));
        // All 20000 is held, and the transfer button is visible.
        assertEquals("20000.00", text(details, R.id.tv_holding_amount_ununit));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_transferred).getVisibility());

        assertEquals("张先生", text(tabPage(details, 0), R.id.tv_name));
        RecyclerView repayments = (RecyclerView) tabPage(details, 1).findViewById(R.id.recycler_view);
        // Row 5 is the sixth and last monthly period of the 6-month borrow.
        assertEquals("第6期", text(row(repayments, 5), R.id.tv_repayperiod));
        RecyclerView investors = (RecyclerView) tabPage(details, 2).findViewById(R.id.recycler_view);
        assertEquals("￥20000.00", text(row(investors, 0), R.id.tv_investAmount));
        // Tab 3, the FAQ, is there on the holding's details.
        RecyclerView faq = (RecyclerView) tabPage(details, 3).findViewById(R.id.recycler_view);
        assertEquals("起投金额是多少？", text(row(faq, 0), R.id.tv_question));
    }
}
