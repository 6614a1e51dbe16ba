package com.drarilix.finance.business.yyz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.financial.view.CreditorFragment;
import com.drarilix.finance.business.financial.view.DisperseFragment;
import com.drarilix.finance.business.main.view.FinancialFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.YyzSureActivity;
import com.drarilix.finance.business.zqxm.view.CreditorSureActivity;
import com.drarilix.finance.entity.BorrowInvestPageEntity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the borrow and debt job tests: the way from the launcher to the borrow and debt screens, buying. */
public abstract class BorrowJobTestCase extends AppTestCase {

    /** Main screen → financial tab → the scattered-loan list → a tap on the row showing the title. */
    protected YyzSureActivity openBorrow(String title) throws Exception {
        return openRow(DisperseFragment.class, title);
    }

    /** Main screen → financial tab → the debt list → a tap on the row showing the price. */
    protected CreditorSureActivity openDebt(String price) throws Exception {
        return openRow(CreditorFragment.class, price);
    }

    /** A tap on the row showing the text in a list of the financial tab: the confirm screen it opens. */
    private <T extends Activity> T openRow(Class<? extends Fragment> page, String text) throws Exception {
        RecyclerView list = listOf(page);
        tapRow(list, rowWith(list, text));
        T sure = host.follow();
        assertNotNull("the row tap opens the " + page.getSimpleName() + "'s confirm screen", sure);
        host.idle(500);
        return sure;
    }

    /** The main screen reached once a test (a second launch would ask for the gesture lock). */
    private MainActivity main;

    private RecyclerView listOf(Class<? extends Fragment> page) throws Exception {
        if (main == null) {
            main = reachMain();
        }
        tap(main, R.id.rb_financial);
        host.idle(1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinancialFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(p)) {
                        return (RecyclerView) p.getView().findViewById(R.id.recycler_view);
                    }
                }
            }
        }
        throw new AssertionError("no list " + page.getSimpleName());
    }

    protected int rowWith(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (allText(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The borrow confirm screen started with the intent the lists send. */
    protected YyzSureActivity startBorrow(String borrowId) throws Exception {
        YyzSureActivity sure = host.start(new Intent(RuntimeEnvironment.getApplication(), YyzSureActivity.class)
                .putExtra("borrowId", borrowId).putExtra("debtId", borrowId));
        host.idle(500);
        return sure;
    }

    protected BorrowInvestPageEntity borrowOnServer(String borrowId) throws Exception {
        return api(BorrowApi.class).borrowInvestPage(borrowId).execute().body().getResult();
    }

    /** Buys into a borrow through the app's API as the signed-in user. */
    protected void buy(String borrowId, String amount) throws Exception {
        HttpResponse<?> r = api(BorrowApi.class).borrowBuy(borrowId, amount, "0", "0").execute().body();
        assertEquals(r.getMsg(), 0, r.getStatus());
    }
}
