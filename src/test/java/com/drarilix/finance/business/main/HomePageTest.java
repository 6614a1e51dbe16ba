/*
 * Drives the home tab of the main screen and checks what it shows and where its taps lead, both
 * for a visitor and for a user who has invested. Each test reaches the main screen through the
 * base class, finds the HomePageFragment's view and taps views inside it, then reads the last
 * started intent with assertStarted. The second test stops and restarts StubServer to make the
 * home load fail. That shows the error panel before any answer is kept, and the copy kept from the
 * last answer after one. The server is always restarted in finally on the port the app was
 * configured with.
 */
package com.drarilix.finance.business.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.dtb.api.PlanApi;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.h5web.H5WebActivity;
import com.drarilix.finance.business.main.view.HomePageFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page (find/index banners, entries, products), its pull to refresh and its failure paths. */
public class HomePageTest extends AppTestCase {

    @Test
    public void homeShowsBannersEntriesAndProducts() throws Exception {
        // The expected H5 addresses are built from the same base address the app is pointed at, so
        // they match whatever host and port this run uses.
        String web = System.getProperty("finance.web.url");
        MainActivity main = launchToMain();
        View home = find(main, HomePageFragment.class).getView();
        BGABanner banner = (BGABanner) home.findViewById(R.id.banner);
        assertEquals(2, banner.getItemCount());
        tapBanner(banner, 0);
        assertStarted(H5WebActivity.class, web + "/page/newcomer");
        tap(home.findViewById(R.id.tv_homepage_h5_bank));
        assertStarted(H5WebActivity.class, web + "/page/bank");
        tap(home.findViewById(R.id.rl_homepage_label_welfare));
        // For a logged-out user the welfare entry leads to the login screen, not to a page, so no
        // address is checked.
        assertStarted(LoginAndRegisterActivity.class, null);
        // A visitor is offered the newcomer plan.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_homepage_novice).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_homepage_product).getVisibility());
        assertEquals("新手专享计划", text(home.findViewById(R.id.ll_homepage_novice), R.id.tv_name));
        tap(home.findViewById(R.id.bt_invest));
        // The plan id travels as a string extra, so it is compared with "1" and not with a number.
        assertEquals("1", assertStarted(DtbSureActivity.class, null).getStringExtra("planId"));

        // Someone who has invested gets every plan as a row after a pull.
        investor("13800000021");
        // The home view was filled at launch for a visitor, so a refresh is pulled to load it
        // again for the investor who has just signed in.
        pull((SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_layout));
        assertEquals(View.GONE, home.findViewById(R.id.ll_homepage_novice).getVisibility());
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.ll_homepage_product);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Eight children make four plans, each paired with a spacer. Child 3 carries a product
        // name, so the spacer comes before its plan: 0 spacer, 1 plan, 2 spacer, 3 plan.
        assertEquals("plans with a spacer each", 8, rows.getChildCount());
        // Only the start of the name is compared, since the shown text may run on past the plan
        // name.
        assertTrue(text(rows.getChildAt(3), R.id.tv_product_name).startsWith("稳盈计划3个月"));
        tap(rows.getChildAt(3).findViewById(R.id.btn_product));
        assertEquals("2", assertStarted(DtbSureActivity.class, null).getStringExtra("planId"));
        // Unused newcomer coupons show on the packet icon; the welfare badge is gone once the gifts are had.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bv_homepage_label_packet).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bv_homepage_label_welfare).getVisibility());
    }

    @Test
    public void failedLoadShowsTheCachedCopyElseTheErrorPanel() throws Exception {
        // The port is read before stopping, so the server can come back on the address the app
        // still calls.
        int port = URI.create(System.getProperty("finance.web.url")).getPort();
        // With the server down before launch, the first home load fails while nothing is kept yet.
        StubServer.stop();
        try {
            // Nothing cached yet: the error panel (the splash goes on without version data).
            MainActivity main = launchToMain();
            View home = find(main, HomePageFragment.class).getView();
            assertEquals(View.VISIBLE, home.findViewById(R.id.rl_net_error).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.ll_homepage).getVisibility());
            // Retry once the server answers.
            StubServer.start(port);
            tap(home.findViewById(R.id.btn_state_refresh));
            assertEquals(View.GONE, home.findViewById(R.id.rl_net_error).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_homepage).getVisibility());
            // A later failure shows the copy kept from the last answer.
            StubServer.stop();
            // A new MainActivity loads its home again, now with the server down, and must fall
            // back to the copy kept from the successful retry.
            main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            home = find(main, HomePageFragment.class).getView();
            assertEquals(View.GONE, home.findViewById(R.id.rl_net_error).getVisibility());
            assertEquals("新手专享计划", text(home.findViewById(R.id.ll_homepage_novice), R.id.tv_name));
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            StubServer.start(port);
        }
    }

    // ---- helpers ----

    /** Signs in a user with a depository account who has put 100 into the newcomer plan. */
    private void investor(String phone) throws Exception {
        // The user is signed in with 1000 available before buying, so the 100 bought into plan "1"
        // is covered; status 0 is the success the test requires.
        signInWithMoney(phone, "1000");
        assertEquals(0, api(PlanApi.class).buyPlan("100", "1", "0", "", "").execute().body().getStatus());
    }

    /**
     * SwipeRefreshLayout has no getter for its refresh listener, so reflection reads the private
     * field mListener. setRefreshing(true) sets the spinner as a real pull would, onRefresh starts
     * the reload, and idle(500) gives the answer time to arrive.
     */
    private void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        host.idle(500);
    }

    /**
     * Checks that the last started intent targets the given screen. When url is non-null it also
     * checks the extra under heml_url_text, the key these tests read page addresses from. The
     * intent is returned so callers can check more extras.
     */
    private static Intent assertStarted(Class<? extends Activity> screen, String url) {
        Intent last = lastStarted();
        assertEquals(screen.getName(), last.getComponent().getClassName());
        if (url != null) {
            assertEquals(url, last.getStringExtra("heml_url_text"));
        }
        return last;
    }
}
