/*
 * Shows a web page in a bridge web view inside a native screen and answers the page's JavaScript
 * calls. initViews reads the launch extras. initData then builds the view and requests
 * permissions. initListeners wires the clients, registers the bridge names and loads the page, in
 * that order. Bridge calls open native screens, pass the login token only to pages under the app's
 * web base, reload the page or start a share. A share goes from the dialog to onShareSelected,
 * then to the presenter, which calls back showShare to hand a web card with a thumbnail to the
 * share SDK.
 */
package com.drarilix.finance.business.h5web;

import android.Manifest;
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

import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.AppConfig2;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.assets.view.MineInvestActivity;
import com.drarilix.finance.business.assets.view.RechargeActivity;
import com.drarilix.finance.business.dtb.view.DtbSureActivity;
import com.drarilix.finance.business.main.presenter.ShareContract;
import com.drarilix.finance.business.main.presenter.SharePresenter;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.main.view.ShareView;
import com.drarilix.finance.business.mine.view.AccountSecurityActivity;
import com.drarilix.finance.business.mine.view.GestrueLockActivity;
import com.drarilix.finance.business.user.view.LoginAndRegisterActivity;
import com.drarilix.finance.custom.views.webview.CustomWebViewClient;
import com.drarilix.finance.custom.views.webview.JsHandler;
import com.drarilix.finance.custom.views.webview.ProgressBarBridgeWebView;
import com.drarilix.finance.custom.widgets.ShareDialog;
import com.drarilix.finance.entity.ShareEntity;
import com.drarilix.finance.db.LoginManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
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

