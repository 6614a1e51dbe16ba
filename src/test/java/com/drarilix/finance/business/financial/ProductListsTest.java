/*
 * Checks the main screen's financial tab: its three pages (plans, scattered loans, debts), their
 * sort controls, paging and error panels, and the series rows that open further lists. Tests reach
 * the tab through financialTab and pick a page with page, which taps the tab at that page's index
 * in TABS. On the loan and debt pages, the presenter's client is replaced by one from recording,
 * whose interceptor appends each list request's sort, page and purpose fields to sent. A test can
 * then compare the exact requests its taps produced.
 */
package com.drarilix.finance.business.financial;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.dtb.view.DtbActivity;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.financial.presenter.DispersePresenterImpl;
import com.drarilix.finance.business.financial.view.CreditorFragment;
import com.drarilix.finance.business.financial.view.DisperseFragment;
import com.drarilix.finance.business.financial.view.DtbFragment;
import com.drarilix.finance.business.main.view.FinancialFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.yyz.view.YyzActivity;
import com.drarilix.finance.business.yyz.view.YyzSureActivity;
import com.drarilix.finance.business.zqxm.presenter.DebtListPresenterImpl;
import com.drarilix.finance.business.zqxm.view.CreditorSureActivity;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.stubserver.Store;
import com.drarilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product lists (plans, scattered loans, debts) from the main screen's financial tab. */
public class ProductListsTest extends AppTestCase {

    /** The form of each list request the app sent: "order|pageNum|purpose" or "filed|pageNum|purpose". */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void planTabShowsThePlansAndOpensTheTappedOne() throws Exception {
        MainActivity main = financialTab();
        RecyclerView list = list(page(main, DtbFragment.class));
        assertEquals("新手专享定期7天", text(list, 0, R.id.tv_product_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_novice).getVisibility());
        assertEquals("10.00", text(list, 0, R.id.tv_rate));
        assertEquals("立即投资", text(list, 0, R.id.btn_product));
        assertEquals("稳盈计划3个月", text(list, 1, R.id.tv_product_name));
        assertTrue(row(list, 1).findViewById(R.id.ll_novice).getVisibility() != View.VISIBLE);
        // The plan that opens later counts down.
        assertEquals("即将开放", text(list, 3, R.id.btn_product));
        assertTrue(text(list, 3, R.id.tv_time).startsWith("倒计时："));

        tapRow(list, 1);
        Intent next = assertStarted(DtbSureActivity.class);
        assertEquals("2", next.getStringExtra("planId"));
    }

    @Test
    public void loanTabSortsAndOpensTheTappedLoan() throws Exception {
        MainActivity main = financialTab();
        DisperseFragment loans = page(main, DisperseFragment.class);
        ((DispersePresenterImpl) loans.getPresenter()).setHttpClient(recording("order"));
        RecyclerView list = list(loans);
        View root = loans.getView();
        assertEquals("车辆周转借款A001 6个月", text(list, 0, R.id.tv_product_name));
        assertEquals("已满标", text(list, 2, R.id.btn_product));

        // Default comes first, then each check box is tapped twice: the first tap sorts by that
        // column DESC, the second ASC, and the top row changes to match.
        tap(root.findViewById(R.id.tv_default));
        tap(root.findViewById(R.id.check_rate));
        assertEquals("12.00%", text(list, 0, R.id.tv_rate));
        tap(root.findViewById(R.id.check_rate));
        assertEquals("9.00%", text(list, 0, R.id.tv_rate));
        tap(root.findViewById(R.id.check_deadline));
        assertEquals("经营周转借款B002 12个月", text(list, 0, R.id.tv_product_name));
        tap(root.findViewById(R.id.check_deadline));
        assertEquals("短期周转借款C003 30天", text(list, 0, R.id.tv_product_name));
        // Every request asks for page 1, and purpose stays empty.
        assertEquals("[schedules|1|, annualrate|1|DESC, annualrate|1|ASC, deadline|1|DESC, deadline|1|ASC]",
                sent.toString());

        // After the last sort (deadline ascending), row 1 is loan 101.
        tapRow(list, 1);
        Intent next = assertStarted(YyzSureActivity.class);
        assertEquals("101", next.getStringExtra("borrowId"));
    }

    @Test
    public void debtTabSortsAnnouncesAndOpensTheTappedDebt() throws Exception {
        MainActivity main = financialTab();
        CreditorFragment debts = page(main, CreditorFragment.class);
        ((DebtListPresenterImpl) debts.getPresenter()).setRetrofit(recording("filed"));
        RecyclerView list = list(debts);
        View root = debts.getView();
        assertTrue(text(root, R.id.tv_announcement).contains("10:00"));
        assertEquals("车辆周转借款A001", text(list, 0, R.id.tv_borrowtitle));
        assertEquals("4950.00", text(list, 0, R.id.tv_auctionhighprice));
        assertTrue(text(list, 0, R.id.tv_debtlimitDesc).contains("4期"));

        // The debt page sends its sort in "filed"; tv_default sends it empty, which gives "|1|".
        tap(root.findViewById(R.id.check_deadline));
        tap(root.findViewById(R.id.check_rate));
        tap(root.findViewById(R.id.check_rate));
        tap(root.findViewById(R.id.tv_default));
        assertEquals("[deadline|1|DESC, auctionmode|1|DESC, auctionmode|1|ASC, |1|]", sent.toString());

        tapRow(list, 0);
        Intent next = assertStarted(CreditorSureActivity.class);
        assertEquals("201", next.getStringExtra("debtId"));
        assertEquals("101", next.getStringExtra("borrowId"));
    }

