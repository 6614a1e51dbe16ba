/*
 * Hosts a JavaScript-bridge web page inside a native screen and answers the page's calls with
 * native navigation, login data and sharing. Intent extras read in initViews drive the toolbar set
 * up in initData, and initListeners then installs the clients and bridge handlers before loading
 * the URL or HTML. Calls from the page go through jsHandler, which opens other screens, finishes
 * this one, or returns values through the bridge callback. A "shareFriends" call stores the page's
 * data in shareParams and opens ShareDialog. The chosen channel goes to the presenter, and
 * showShare builds and sends the share on a worker thread.
 */
package com.drarilix.finance.business.h5web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.db.LoginManager;
import com.drarilix.finance.business.assets.view.AssetsDispersAndCreditorActivity;
import com.drarilix.finance.business.assets.view.MineInvestActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.main.presenter.ShareContract;
import com.drarilix.finance.business.main.presenter.SharePresenter;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.main.view.ShareView;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.drarilix.finance.business.mine.view.ModifyPhoneActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.common.IntentNavigator;
import com.drarilix.finance.custom.views.webview.CustomWebViewClient;
import com.drarilix.finance.custom.views.webview.JsHandler;
import com.drarilix.finance.custom.views.webview.ProgressBarBridgeWebView;
import com.drarilix.finance.custom.widgets.ShareDialog;
import com.drarilix.finance.entity.ShareEntity;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ShareView for SharePresenter and as the ShareDialog listener, so both the dialog's
 * channel choice and the share data come back into this activity.
 */
public class H5WebActivity extends BaseAppActivity<ShareView, ShareContract> implements ShareView, ShareDialog.ShareListener {
    public static final String KEY_IS_FROM_AD = "is_from_ad";
    public static final String KEY_ASSETS = "assets";