public class WebCloseActivity extends BaseAppActivity implements ShareView, ShareDialog.ShareListener {
    public static final String skipWebviewField = "skip_webview_field";
    public static final int modeFirst = 0;
    public static final int modeSecond = 1;
    public static final String htmlUrlTextKey = "heml_url_text"; //web请求key
    public static final String extraDataKey = "extra_data";
    public static final String shareIdKey = "share_id";
    public static final String isShareKey = "isShare";
    public static final String isLoginKey = "isLogin";
    public static final String isFromAdKey = "is_from_ad";
    public static final String assetsKey = "assets";
    /**
     * Static, so it is shared by every instance of this screen, and each launch with extras
     * overwrites it.
     */
    public static int skipWebview = -1;
    private String extraData;
    /**
     * Toolbar built in initData; both title callbacks write truncated page titles to it.
     */
    private BaseAppActivity<ShareView, ShareContract>.ToolbarHelper titleHelper;
    private String shareId;
    private String isShare;
    private String isLogin;
    /**
     * Read from the launch extras, where a missing key gives false; handleFromAdBack reroutes back
     * navigation only when this is true.
     */
    private Boolean fromAd = false;
    private List<String> deniedPermissions;
    /**
     * The gotoLogin call sets this to false so that onResume reloads the page once after the login
     * screen returns; onResume then resets it to true, and the initial true stops a second load on
     * first start.
     */
    private boolean needReload = true;
    private JsHandler jsHandler = new JsHandler() {
        // Reused across bridge calls; each case that navigates assigns a new Intent before
        // starting it.
        Intent intent = null;

        @Override
        public void OnHandler(String method, String data, CallBackFunction callBack) {
            // Each case matches one name registered in setupWebView, so a new bridge method needs
            // both a name there and a case here.
            switch (method) {
                //账户页面返回
                case "gotoAccountReviousPage":
                    finish();
                    break;
                //未登录跳转到登录
                case "gotoLogin":
                    needReload = false;
                    intent = new Intent(WebCloseActivity.this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                    break;
                //跳转到我的投资
                case "gotoMyInvestment":
                    intent = new Intent(WebCloseActivity.this, MineInvestActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                //跳转到资产
                case "gotoAssets":
                    intent = new Intent(WebCloseActivity.this, MainActivity.class);
                    intent.putExtra(assetsKey, true);
                    startActivity(intent);
                    finish();
                    break;
                case "gotoDtbSure":
                    try {
                        // A missing key gives an empty string from optString. Malformed data only
                        // prints the stack trace, so the screen stays open and nothing is started.
                        JSONObject json = new JSONObject(data);
                        intent = new Intent(WebCloseActivity.this, DtbSureActivity.class);
                        intent.putExtra("planId", json.optString("planId"));
                        intent.putExtra("templateId", json.optString("templateId"));
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //充值返回
                case "gotoRechargePreviousPage":
                    // Tells the caller the recharge flow ended normally before the screen closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                //绑卡页面返回
                case "gotoBindBankPreviousPage":
                    finish();
                    break;
                //手机页面返回
                case "gotoPhonePreviousPage":
                    finish();
                    break;
                //账户安全
                case "gotoAccountAndSecurity":
                    intent = new Intent(WebCloseActivity.this, AccountSecurityActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                //授权页面返回
                case "gotoAccreditPreviousPage":
                    finish();
                    break;
                //跳转到充值
                case "gotoRechargePage":
                    intent = new Intent(WebCloseActivity.this, RechargeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                //手机修改后
                case "modifyPhoneNumSuccess":
                    intent = new Intent(WebCloseActivity.this, AccountSecurityActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case "getToken":
                    // The token goes only to pages whose current URL is under the web base. For
                    // any other page the callback is never invoked, so the page gets no reply.
                    if (isOwnPage()) {
                        callBack.onCallBack(LoginManager.getInstance().getToken());
                    }
                    break;
                //重新载入
                case "loadAgain":
                    // Same URL-or-content choice as loadUrl, so a reload follows the launch rule.
                    if (url.startsWith("http") || url.startsWith("file")) {
                        progressWebView.loadUrl(url);
                    } else {
                        progressWebView.loadDataWithBaseURL(url);
                    }
                    break;
                //分享给好友
                case "shareFriends":
                    if (LoginManager.getInstance().isLogin()) {
                        // The token is sent only to the app's own pages, but the share dialog
                        // opens either way.
                        if (isOwnPage()) {
                            callBack.onCallBack(LoginManager.getInstance().getToken());
                        }
                        // Empty data keeps the last stored share JSON, so an earlier call's
                        // parameters are reused.
                        if (!TextUtils.isEmpty(data)) {
                            shareJson = data;
                        }
                        onShareIconClick(null);
                    } else {
                        intent = new Intent(WebCloseActivity.this, LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                    break;
                case "gotoRegister":
                    if (LoginManager.getInstance().isLogin()) {
                        Toast.makeText(activityContext2, "已登录", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(WebCloseActivity.this, LoginAndRegisterActivity.class).putExtra("where_from", LoginAndRegisterActivity.FORM_H5_REGISTER);
                        startActivity(intent);
                    }
                    break;
                case "clienType":
                    // Answers with a fixed client-type string no matter what data holds.
                    callBack.onCallBack("xiaogelicaiANDROID");
                    break;
            }
        }
    };
    /**
     * Feedback for the share SDK result; each toast prefixes the platform name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(WebCloseActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebCloseActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebCloseActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * Set from the launch extras. A value starting with http or file (https included) is loaded as
     * a URL; anything else, including an empty string, goes through loadDataWithBaseURL.
     */
    public String url = "";
    /**
     * Share parameters from the page's last shareFriends call; onShareSelected reads shareId and
     * urlParams from it.
     */
    private String shareJson = "";
    private ArrayList<String> handlerNames = new ArrayList<>();
    private ProgressBarBridgeWebView progressWebView;
    private BridgeWebView webView;

    /** 登录令牌只交给本站（webBaseUrl 下）的页面。 */
    private boolean isOwnPage() {
        // String.valueOf turns a null URL into the text "null", which never matches. The trailing
        // slash means a host that merely extends the base name, such as the base followed by
        // ".other", does not match either.
        return String.valueOf(webView.getUrl()).startsWith(AppConfig2.webBaseUrl + "/");
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // onShareSelected casts getPresenter() to ShareContract, so the presenter created here has
        // to be one.
        return createSharePresenter();
    }

    @NonNull
    public ShareContract createSharePresenter() {
        return new SharePresenter();
    }

    @Override
    protected void initViews() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取要跳转的页面
            skipWebview = bundle.getInt(skipWebviewField);
            // 获取要跳转的链接
            url = bundle.getString(htmlUrlTextKey);
            extraData = bundle.getString(extraDataKey);
            isShare = bundle.getString(isShareKey);
            shareId = bundle.getString(shareIdKey);
            isLogin = bundle.getString(isLoginKey);
            fromAd = bundle.getBoolean(isFromAdKey);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_h5web);

        progressWebView = (ProgressBarBridgeWebView) findViewById(R.id.pb_brg_webView);
        webView = progressWebView.getmWebView();

        // Sharing is shown only when isShare is exactly "1"; null or any other value hides it.
        titleHelper = getToolbarHelper().withBack(true).withTitle(true).withShare(isShare != null ? (isShare.equals("1") ? true : false) : false).withToolbar(true);
        // 申请权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};

        deniedPermissions = new ArrayList<>();
        // Collects only the permissions not yet granted, so the request at the end asks for just
        // those, under request code 123.
        for (int i = 0; i < perms.length; i++) {
            if (ContextCompat.checkSelfPermission(this, perms[i])
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(perms[i]);
            }
        }

        ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 123);

    }

    /**
     * 初始化网页
     */
    private void setupWebView() {
        // Of these callbacks, only justFinish does anything: it closes the screen.
        progressWebView.setWebViewClient(new CustomWebViewClient(webView, progressWebView.getLoadingPb()) {
            @NonNull
            @Override
            public Map<String, String> onPageHeaders(String url) {
                return null;
            }

            @Override
            public void startModifyPhoneActivty() {

            }

            @Override
            public void share() {

            }

            @Override
            public void register() {

            }

            @Override
            public void justFinish() {
                finish();
            }
        });
        progressWebView.getmWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isEmpty(title) && !title.equals("找不到网页")) {
                    // Titles over ten characters are cut: a 15-character title shows its first 10
                    // characters plus "...". Empty titles and the fixed not-found title leave the
                    // toolbar unchanged.
                    if (title.length() > 10) {
                        titleHelper.setTitle(title.substring(0, 10) + "...");
                        return;
                    }
                    titleHelper.setTitle(title);
                }
            }
        });

        // Set after the progress view's own client above; onPageFinished applies the same
        // truncation to the title once loading ends.
        progressWebView.getmWebView().setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!StringUtils.isEmpty(view.getTitle()) && !view.getTitle().equals("找不到网页")) {
                    if (view.getTitle().length() > 10) {
                        titleHelper.setTitle(view.getTitle().substring(0, 10) + "...");
                        return;
                    }
                    titleHelper.setTitle(view.getTitle());
                }
            }
        });


        // Names exposed to the page through the bridge; registerHandlers hands each of them to
        // jsHandler.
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

        progressWebView.registerHandlers(handlerNames, jsHandler);
    }


    /**
     * setupWebView runs before loadUrl so the clients and bridge handlers exist before the first
     * page starts. Both rely on progressWebView and webView having been assigned in initData.
     */
    @Override
    protected void initListeners() {
        setupWebView();
        loadUrl();
    }

    private void loadUrl() {
        if (url.startsWith("http") || url.startsWith("file")) {
            progressWebView.loadUrl(url);
        } else {
            progressWebView.loadDataWithBaseURL(url);
        }
    }

    @Override
    protected void onShareIconClick(View view) {
        // Whether or not a share id came with the launch, the dialog opens; its choice comes back
        // through onShareSelected.
        if (TextUtils.isEmpty(shareId)) {
        }
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.setShareListener(this);
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void showShare(String channel, final ShareEntity shareEntity) {
        Logger.d(shareEntity.toString());
        final ShareAction shareAction = new ShareAction(this);
        // Channel codes "1" to "6" pick a platform; any other code leaves the platform unset on
        // the action.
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
        // The image fetch blocks until it finishes, so it runs on a worker thread. The loading
        // dialog is shown and dismissed through runOnUiThread because views must be touched on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragmentHelper.showLoading(WebCloseActivity.this.getString(R.string.tips_dialog_loading), false);
                    }
                });
                Bitmap bitmap = null;
                try {
                    // Fetches the share image as a 500 by 500 centre-cropped bitmap; any failure
                    // leaves bitmap null.
                    bitmap = (Bitmap) com.bumptech.glide.Glide.with(WebCloseActivity.this)
                            .load(shareEntity.getImgPath())
                            .asBitmap()
                            .centerCrop()
                            .into(500, 500)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UMWeb web = new UMWeb(shareEntity.getUrl());
                web.setTitle(shareEntity.getTitle());//标题
                // Without a bitmap the web card is shared with a title and description but no
                // thumbnail.
                if (bitmap != null) {
                    UMImage thumb = new UMImage(WebCloseActivity.this, bitmap);
                    thumb.setThumb(thumb);
                    web.setThumb(thumb);  //缩略图
                }

                web.setDescription(shareEntity.getContent());//描述

                shareAction.withText(shareEntity.getContent())
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();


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
        ShareDialog.instance.dismiss();
        try {
            // 页面还没给分享参数时（点了标题栏的分享），用启动时传入的 shareId
            JSONObject jsonObject = new JSONObject(TextUtils.isEmpty(shareJson) ? "{}" : shareJson);
            ((ShareContract) getPresenter()).share(channel, jsonObject.optString("shareId", shareId), jsonObject.optString("urlParams"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable share JSON ends the share here with a toast, and the presenter is not
            // called.
            showToast("分享失败...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results returned by the platform apps to the share SDK, which then fires
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBackClick(View view) {


        // The toolbar back button first walks the page history; the screen's own back handling
        // runs only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            handleFromAdBack();
            super.onBackClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key skips the page history and goes straight to the ad check and the
        // default back.
        handleFromAdBack();
        super.onBackPressed();
    }

    private void handleFromAdBack() {
        // Used only when launched from an ad. Without a login it opens the main screen; with one
        // it opens the gesture lock, flagged with a "MainActivity" extra. Either way this screen
        // finishes.
        if (fromAd && !LoginManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (fromAd && LoginManager.getInstance().isLogin()) {
            Intent gestrueIntent = new Intent(this, GestrueLockActivity.class);
            gestrueIntent.putExtra("MainActivity", true);
            startActivity(gestrueIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True except after gotoLogin, so returning from the login screen reloads the page, which
        // can then see the new login.
        if (!needReload) {
            if (url.startsWith("http") || url.startsWith("file")) {
                progressWebView.loadUrl(url);
            } else {
                progressWebView.loadDataWithBaseURL(url);
            }
            needReload = true;
        }
    }
}