    @Test
    public void financialRowsOpenThePlanAndBorrowListsAndTheDebtTab() throws Exception {
        MainActivity main = financialTab();
        FinancialFragment financial = financial(main);
        RecyclerView rows = (RecyclerView) financial.getView().findViewById(R.id.rv_financial);
        assertEquals("新手专享计划", text(rows, 0, R.id.tv_content_title));
        // The novice row's button goes straight to the confirm screen of plan 1.
        tap(row(rows, 0).findViewById(R.id.btn));
        Intent novice = assertStarted(DtbSureActivity.class);
        assertEquals("1", novice.getStringExtra("planId"));

        // A red packet's icon slides its tip in; the tip stays two seconds, then folds away.
        View tip = row(rows, 1).findViewById(R.id.tv_hbContent);
        tap(row(rows, 1).findViewById(R.id.iv_hbStatus));
        // At 700 ms the tip still shows; the next 2000 ms pass its two-second stay, and it is
        // gone.
        host.idle(700);
        assertEquals("the tip stays a while", View.VISIBLE, tip.getVisibility());
        host.idle(2000);
        assertEquals(View.GONE, tip.getVisibility());

        // The plan series opens the plan list screen.
        assertEquals("稳盈计划", text(rows, 1, R.id.tv_title));
        // A tap on the row itself, not on its icon, opens DtbActivity.
        tap(row(rows, 1));
        Activity plans = host.follow();
        assertTrue(plans instanceof DtbActivity);
        RecyclerView planList = (RecyclerView) plans.findViewById(R.id.recycler_view);
        assertEquals("稳盈计划6个月", text(planList, 2, R.id.tv_product_name));
        tapRow(planList, 2);
        Intent plan = assertStarted(DtbSureActivity.class);
        assertEquals("3", plan.getStringExtra("planId"));
        assertEquals("1", plan.getStringExtra("templateId"));

        // The scattered loans open the borrow list: the tips row after the last open loan, progress.
        tap(row(rows, 2));
        Activity borrows = host.follow();
        assertTrue(borrows instanceof YyzActivity);
        RecyclerView borrowList = (RecyclerView) borrows.findViewById(R.id.recycler_view);
        assertEquals("车辆周转借款A001", text(borrowList, 0, R.id.tv_borrowTitle));
        assertEquals(90, ((ProgressBar) row(borrowList, 0).findViewById(R.id.progressBar1)).getProgress());
        assertEquals("90.0%", text(borrowList, 0, R.id.tv_status));
        // Row 0 is an open loan; row 1 is the first one past the open loans and carries the tips.
        assertEquals(View.GONE, row(borrowList, 0).findViewById(R.id.rl_tips).getVisibility());
        assertEquals(View.VISIBLE, row(borrowList, 1).findViewById(R.id.rl_tips).getVisibility());
        tap(row(borrowList, 1));
        Intent borrow = assertStarted(YyzSureActivity.class);
        assertEquals("102", borrow.getStringExtra("borrowId"));

        // The debts are the host's third tab, not a screen.
        tap(row(rows, 3));
        // No activity is started; the pager moves to index 2, the debt page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(2, ((ViewPager) financial.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aShortPageIsTheLast() throws Exception {
        // 12 loans and 10 debts on sale: a full first page of each, then a short (or empty) second one.
        Store.addOpenBorrows(9);
        // With nine more loans added, twelve are on sale, as the comment above states.
        MainActivity main = financialTab();
        DisperseFragment loans = page(main, DisperseFragment.class);
        ((DispersePresenterImpl) loans.getPresenter()).setHttpClient(recording("order"));
        RecyclerView loanList = list(loans);
        // A full page of 10 loans plus the load-more row.
        assertEquals("a full page leaves the load-more row", 11, loanList.getAdapter().getItemCount());
        // Scrolling to the load-more row at position 10 requests page 2, with the sort field empty
        // because no sort was chosen.
        loanList.scrollToPosition(10);
        host.idle(0);
        assertEquals("[|2|]", sent.toString());
        assertEquals("12 loans and the end row", 13, loanList.getAdapter().getItemCount());
        // 10 + 2 loans put the end row at position 12; its second child holds the text.
        assertEquals("没有更多了", text(loanList, 12, 0));
        // Back from a loan's screen the list starts again from page 1: no loan shows twice.
        sent.clear();
        host.leaveAndReturn(main);
        // The first request after returning asks for page 1, and the count is again 13, so the old
        // rows were replaced rather than added to.
        assertEquals("|1|", sent.get(0));
        assertEquals(13, loanList.getAdapter().getItemCount());

        sent.clear();
        CreditorFragment debts = page(main, CreditorFragment.class);
        ((DebtListPresenterImpl) debts.getPresenter()).setRetrofit(recording("filed"));
        RecyclerView debtList = list(debts);
        // Ten debts fill page 1 exactly, so a load-more row still shows; page 2 comes back empty,
        // and that row becomes the end row, leaving 11.
        assertEquals(11, debtList.getAdapter().getItemCount());
        debtList.scrollToPosition(10);
        host.idle(0);
        assertEquals("[|2|]", sent.toString());
        assertEquals("an empty page ends the list", 11, debtList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, debtList.getVisibility());
        assertEquals("没有更多了", text(debtList, 10, 0));
    }

