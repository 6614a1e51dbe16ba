package com.drarilix.finance.business.assets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.entity.LoginEntity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the assets job tests: a signed-in user with a depository account, the way to the assets tab. */
abstract class AssetsJobTestCase extends AppTestCase {

    /** A card number whose bank (ABC on the server) has a single-recharge limit of 20000. */
    static final String CARD = "6222021234567890123";

    /** The session of the user signed in with an account. */
    protected LoginEntity login;

    /** The server's API as the signed-in app calls it. */
    protected AssetsService api() {
        return new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build().create(AssetsService.class);
    }

    /** Signs in and opens the depository account with a bank card through the app's own API. */
    protected void signInWithAccount(String phone) throws Exception {
        login = signIn(phone, "abc12345");
        HttpResponse<?> opened = new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build()
                .create(MineApi.class).registerCgt(CARD, phone, "110101199003071233", "张三", "").execute().body();
        assertEquals(0, opened.getStatus());
    }

    /** Signs in with an account and puts money on the balance as a recharge on the server does. */
    protected void signInWithMoney(String phone, String amount) throws Exception {
        signInWithAccount(phone);
        assertEquals(0, api().submitRecharge(amount).execute().body().getStatus());
    }

    /** The usable balance the server holds for the signed-in user. */
    protected String serverBalance() throws Exception {
        return api().fetchAssetsHome().execute().body().getResult().getUsableSum();
    }

    private boolean launched;

    /** Launcher, intro pages, main screen (the first time in a test; then the main screen's own start). */
    protected MainActivity reachMain() throws Exception {
        if (launched) {
            // The program runs already: the main screen is started again, as a new session finds it.
            return host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        }
        launched = true;
        host.launch();
        Activity next = host.waitFor(5000);
        if (!(next instanceof MainActivity)) {
            ViewPager pager = (ViewPager) next.findViewById(R.id.vp_welcome);
            pager.setCurrentItem(2, false);
            host.idle(0);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    tap(pager.getChildAt(i));
                }
            }
            next = host.follow();
        }
        assertTrue(next instanceof MainActivity);
        return (MainActivity) next;
    }

    /** The main screen with the assets tab shown and loaded. */
    protected MainActivity assetsTab() throws Exception {
        MainActivity main = reachMain();
        tap(main, R.id.rb_property);
        host.idle(500);
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown view under root carries the text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Rows of the list's own data (header, empty view, footer and loader rows, the list's or its adapter's, not counted). */
    protected static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            if (type > Integer.MIN_VALUE + 2 && !BaseQuickAdapter.isFixedViewType(type)) {
                rows++;
            }
        }
        return rows;
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected void type(Activity activity, int id, String text) throws Exception {
        ((EditText) activity.findViewById(id)).setText(text);
        host.idle(0);
    }

    protected static View dialogView(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows");
    }

    protected static String dialogText(FragmentActivity activity, int id) {
        return ((TextView) dialogView(activity, id)).getText().toString();
    }
}
