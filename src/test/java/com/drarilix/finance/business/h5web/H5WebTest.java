/*
 * Drives the app's web screens under Robolectric against the stub server, with no real browser
 * engine behind them. A test starts an activity through the shared host, takes the BridgeWebView
 * out of its ProgressBarBridgeWebView wrapper, and plays the engine's part by firing the shadow's
 * WebViewClient and WebChromeClient callbacks itself. Native handlers are reached the way page
 * script reaches them, by reflection on the bridge's JavaScript interface. Their answers are read
 * back from the last javascript: URL the view loaded, so showing must set the page address before
 * a handler that checks it. Shares are seen through ShareAction.lastShare, which a test resets to
 * null before acting and awaitShare polls.
 */
package com.drarilix.finance.business.h5web;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.AppTestCase;
import com.drarilix.finance.R;
import com.drarilix.finance.business.assets.service.AssetsService;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.assets.view.TransitionRecordsActivity;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.main.view.WebViewProgressBarActivity;
import com.drarilix.finance.business.mine.view.ModifyPhoneActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.refresh.XglcRecyclerView;
import com.drarilix.finance.custom.views.webview.ProgressBarBridgeWebView;
import com.drarilix.finance.custom.widgets.ShareDialog;
import com.drarilix.finance.db.LoginManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class H5WebTest extends AppTestCase {

    /**
     * Serves as the user name in each signed-in test, and as the id the shared register link must
     * end with.
     */
    private static final String PHONE = "13900000014";

    @Test
    public void aPageFromTheHomeScreenLoadsWithProgressAndItsTitle() throws Exception {
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Gives the home screen time to settle before its bank entry is tapped.
        host.idle(500);
        tap(main, R.id.tv_homepage_h5_bank);
        H5WebActivity page = host.follow();
        String url = AppConfig2.webBaseUrl + "/page/bank";
        BridgeWebView web = webOf(page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The engine's part: the server answers the address, the view reports start, title and end.
        String title = get(url).replaceAll("(?s).*<title>(.*?)</title>.*", "$1");
        // The title above is taken from the served HTML. The (?s) flag lets .* cross line breaks,
        // and the lazy group stops at the first closing tag. A page without a title tag would pass
        // its whole body through as the title.
        ProgressBar bar = ((ProgressBarBridgeWebView) page.findViewById(R.id.pb_brg_webView)).getLoadingPb();
        // Nothing loads by itself here, so the callbacks are fired in the order a real load gives
        // them: start, progress, title, finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals("the bar follows the page's progress", 50, bar.getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("银行存管", text(page, R.id.base_title));
        // Once onPageFinished has run, the last loaded address is a javascript: URL, so any later
        // loadUrl check must allow for it.
        assertTrue("the bridge is installed in the page", shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));

        // A depository answer carries HTML text instead of an address: it is shown as data.
        IntentNavigator.startH5Web(main, 1, "<p>开户成功</p>");
        // Mode 1 carries HTML text, and the screen shows it with loadDataWithBaseURL rather than
        // loading it as an address.
        H5WebActivity htmlPage = host.follow();
        assertEquals("<p>开户成功</p>", shadowOf(webOf(htmlPage)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void jsHandlersOpenWhatTheyName() throws Exception {
        LoginManager.getInstance().logout(); // a guest: no session left from an earlier test
        String page = AppConfig2.webBaseUrl + "/register.html";
        // openH5 drains the intents started so far, so each nextStarted below sees only what the
        // handler just started.
        H5WebActivity web = openH5(page);
        callFromPage(web, "gotoLogin", "");
        assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        callFromPage(web, "gotoRegister", "");
        Intent register = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(LoginAndRegisterActivity.FORM_H5_REGISTER, register.getStringExtra("where_from"));
        callFromPage(web, "register", "");
        assertEquals(LoginAndRegisterActivity.FORM_H5_REGISTER, nextStarted().getStringExtra("where_from"));
        // As a guest, shareFriends starts the login screen instead of sharing.
        callFromPage(web, "shareFriends", "{}");
        assertEquals("a guest is sent to log in before sharing",
                LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // As a guest, share still opens the system chooser, wrapped in ACTION_CHOOSER.
        callFromPage(web, "share", "");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        callFromPage(web, "clienType", "");
        assertEquals("demoappANDROID", answerOf(web));
        // An unknown handler starts nothing (nextStarted gives null) and leaves the page open.
        callFromPage(web, "noSuchHandler", "");
        assertNull(nextStarted());
        assertFalse(web.isFinishing());

        signIn(PHONE, "abc12345");
        callFromPage(web, "gotoRegister", "");
        // Once signed in, gotoRegister starts nothing and answers with a toast instead.
        assertNull(nextStarted());
        assertEquals("已登录", ShadowToast.getTextOfLatestToast());
        PrefUtil.put(web, "user_name", PHONE); // as the login screen keeps it
        callFromPage(web, "share", "");
        // The chooser intent wraps the real share intent in EXTRA_INTENT, and the link text is
        // read from that inner intent.
        Intent shared = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("the signed-in user's link", AppConfig2.webBaseUrl + "/register.html?id=" + PHONE,
                shared.getStringExtra(Intent.EXTRA_TEXT));
        // getToken answers according to the address the view shows, so the app's own page is put
        // back first.
        showing(web, page);
        callFromPage(web, "getToken", "");
        assertEquals(LoginManager.getInstance().getToken(), answerOf(web));
        String elsewhere = "https://elsewhere.example/a.html";
        showing(web, elsewhere);
        callFromPage(web, "getToken", "");
        // No javascript: answer was loaded, so the last address is still the other site's.
        assertEquals("another site's page gets no token", elsewhere, shadowOf(webOf(web)).getLastLoadedUrl());
        showing(web, page);
        // With a user signed in and the app's own page showing, shareFriends answers with the
        // token and adds the panel tagged "share".
        callFromPage(web, "shareFriends", "{\"urlParams\":\"k\"}");
        assertEquals(LoginManager.getInstance().getToken(), answerOf(web));
        assertNotNull("the share panel opens", web.getSupportFragmentManager().findFragmentByTag("share"));

        // Several handlers below finish their screen, so each one gets a fresh page from openH5.
        H5WebActivity dtb = openH5(page);
        // The JSON fields travel as extras to DtbSureActivity, and the web screen closes behind
        // it.
        callFromPage(dtb, "gotoDtbSure", "{\"planId\":\"7\",\"templateId\":\"3\"}");
        Intent sure = nextStarted();
        assertEquals(DtbSureActivity.class.getName(), sure.getComponent().getClassName());
        assertEquals("7", sure.getStringExtra("planId"));
        assertTrue(dtb.isFinishing());

        H5WebActivity assets = openH5(page);
        callFromPage(assets, "gotoAssets", "");
        Intent toAssets = nextStarted();
        assertEquals(MainActivity.class.getName(), toAssets.getComponent().getClassName());
        // gotoAssets goes back to the main screen with the assets flag set to true.
        assertTrue(toAssets.getBooleanExtra("assets", false));

        H5WebActivity recharge = openH5(page);
        callFromPage(recharge, "gotoRechargePreviousPage", "");
        // RESULT_OK is set before finishing, so the screen that opened this one gets the result.
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertTrue(recharge.isFinishing());

        H5WebActivity toRecharge = openH5(page);
        callFromPage(toRecharge, "gotoRechargePage", "");
        // host.follow hands back the activity the handler started, here the recharge screen.
        assertTrue(host.follow() instanceof RechargeActivity);

        H5WebActivity phone = openH5(page);
        callFromPage(phone, "startModifyPhoneActivty", "");
        // The handler opens the phone-change screen and finishes the web screen.
        assertEquals(ModifyPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(phone.isFinishing());

        H5WebActivity close = openH5(page);
        callFromPage(close, "justFinish", "");
        assertTrue(close.isFinishing());
    }

    @Test
    public void theSecondWebScreenSharesWhatThePageAsks() throws Exception {
        signIn(PHONE, "abc12345");
        String url = AppConfig2.webBaseUrl + "/register.html?id=" + PHONE;
        // These are the same two extras openH5 gives H5WebActivity, this time addressed to
        // WebCloseActivity.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebCloseActivity.class)
                .putExtra("skip_webview_field", 0).putExtra("heml_url_text", url);
        WebCloseActivity web = host.start(start);
        BridgeWebView view = webOf(web);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // onPageFinished is fired by hand, as in the first test, and this is what installs the
        // bridge here.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertTrue("the bridge is installed in the page", shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));

        // Cleared so that awaitShare waits for this share and not one left by an earlier test.
        ShareAction.lastShare = null;
        showing(web, url);
        callFromPage(web, "shareFriends", "{\"shareId\":\"1\",\"urlParams\":\"k\"}");
        assertEquals(LoginManager.getInstance().getToken(), answerOf(web));
        ShareDialog dialog = (ShareDialog) web.getSupportFragmentManager().findFragmentByTag("share");
        // The share may finish only after queued work has run, so awaitShare polls for it instead
        // of reading it at once.
        tap(dialog.getView().findViewById(R.id.iv_share_qq));
        ShareAction shared = awaitShare();
        assertEquals(SHARE_MEDIA.QQ, shared.getPlatform());
        assertEquals(url, shared.getMedia().toUrl());
        // Picking a platform removes the share panel.
        assertNull(web.getSupportFragmentManager().findFragmentByTag("share"));
        showing(web, "https://elsewhere.example/a.html");
        callFromPage(web, "getToken", "");
        assertEquals("another site's page gets no token", "https://elsewhere.example/a.html", shadowOf(view).getLastLoadedUrl());

        // A screen opened to be shared shares from its toolbar before the page has asked to.
        ShareAction.lastShare = null;
        // With isShare "1" and a share_id, the toolbar's right icon opens the share panel before
        // any page call.
        WebCloseActivity toShare = host.start(new Intent(start).putExtra("isShare", "1").putExtra("share_id", "1"));
        tap(toShare.findViewById(R.id.base_right_icon));
        dialog = (ShareDialog) toShare.getSupportFragmentManager().findFragmentByTag("share");
        tap(dialog.getView().findViewById(R.id.iv_share_qq));
        assertEquals(url, awaitShare().getMedia().toUrl());
    }

    @Test
    public void theBannersShareIconSharesThroughTheServer() throws Exception {
        signIn(PHONE, "abc12345");
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.idle(500);
        BGABanner banner = (BGABanner) main.findViewById(R.id.banner);
        // Opens the page behind the banner's second item (index 1), which offers the share icon.
        tapBanner(banner, 1);
        H5WebActivity page = host.follow();
        View shareIcon = page.findViewById(R.id.base_right_icon);
        assertEquals(View.VISIBLE, shareIcon.getVisibility());

        ShareAction.lastShare = null;
        tap(shareIcon);
        ShareDialog dialog = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share");
        // The close icon dismisses the panel and records no share.
        tap(dialog.getView().findViewById(R.id.iv_share_close));
        assertNull("closing shares nothing", ShareAction.lastShare);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("share"));

        tap(shareIcon);
        dialog = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share");
        tap(dialog.getView().findViewById(R.id.iv_share_wechat));
        ShareAction shared = awaitShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The page sent none of these values. The test name has them come from the server, and the
        // link carries the signed-in user's number.
        assertEquals(AppConfig2.webBaseUrl + "/register.html?id=" + PHONE, shared.getMedia().toUrl());
        assertEquals("邀请好友一起理财", shared.getMedia().getTitle());
        assertEquals("注册即送新手礼包", shared.getText());
        // Runs the share callback so its toast is posted before it is read.
        host.idle(0);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProgressBarPageShowsItsUrlAndOffersReloadOnError() throws Exception {
        String url = AppConfig2.webBaseUrl + "/help.html";
        WebViewProgressBarActivity page = host.start(new Intent(RuntimeEnvironment.getApplication(),
                WebViewProgressBarActivity.class).putExtra("url", url));
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ProgressBar bar = (ProgressBar) page.findViewById(R.id.load_prograss);
        // The bar shows while progress is below 100, takes the reported value, and hides at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "帮助中心");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("帮助中心", text(page, R.id.tv_webview_title));

        // A load error (code -2) hides the web view and shows a hint panel in its place.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url);
        View hint = page.findViewById(R.id.hint_panel);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        // Tapping the hint reloads once and hides the hint again.
        tap(hint);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, hint.getVisibility());

        // Started with no "url" extra, the screen finishes at once.
        WebViewProgressBarActivity noUrl = host.start(new Intent(RuntimeEnvironment.getApplication(),
                WebViewProgressBarActivity.class));
        assertTrue("without a url the page closes", noUrl.isFinishing());
    }

    @Test
    public void pullToRefreshAndLoadMoreOnTheTransactionList() throws Exception {
        signInWithAccount(PHONE);
        AssetsService assets = api(AssetsService.class);
        // Recharges of 1 to 11 give eleven records, and each must be accepted (status 0). The
        // newest comes first, so row 0 reads +11.00.
        for (int i = 1; i <= 11; i++) {
            assertEquals(0, assets.submitRecharge(String.valueOf(i)).execute().body().getStatus());
        }
        MainActivity main = host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.rb_property);
        host.idle(500);
        tap(main, R.id.ll_asset_balance);
        TransitionRecordsActivity records = host.follow();
        host.idle(500);
        XglcRecyclerView list = (XglcRecyclerView) records.findViewById(R.id.rv_transition_list);
        assertEquals("+11.00", amountAt(list, 0));

        // A new recharge shows after the list is pulled down at its top and let go.
        assertEquals(0, assets.submitRecharge("99").execute().body().getStatus());
        // The list is dragged down from near its top, so the pull starts with the list at its top.
        drag(list, 100, 700, 10, 16, 160);
        assertTrue(list.isRefreshing());
        host.idle(1000);
        assertFalse(list.isRefreshing());
        assertEquals("+99.00", amountAt(list, 0));
        // Twelve records now exist, and the first page holds ten of them plus the loader row: 10 +
        // 1 = 11 items.
        assertEquals("ten rows and the loader", 11, list.getAdapter().getItemCount());

        // Scrolling to the end loads the second page.
        for (int i = 0; i < 6 && list.getAdapter().getItemCount() == 11; i++) {
            drag(list, list.getHeight() - 20, 20, 10, 16, 160);
            host.idle(1000);
        }
        // The second page adds the two records left of twelve: 10 + 2 + 1 loader = 13.
        assertEquals("twelve rows and the loader", 13, list.getAdapter().getItemCount());
    }

    /**
     * Starts an H5WebActivity on url and empties the started-intent queue, so the test's later
     * nextStarted calls see only what handlers start.
     */
    private H5WebActivity openH5(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class)
                .putExtra("skip_webview_field", 0).putExtra("heml_url_text", url);
        H5WebActivity page = host.start(intent);
        // Loops until nextStarted gives null, which throws away every intent started so far.
        while (nextStarted() != null) {
            // what was started before this page is history
        }
        return page;
    }

    /**
     * Reaches the BridgeWebView held inside the ProgressBarBridgeWebView wrapper, which is where
     * the bridge and its clients are registered.
     */
    private static BridgeWebView webOf(Activity page) {
        return ((ProgressBarBridgeWebView) page.findViewById(R.id.pb_brg_webView)).getmWebView();
    }

    /** Calls a native handler as the page's script does: through the bridge's JavaScript interface. */
    private void callFromPage(Activity page, String handler, String data) throws Exception {
        // The bridge registers itself under this interface name. callNative takes the handler
        // name, its data and a callback id.
        Object bridge = shadowOf(webOf(page)).getJavascriptInterface("_jsBridgeNative");
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        // getMethod finds the public method, but its class may not be public, and setAccessible
        // lets invoke reach it.
        callNative.setAccessible(true);
        // The callback id "cb_1" is the one answerOf expects at the start of the response script.
        callNative.invoke(bridge, handler, data, "cb_1");
        // Runs what the handler posted, so the started intents and answers are there when the test
        // reads them.
        host.idle(0);
    }

    /** The page at url is what the view shows: Robolectric's getUrl() is the last address loaded, a bridge answer included. */
    private static void showing(Activity page, String url) {
        webOf(page).loadUrl(url);
    }

    /** The answer the bridge handed back to the page's callback. */
    private static String answerOf(Activity page) {
        // The answer arrives as the last loaded URL, a javascript: call to the bridge's response
        // function.
        String js = shadowOf(webOf(page)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleResponse(\"cb_1\","));
        // The greedy .* takes the last quoted argument. For
        // javascript:WebViewJavascriptBridge._handleResponse("cb_1","abc"); this gives abc.
        return js.replaceAll("(?s).*,\"(.*)\"\\);$", "$1");
    }

    /**
     * Runs queued work up to 40 times until a share is recorded, and fails if none is recorded by
     * then.
     */
    private ShareAction awaitShare() throws Exception {
        for (int i = 0; i < 40 && ShareAction.lastShare == null; i++) {
            host.idle(0);
        }
        assertNotNull("nothing was shared", ShareAction.lastShare);
        return ShareAction.lastShare;
    }

    private static String amountAt(RecyclerView list, int position) {
        // The holder is null if the row is not laid out, so a caller reads rows only after the
        // list has idled.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.tv_amount)).getText().toString();
    }

    private static String get(String url) throws Exception {
        // Makes a real HTTP request to the stub server and asserts it answers 200 before reading.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read gives -1. With a non-empty buffer it never gives 0, so the > 0 test
            // ends only at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