    public static final String KEY_SKIP_WEBVIEW_FIELD = "skip_webview_field";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final String KEY_HTML_URL = "heml_url_text";
    public static final String KEY_TITLE = "title";
    public static final String KEY_EXTRA_DATA = "extra_data";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String EMPTY_STRING = "";
    public static final String KEY_SHARE_ID = "share_id";
    public static final String KEY_IS_SHARE = "isShare";
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_RIGHT_TEXT = "right_text";
    /**
     * Static, so the value read from the last launch's extras is shared by every instance; getInt
     * gives 0 when the key is missing, and -1 only remains if no extras ever arrived.
     */
    public static int skipWebviewField = -1;
    private ProgressBarBridgeWebView progressWebView;
    private BridgeWebView bridgeWebView;
    private ToolbarHelper titleBarHelper;
    private String shareId;
    private String isShare;
    private String isLogin;
    private String title;
    private String rightText;
    /**
     * Marks a launch from an ad, which changes where back navigation goes in handleBackNavigation.
     */
    private Boolean isFromAd = false;
    private List<String> permissionsToRequest;
    /**
     * Cleared only by the "gotoLogin" call; onResume then reloads the page once on return from
     * login and sets it back to true, so the first resume after launch does not load twice.
     */
    private boolean needReload = true;
    /**
     * The intent field is reused by every case; each case assigns it before use, so no value
     * carries over from one call to the next.
     */
    private JsHandler jsHandler = new JsHandler() {
        Intent intent = null;

        @Override
        public void OnHandler(String functionName, String data, CallBackFunction handler) {
            // Dispatch by bridge function name; a name reaches this switch only if it was
            // registered in setupWebView, and every registered name has a case here.
            switch (functionName) {
                case "gotoLogin":
                    needReload = false;
                    intent = new Intent(H5WebActivity.this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                    break;
                case "gotoRegister":
                    if (LoginManager.getInstance().isLogin()) {
                        Toast.makeText(activityContext2, "已登录", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(H5WebActivity.this, LoginAndRegisterActivity.class).putExtra("where_from", LoginAndRegisterActivity.FORM_H5_REGISTER);
                        startActivity(intent);
                    }
                    break;
                case "shareFriends":
                    if (LoginManager.getInstance().isLogin()) {
                        // The token goes back through the callback only when the current page lies
                        // under the app's own web base, and the share dialog opens either way.
                        if (isOwnPage()) {
                            handler.onCallBack(LoginManager.getInstance().getToken());
                        }
                        // An empty payload keeps the previous shareParams, so a second share
                        // without data reuses the last page's parameters.
                        if (!TextUtils.isEmpty(data)) {
                            shareParams = data;
                        }
                        onShareIconClick(null);
                    } else {
                        intent = new Intent(H5WebActivity.this, LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                    break;
                case "modifyPhoneNumSuccess":
                    intent = new Intent(H5WebActivity.this, AccountSecurityActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case "loadAgain":
                    // Same branching as loadContent: a value that begins with "http" or "file" is
                    // loaded as a URL, and anything else is treated as HTML content.
                    if (url.startsWith("http") || url.startsWith("file")) {
                        progressWebView.loadUrl(url);
                    } else {
                        progressWebView.loadDataWithBaseURL(url);
                    }
                    break;
                case "getToken":
                    if (isOwnPage()) {
                        handler.onCallBack(LoginManager.getInstance().getToken());
                    }
                    break;
                case "clienType":
                    handler.onCallBack("demoappANDROID");
                    break;
                case "getMessageId":
                    handler.onCallBack(messageId);
                    break;
                case "gotoBindBankPreviousPage":
                    finish();
                    break;
                case "gotoPhonePreviousPage":
                    finish();
                    break;
                case "gotoAccreditPreviousPage":
                    finish();
                    break;
                case "gotoAccountAndSecurity":
                    intent = new Intent(H5WebActivity.this, AccountSecurityActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case "gotoAccountReviousPage":
                    finish();
                    break;
                case "gotoRechargePage":
                    intent = new Intent(H5WebActivity.this, RechargeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case "gotoAssets":
                    intent = new Intent(H5WebActivity.this, MainActivity.class);
                    intent.putExtra(KEY_ASSETS, true);
                    startActivity(intent);
                    finish();
                    break;
                case "gotoMyInvestment":
                    intent = new Intent(H5WebActivity.this, MineInvestActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case "gotoRechargePreviousPage":
                    // RESULT_OK tells the activity that started this page that the recharge flow
                    // came back through the page's own control.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case "gotoDtbSure":
                    JSONObject json = null;
                    try {
                        // Expects an object such as {"planId":"7","templateId":"2"}; optString
                        // yields an empty string for a missing key, and malformed JSON is only
                        // logged, leaving this screen open.
                        json = new JSONObject(data);
                        intent = new Intent(H5WebActivity.this, DtbSureActivity.class);
                        intent.putExtra("planId", json.optString("planId"));
                        intent.putExtra("templateId", json.optString("templateId"));
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the share SDK's outcome for each platform and reports success, failure or cancel in
     * a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(H5WebActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(H5WebActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(H5WebActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    public String url = EMPTY_STRING;
    /**
     * Raw JSON from the last "shareFriends" call; onShareSelected reads its "urlParams" entry.
     */
    private String shareParams = EMPTY_STRING;
    private String messageId = EMPTY_STRING;
    /**
     * Filled in setupWebView and handed to registerHandlers together with jsHandler; each name
     * must match a case in jsHandler's switch.
     */
    private ArrayList<String> handlerNames = new ArrayList<>();

    /** 登录令牌只交给本站（webBaseUrl 下）的页面。 */
    private boolean isOwnPage() {
        // String.valueOf turns a null URL into "null", which never matches. The trailing slash
        // stops a host that only begins with the base from passing: for base B, "B/page" matches
        // but "Bx/page" does not.
        return String.valueOf(bridgeWebView.getUrl()).startsWith(AppConfig2.webBaseUrl + "/");
    }

    @Override
    @NonNull
    public ShareContract createPresenter() {
        return new SharePresenter();
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // All fields are read here, before initData builds the toolbar from isShare and
            // rightText; keys that are absent give null strings, false or 0.
            skipWebviewField = extras.getInt(KEY_SKIP_WEBVIEW_FIELD);
            url = extras.getString(KEY_HTML_URL);
            messageId = extras.getString(KEY_MESSAGE_ID);
            isShare = extras.getString(KEY_IS_SHARE);
            shareId = extras.getString(KEY_SHARE_ID);
            isLogin = extras.getString(KEY_IS_LOGIN);
            isFromAd = extras.getBoolean(KEY_IS_FROM_AD);
            title = extras.getString(KEY_TITLE);
            rightText = extras.getString(KEY_RIGHT_TEXT);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5web);

        progressWebView = (ProgressBarBridgeWebView) findViewById(R.id.pb_brg_webView);
        bridgeWebView = progressWebView.getmWebView();

        // The share icon shows only for isShare equal to "1", and the right-hand text shows
        // whenever rightText is non-null.
        titleBarHelper = getToolbarHelper()
                .setBackVisible(true)
                .setShareVisible(isShare != null && isShare.equals("1"))
                .setRightVisible((rightText != null && true))
                .setRightText(rightText)
                .setTitleVisible(true);

        //请求尚未授予的权限
        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_LOGS, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.SET_DEBUG_APP,
                android.Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.GET_ACCOUNTS,
                android.Manifest.permission.WRITE_APN_SETTINGS};
        // Only permissions not yet granted go into the request, under request code 123; when all
        // are already granted the array passed is empty.
        permissionsToRequest = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permissions[i]);
            }
        }
        ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 123);
    }


    private void setupWebView() {
        // onPageHeaders supplies no extra headers, and the other overrides answer navigation
        // events reported by the custom client.
        progressWebView.setWebViewClient(new CustomWebViewClient(bridgeWebView, progressWebView.getLoadingPb()) {
            @Override
            @NonNull
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }


            @Override
            public void justFinish() {
                // With no string extra under the key "" the screen simply closes; with the value
                // "form_transfer" it returns to the assets-and-creditor screen with CLEAR_TOP. Any
                // other value leaves the screen open.
                if (getIntent().getStringExtra("") == null) {
                    finish();
                } else if (getIntent().getStringExtra("").equals("form_transfer")) {
                    Intent intent1 = new Intent(H5WebActivity.this, AssetsDispersAndCreditorActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finish();
                }

            }

            @Override
            public void startModifyPhoneActivty() {
                startActivity(new Intent(H5WebActivity.this, ModifyPhoneActivity.class));
                finish();

            }

            @Override
            public void share() {
                // The share link is the configured register URL with the stored "user_name"
                // appended, or with nothing appended if no name is stored.
                fragmentHelper.share(H5WebActivity.this,
                        AppConfig2.registerUrl + PrefUtil.getString(H5WebActivity.this, "user_name", ""));
            }

            @Override
            public void register() {
                //未登录时跳转到登录注册页面
                if (LoginManager.getInstance().isLogin()) {
                    showToast("您已登录并注册！");
                } else {
                    Intent intent = new Intent(H5WebActivity.this, LoginAndRegisterActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("where_from", "form_h5_register");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        progressWebView.getmWebView().setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title passed in the intent always wins over the page's own title; a page title
                // is ignored when empty or equal to "找不到网页".
                if (title != null && !title.equals(""))
                    titleBarHelper.setTitle(title);
                else if (!StringUtils.isEmpty(pageTitle) && !pageTitle.equals("找不到网页")
                        ) {
                    // Long titles are cut: a 14-character title becomes its first 10 characters
                    // plus "...", so the bar shows at most 13 characters.
                    if (pageTitle.length() > 10) {
                        titleBarHelper.setTitle(pageTitle.substring(0, 10) + "...");
                    } else {
                        titleBarHelper.setTitle(pageTitle);
                    }

                }
            }

        });


        // The order of these names does not matter; each one simply lets the page call that
        // function through the bridge.
        handlerNames.add("gotoAccountReviousPage");
        handlerNames.add("gotoMyInvestment");
        handlerNames.add("gotoAssets");
        handlerNames.add("gotoRechargePreviousPage");
        handlerNames.add("gotoRechargePage");
        handlerNames.add("gotoBindBankPreviousPage");
        handlerNames.add("gotoPhonePreviousPage");
        handlerNames.add("gotoAccountAndSecurity");
        handlerNames.add("gotoAccreditPreviousPage");
        handlerNames.add("getToken");
        handlerNames.add("loadAgain");
        handlerNames.add("modifyPhoneNumSuccess");
        handlerNames.add("shareFriends");
        handlerNames.add("gotoRegister");
        handlerNames.add("gotoDtbSure");
        handlerNames.add("gotoLogin");
        handlerNames.add("clienType");
        handlerNames.add("getMessageId");

        // Handlers are registered after both clients are set and before loadContent runs in
        // initListeners, so the page can call them from its first load.
        progressWebView.registerHandlers(handlerNames, jsHandler);
    }

    @Override
    protected void initListeners() {
        setupWebView();
        loadContent();
    }


    private void loadContent() {
        // A value beginning with "http" or "file" goes to loadUrl, and any other value is passed
        // to loadDataWithBaseURL as page content.
        if (url.startsWith("http") || url.startsWith("file")) {
            progressWebView.loadUrl(url);
        } else {
            progressWebView.loadDataWithBaseURL(url);
        }

    }


    @Override
    protected void onShareTextClick(View view) {
        // Acts only for the "我的好友" right text when the intent carries a "myFriendsLink" extra,
        // which opens in another instance of this screen through IntentNavigator with mode 0.
        if (rightText != null && rightText.equals("我的好友") && getIntent().getStringExtra("myFriendsLink") != null
                ) {
            IntentNavigator.startH5Web(this, 0, getIntent().getStringExtra("myFriendsLink"));
        }
    }

    @Override
    protected void onShareIconClick(View view) {
        // Opens the channel picker; the choice comes back through onShareSelected because this
        // activity is set as the listener.
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.setShareListener(this);
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void showShare(String channel, ShareEntity shareEntity) {
        Logger.d(shareEntity.toString());
        ShareAction shareAction = new ShareAction(this);
        // Channel codes "1" to "6" map to WeChat, Weibo, QQ, WeChat Moments, Qzone and SMS; any
        // other code leaves the platform unset.
        switch (channel) {
            case "1":
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case "2":
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case "3":
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case "4":
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "5":
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case "6":
                shareAction.setPlatform(SHARE_MEDIA.SMS);
                break;
        }

        // The work runs on a new thread because Glide's get() blocks while the image loads; the
        // loading dialog is shown and dismissed through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentHelper.showLoading(getString(R.string.tips_dialog_loading), false);
                    }
                });
                Bitmap bmp = null;
                try {
                    // Fetches a fixed 500 by 500 center-cropped image to use as the thumbnail; any
                    // failure is logged and bmp stays null.
                    bmp = Glide.with(H5WebActivity.this).load("https://statics.finance-app.example/noregx/operate/20170517160423499.jpg")
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                UMWeb web = new UMWeb(shareEntity.getUrl());
                web.setTitle(shareEntity.getTitle());

                // Without a bitmap the web link is shared with no thumbnail rather than being
                // dropped.
                if (bmp != null) {
                    UMImage image = new UMImage(H5WebActivity.this, bmp);
                    image.setThumb(image);
                    web.setThumb(image);
                }
                web.setDescription(shareEntity.getContent());
                shareAction.withText(shareEntity.getContent())
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                // Dismisses the dialog after share() returns, whether or not the thumbnail load
                // succeeded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentHelper.dismissLoading();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onShareSelected(String channel) {
        // Closes the dialog through its static instance before asking the presenter for share
        // data.
        ShareDialog.instance.dismiss();
        JSONObject json = null;
        try {
            // An empty shareParams is parsed as "{}", so optString returns "" and the presenter
            // still gets a call with the stored shareId; only malformed JSON stops the share, with
            // a toast.
            json = new JSONObject(TextUtils.isEmpty(shareParams) ? "{}" : shareParams);
            getPresenter().share(channel, shareId, json.optString("urlParams"));
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("分享失败...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the share SDK so that platform apps returning to this screen
        // can complete their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBackClick(View view) {
        // handleBackNavigation runs first and may start another screen and finish; the base back
        // handling still runs afterward.
        handleBackNavigation();
        super.onBackClick(view);
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
        super.onBackPressed();
    }

    private void handleBackNavigation() {
        // Only ad launches change back navigation: logged-out users go to MainActivity, and
        // logged-in users go to the gesture lock screen with the "MainActivity" extra set to true.
        if (isFromAd && !LoginManager.getInstance().isLogin()) {

            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (isFromAd && LoginManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, GestrueLockActivity.class);
            intent.putExtra("MainActivity", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True except after "gotoLogin", so the reload happens once, when returning from the login
        // screen, and picks up the new login state.
        if (!needReload) {
            if (url.startsWith("http") || url.startsWith("file")) {
                progressWebView.loadUrl(url);
            } else {
                progressWebView.loadDataWithBaseURL(url);
            }

            // Restored right away so that later resumes, such as returning from a share app, do
            // not reload the page.
            needReload = true;
        }

    }
}