    @Test
    public void errorPanelsRetryAndNoDebtShowsTheEmptyPanel() throws Exception {
        Store.endDebtSales();
        MainActivity main = reachMain();
        int port = Integer.parseInt(System.getProperty("finance.web.url").replaceAll(".*:", ""));
        // The server is down only while the tab first loads, so every page meets a failed request;
        // the finally block restarts it on the same port even if the tap throws.
        StubServer.stop();
        try {
            tap(main, R.id.rb_financial);
            host.idle(1000);
        } finally {
            StubServer.start(port);
        }
        List<View> views = new ArrayList<>();
        // Pages are visited in tab order, so views holds plans, loans and debts at indexes 0 to 2.
        for (Class<? extends Fragment> type : TABS) {
            View p = page(main, type).getView();
            views.add(p);
            assertEquals(View.VISIBLE, p.findViewById(R.id.rl_net_error).getVisibility());
            assertEquals(View.GONE, p.findViewById(R.id.swipe_refresh_layout).getVisibility());
            // With the server back, the retry reloads the page and the error panel hides.
            tap(p.findViewById(R.id.btn_state_refresh));
            host.idle(500);
            assertEquals(type.getSimpleName(), View.GONE, p.findViewById(R.id.rl_net_error).getVisibility());
        }
        View plans = views.get(0), loans = views.get(1), debts = views.get(2);
        assertEquals("新手专享定期7天", text((RecyclerView) plans.findViewById(R.id.recycler_view), 0, R.id.tv_product_name));
        assertEquals(View.VISIBLE, loans.findViewById(R.id.recycler_view).getVisibility());
        // Status 8301: no debt on sale.
        assertEquals(View.VISIBLE, debts.findViewById(R.id.rl_none).getVisibility());
        assertEquals("暂无债权", text(debts, R.id.tv_state_des));
        assertEquals(View.GONE, debts.findViewById(R.id.recycler_view).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity financialTab() throws Exception {
        MainActivity main = reachMain();
        tap(main, R.id.rb_financial);
        // Waits 1000 ms of host time so that the tab's pages finish their first load.
        host.idle(1000);
        return main;
    }

    /**
     * Looks only at the main screen's own fragments, not nested ones; a missing tab fails the
     * test.
     */
    private static FinancialFragment financial(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinancialFragment) {
                return (FinancialFragment) f;
            }
        }
        throw new AssertionError("no financial tab");
    }

    /** The financial tab's pages in the order of their tabs: plans, loans, debts. */
    private static final List<Class<? extends Fragment>> TABS =
            Arrays.<Class<? extends Fragment>>asList(DtbFragment.class, DisperseFragment.class, CreditorFragment.class);

    /** Taps the page's tab so that it shows, and returns its fragment. */
    private <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        // The tab index is the page's place in TABS; the page is then taken from the financial
        // fragment's children, where all three pages live.
        tapTab(main, R.id.tab_layout, TABS.indexOf(type));
        for (Fragment f : financial(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    /** A client like the presenters' own that also notes each list request's sort and page fields. */
    private HttpFactory recording(final String field) {
        // RequestInterceptor is added first, and the recording interceptor after it.
        return new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).addInterceptor(chain -> {
            // Requests without a form body pass through unrecorded.
            if (chain.request().body() instanceof FormBody) {
                FormBody form = (FormBody) chain.request().body();
                // Fields are placed by name in sort, page, purpose order, so their order in the
                // form does not matter; a field the form lacks stays null and is logged as "null".
                String[] values = new String[3];
                for (int i = 0; i < form.size(); i++) {
                    int at = Arrays.asList(field, "pageNum", "purpose").indexOf(form.name(i));
                    if (at >= 0) {
                        values[at] = form.value(i);
                    }
                }
                sent.add(values[0] + "|" + values[1] + "|" + values[2]);
            }
            // The request is passed on unchanged, so the page still gets the server's answer.
            return chain.proceed(chain.request());
        }).build();
    }

    /** The text of a row's view (id 0: the row's second child, as in the load-more row). */
    private String text(RecyclerView list, int position, int id) throws Exception {
        View row = row(list, position);
        // Id 0 takes the row's second child, which holds the text in the load-more and end rows; a
        // row that is not a ViewGroup would fail the cast.
        View view = id == 0 ? ((android.view.ViewGroup) row).getChildAt(1) : row.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
