package com.drarilix.finance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import android.widget.EditText;
import android.widget.TextView;

import com.drarilix.androidlib.net.HttpFactory;
import com.drarilix.androidlib.net.HttpResponse;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.app.AppApplication;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.mine.api.MineApi;
import com.drarilix.finance.business.splash.view.SplashActivity;
import com.drarilix.finance.business.splash.view.WelcomeActivity;
import com.drarilix.finance.business.user.api.UserApi;
import com.drarilix.finance.callback.RequestInterceptor;
import com.drarilix.finance.custom.event.AppEventBus;
import com.drarilix.finance.custom.widgets.OperationDialog;
import com.drarilix.finance.custom.widgets.SlideDetailsLayout;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.entity.LoginEntity;
import com.drarilix.finance.util.DesCipher;
import com.drarilix.stubserver.Store;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh app under Robolectric, the permissions granted as a user would, the stand-in server up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected static final String PASSWORD = "abc12345";
    /** A card number the server files under a bank without a single-recharge limit. */
    protected static final String CARD = "6225880000000001";

    protected AppHost host;

    @Before
    public void setUpHost() throws Exception {
        host = new AppHost();
        Store.reset();
        // A new app process starts logged out: the session singleton outlives Robolectric's app reset.
        LoginManager.getInstance().clear();
        AppApplication.getActivityStack().clear();
        // Process-wide state a test may have changed: the splash's sticky events, the login flag, the server's settings.
        EventBus.getDefault().removeAllStickyEvents();
        // The screens of earlier tests are never destroyed: they would still answer each login (reloading their data).
        Field listeners = AppEventBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(AppEventBus.getInstance())).clear();
        AppApplication.offerOpenAccount = false;
        Store.latestVersion = "1.0.0";
        Store.minVersion = "0";
        Store.tokenTtlMillis = 7 * 24 * 3600 * 1000L;
        while (com.drarilix.androidlib.util.LoginManager.getInstance().isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /**
     * Registers a user on the server through the app's own API (captcha, sms code, the DES form the
     * app sends), logs in and keeps the session in the app's login session, as a login would.
     */
    protected LoginEntity signIn(String phone, String password) throws Exception {
        UserApi api = api(UserApi.class);
        api.imgCode(phone).execute();
        api.sendRegisterCode(phone, Store.captchaFor(phone), 1).execute();
        JSONObject form = new JSONObject();
        form.put("cellphone", phone);
        form.put("password", password);
        form.put("code", Store.lastSmsCode(phone));
        form.put("referrer", "");
        form.put("generalizeSource", 0);
        form.put("sourceType", 0);
        api.register(DesCipher.encrypt(form.toString())).execute();
        HttpResponse<LoginEntity> login = api.login(phone, DesCipher.encrypt(password)).execute().body();
        if (login == null || login.getStatus() != 0) {
            throw new AssertionError("login refused: " + login);
        }
        LoginManager.getInstance().saveLoginEntity(login.getResult());
        return login.getResult();
    }

    /**
     * Taps a view as a user would: later than the fast-click guard's interval after the last tap, and only
     * a view a touch can reach (shown, on screen, enabled and clickable).
     */
    protected void tap(View view) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        frame(view);
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown on screen", view.isShown() && view.getGlobalVisibleRect(new Rect()));
        assertTrue(name + " can't be tapped", view.isEnabled() && view.isClickable());
        view.performClick();
        host.idle(0);
    }

    /** The frame that lays out what the screen last changed and draws it, as the display does: a moving pager settles in its draw. */
    private static void frame(View view) {
        ShadowLooper.idleMainLooper();
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Pages a banner to its item, as a swipe would, and taps the image shown (the banner keeps copies of its images beside it). */
    protected void tapBanner(BGABanner banner, int item) throws Exception {
        banner.setCurrentItem(item);
        host.idle(500);
        frame(banner);
        View shown = null;
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            View child = banner.getViewPager().getChildAt(i);
            shown = child.getGlobalVisibleRect(new Rect()) ? child : shown;
        }
        tap(shown);
    }

    protected void tap(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        tap(view);
    }

    /** The server's API as the signed-in app calls it. */
    protected static <T> T api(Class<T> type) {
        return online().create(type);
    }

    /** The card the depository accounts of the test's users are opened with. */
    protected String accountCard() {
        return CARD;
    }

    /** Opens the signed-in user's depository account with the bank card, through the app's own API. */
    protected void openAccount(String phone) throws Exception {
        HttpResponse<?> opened = api(MineApi.class).registerCgt(accountCard(), phone, "11010519491231002X", "张三", "").execute().body();
        assertEquals(opened.getMsg(), 0, opened.getStatus());
    }

    /** Puts money on the signed-in user's balance as a recharge on the server does. */
    protected static void recharge(String amount) throws Exception {
        HttpResponse<?> r = api(AssetsService.class).submitRecharge(amount).execute().body();
        assertEquals(r.getMsg(), 0, r.getStatus());
    }

    /** Signs in and opens the depository account with a bank card through the app's own API. */
    protected LoginEntity signInWithAccount(String phone) throws Exception {
        LoginEntity login = signIn(phone, PASSWORD);
        openAccount(phone);
        return login;
    }

    /** Signs in, opens the depository account and recharges ("0": nothing), all through the app's own API. */
    protected LoginEntity signInWithMoney(String phone, String amount) throws Exception {
        LoginEntity login = signInWithAccount(phone);
        if (!"0".equals(amount)) {
            recharge(amount);
        }
        return login;
    }

    /** Switches the app's session to an already registered user. */
    protected static void switchTo(String phone) throws Exception {
        HttpResponse<LoginEntity> login = api(UserApi.class).login(phone, DesCipher.encrypt(PASSWORD)).execute().body();
        LoginManager.getInstance().saveLoginEntity(login.getResult());
    }

    /** The usable balance the server holds for the signed-in user. */
    protected static String serverBalance() throws Exception {
        return api(AssetsService.class).fetchAssetsHome().execute().body().getResult().getUsableSum();
    }

    /** Launcher, intro pages (first run only), main screen. */
    protected MainActivity reachMain() throws Exception {
        assertTrue(host.launch() instanceof SplashActivity);
        Activity next = host.waitFor(5000);
        return next instanceof MainActivity ? (MainActivity) next : passIntro(next);
    }

    /** Pages the intro to its last page and taps it (only the last page answers a tap): the main screen follows. */
    protected MainActivity passIntro(Activity welcome) throws Exception {
        assertTrue("launch went to " + welcome, welcome instanceof WelcomeActivity);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        pager.setCurrentItem(2, false);
        host.idle(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                tap(pager.getChildAt(i));
            }
        }
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** A later start (the intro seen before): launcher, main screen, loaded. */
    protected MainActivity launchToMain() throws Exception {
        PrefUtil.put(RuntimeEnvironment.getApplication(), "isFirstStartApp", false);
        host.launch();
        Activity main = host.waitFor(5000);
        assertTrue(main instanceof MainActivity);
        host.idle(500);
        return (MainActivity) main;
    }

    /** The main screen with the assets tab shown and loaded. */
    protected MainActivity assetsTab() throws Exception {
        MainActivity main = reachMain();
        tap(main, R.id.rb_property);
        host.idle(500);
        return main;
    }

    /** The activity's added fragment of the type (null if none). */
    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected void type(Activity activity, int id, String text) throws Exception {
        ((EditText) activity.findViewById(id)).setText(text);
        host.idle(0);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app asked for, not started (null if none). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app asked for, which must be of the type. */
    protected static Intent assertStarted(Class<? extends Activity> type) {
        Intent next = nextStarted();
        assertNotNull("started " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The last screen the app asked for since the previous look (null if none). */
    protected static Intent lastStarted() {
        Intent last = null;
        Intent next;
        while ((next = nextStarted()) != null) {
            last = next;
        }
        return last;
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    protected void returnResult(Activity child, Activity parent) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        host.idle(500);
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
        touch(rv, x, y);
        host.idle(0);
    }

    protected static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drag down the middle of the view from one height to another, in even moves, lifted at upMillis. */
    protected static void drag(View v, float fromY, float toY, int moves, long moveMillis, long upMillis) {
        float x = v.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= moves; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * moveMillis, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / moves, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + upMillis, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** A slow finger drag up a list to its end (no fling), so it comes to rest there. */
    protected void dragToEnd(RecyclerView rv) throws Exception {
        for (int drag = 0; drag < 5 && rv.canScrollVertically(1); drag++) {
            drag(rv, rv.getHeight() * 0.9f, rv.getHeight() * 0.1f, 20, 100, 3000);
            host.idle(0);
        }
        host.idle(500);
    }

    /** One more drag at the list's end, as a user does who waits for more rows. */
    protected void dragAgain(RecyclerView rv) throws Exception {
        drag(rv, rv.getHeight() * 0.9f, rv.getHeight() * 0.1f, 20, 100, 3000);
        host.idle(500);
    }

    /** A client whose requests are lost on the way, as when the network drops. */
    protected static HttpFactory offline() {
        return new HttpFactory.Builder().addInterceptor(chain -> {
            throw new java.io.IOException("offline");
        }).build();
    }

    /** The client the app's presenters build. */
    protected static HttpFactory online() {
        return new HttpFactory.Builder().addInterceptor(new RequestInterceptor()).build();
    }

    /** Pulls a product screen's details panel up (the tabs) as a finger does, the summary scrolled to its end first. */
    protected void swipeUp(SlideDetailsLayout v) throws Exception {
        v.getChildAt(0).scrollTo(0, 100000);
        host.idle(0);
        for (int drag = 0; drag < 4 && v.getStatus() != SlideDetailsLayout.Status.OPEN; drag++) {
            drag(v, v.getHeight() * 0.8f, v.getHeight() * 0.2f, 10, 10, 120);
            host.idle(500);
        }
    }

    /** The page fragment's view of a tab pager (the product screens' own pager by default). */
    protected static View tabPage(FragmentActivity a, int index) {
        return tabPage(a, R.id.mine_offers_viewpager, index);
    }

    protected static View tabPage(FragmentActivity a, int pagerId, int index) {
        ViewPager pager = (ViewPager) a.findViewById(pagerId);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        assertNotNull(f.getView());
        return f.getView();
    }

    /** Taps a tab of a tab strip (the product screens' own strip by default). */
    protected void tapTab(Activity a, int index) throws Exception {
        tapTab(a, R.id.mine_offers_tabs, index);
    }

    protected void tapTab(Activity a, int stripId, int index) throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(stripId)).getChildAt(0);
        tap(tabs.getChildAt(index));
        host.idle(500);
    }

    /** Taps a product screen's amount field (the app's keypad comes up) and types on the keypad. */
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

    /** The operation dialog the screen shows (null if none). */
    protected static OperationDialog openDialog(FragmentActivity a) {
        OperationDialog found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperationDialog && f.isAdded() && !f.isRemoving()) {
                found = (OperationDialog) f;
            }
        }
        return found;
    }

    /** All the texts of the open operation dialog, joined. */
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
