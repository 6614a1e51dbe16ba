package com.drarilix.finance.business.yyz;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.financial.view.CreditorFragment;
import com.drarilix.finance.business.financial.view.DisperseFragment;
import com.drarilix.finance.business.main.view.FinancialFragment;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.business.yyz.api.BorrowApi;
import com.drarilix.finance.business.yyz.view.YyzSureActivity;
import com.drarilix.finance.business.zqxm.view.CreditorSureActivity;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.entity.BorrowInvestPageEntity;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.util.DesCipher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the borrow and debt job tests: the way from the launcher to the product screens, money, dialogs, tabs. */
public abstract class BorrowJobTestCase extends AppTestCase {

    protected static final String PASSWORD = "abc12345";
    protected static final String CARD = "6225880000000001";

    protected <T> T api(Class<T> type) {
        return new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build().create(type);
    }

    /** Signs in, opens the depository account and recharges, all through the app's own API. */
    protected void signInWithMoney(String phone, String amount) throws Exception {
        signIn(phone, PASSWORD);
        HttpResponse<?> opened = api(MineApi.class).registerCgt(CARD, phone, "11010519491231002X", "张三", "").execute().body();
        assertEquals(opened.getMsg(), 0, opened.getStatus());
        if (!"0".equals(amount)) {
            HttpResponse<?> r = api(AssetsService.class).submitRecharge(amount).execute().body();
            assertEquals(r.getMsg(), 0, r.getStatus());
        }
    }

    /** Switches the app's session to an already registered user. */
    protected void switchTo(String phone) throws Exception {
        HttpResponse<LoginEntity> login = api(UserApi.class).login(phone, DesCipher.encrypt(PASSWORD)).execute().body();
        LoginManager.getInstance().saveLoginEntity(login.getResult());
    }

    protected String serverBalance() throws Exception {
        return api(AssetsService.class).fetchAssetsHome().execute().body().getResult().getUsableSum();
    }

    /** Launcher, intro pages (first run only), main screen. */
    protected MainActivity reachMain() throws Exception {
        host.launch();
        Activity next = host.waitFor(5000);
        if (!(next instanceof MainActivity)) {
            assertTrue("launch went to " + next, next != null && next.findViewById(R.id.vp_welcome) != null);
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

    /** Main screen → financial tab → the scattered-loan list → a tap on the row showing the title. */
    protected YyzSureActivity openBorrow(String title) throws Exception {
        RecyclerView list = listOf(DisperseFragment.class);
        tapRow(list, rowWith(list, title));
        YyzSureActivity sure = host.follow();
        assertNotNull("the row tap opens the borrow confirm screen", sure);
        host.idle(500);
        return sure;
    }

    /** Main screen → financial tab → the debt list → a tap on the row showing the price. */
    protected CreditorSureActivity openDebt(String price) throws Exception {
        RecyclerView list = listOf(CreditorFragment.class);
        tapRow(list, rowWith(list, price));
        CreditorSureActivity sure = host.follow();
        assertNotNull("the row tap opens the debt confirm screen", sure);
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

    protected View row(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        host.idle(0);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " of " + rv.getAdapter().getItemCount(), holder);
        return holder.itemView;
    }

    /** A finger tap on a row, as the lists' item-touch listeners see it. */
    protected void tapRow(RecyclerView rv, int position) throws Exception {
        View child = row(rv, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.idle(0);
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

    /** Taps the amount field (the app's keypad comes up) and types on the keypad. */
    protected void typeAmount(Activity sure, String keys) throws Exception {
        tap(sure, R.id.et_buy);
        assertEquals(View.VISIBLE, sure.findViewById(R.id.keyboard_view).getVisibility());
        for (char c : keys.toCharArray()) {
            tapKey(sure, c);
        }
    }

    protected void tapKey(Activity sure, int code) throws Exception {
        KeyboardView kv = (KeyboardView) sure.findViewById(R.id.keyboard_view);
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                touch(kv, kv.getPaddingLeft() + key.x + key.width / 2f, kv.getPaddingTop() + key.y + key.height / 2f);
                host.idle(0);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Pulls the details panel up (the tabs), as a finger does. */
    protected void swipeUp(View v) throws Exception {
        ((ViewGroup) v).getChildAt(0).scrollTo(0, 100000); // the summary scrolled to its end first
        host.idle(0);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * v.getHeight() * 0.06f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - v.getHeight() * 0.6f, 0));
        host.idle(500);
    }

    /** A slow finger drag up a list to its end (no fling), so it comes to rest there. */
    protected void dragToEnd(RecyclerView rv) throws Exception {
        float x = rv.getWidth() / 2f;
        float from = rv.getHeight() * 0.9f;
        for (int drag = 0; drag < 5 && rv.canScrollVertically(1); drag++) {
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 20; i++) {
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, from - i * rv.getHeight() * 0.04f, 0));
            }
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, from - rv.getHeight() * 0.8f, 0));
            host.idle(0);
        }
        host.idle(500);
    }

    /** The next screen the app asked for, not started. */
    protected static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        return next;
    }

    /** The page fragment's view of a tab pager. */
    protected View tabPage(FragmentActivity a, int index) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.mine_offers_viewpager);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        assertNotNull(f.getView());
        return f.getView();
    }

    protected void tapTab(Activity a, int index) throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.mine_offers_tabs)).getChildAt(0);
        tap(tabs.getChildAt(index));
        host.idle(500);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected void backTo(Activity caller, Activity callee) throws Exception {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        host.idle(500);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static OperationDialog openDialog(FragmentActivity a) {
        OperationDialog found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperationDialog && f.isAdded() && !f.isRemoving()) {
                found = (OperationDialog) f;
            }
        }
        return found;
    }

    /** All the texts of the open dialog, joined. */
    protected String dialogText(FragmentActivity a) throws Exception {
        host.idle(0);
        OperationDialog d = openDialog(a);
        assertNotNull("a dialog shows", d);
        return allText(dialogView(d));
    }

    protected void tapDialog(FragmentActivity a, boolean confirm) throws Exception {
        host.idle(0);
        OperationDialog d = openDialog(a);
        assertNotNull("a dialog shows", d);
        tap(dialogView(d).findViewById(confirm ? R.id.tv_operation_dialog_confirm : R.id.tv_operation_dialog_cancel));
        host.idle(500);
    }

    private static View dialogView(OperationDialog d) {
        return d.getView() != null ? d.getView() : d.getDialog().getWindow().getDecorView();
    }

    protected static String allText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }
}
