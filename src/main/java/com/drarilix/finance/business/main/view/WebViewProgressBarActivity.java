/*
 * Shows the page named by the "url" intent extra in a WebView with a progress bar, a title taken
 * from the page, and a tap-to-reload hint panel. initViews reads the extra and finishes on an
 * empty one. initData then builds the views and calls setupWebView, which configures the WebView
 * and loads either a web address or the string itself as HTML. The clients switch between page and
 * hint panel, back steps through history before closing, and onDestroy detaches and destroys the
 * WebView.
 */
package com.drarilix.finance.business.main.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.StringUtils;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;

/**
 * 功能：公用的，展示带进度条的web，支持“点击空白处重新加载”
 */
public class WebViewProgressBarActivity extends BaseAppActivity {
    /**
     * Either a web address or raw HTML, depending on how setupWebView reads it.
     */
    private String url;
    /**
     * Assigned in initData only, so it stays null when the screen closes early, which the null
     * checks in showWebView, showErrorView and onDestroy allow for.
     */
    private WebView webView;
    private FrameLayout webViewLayout;
    private ImageView backButton2;
    private TextView titleView;
    private TextView closeButton;
    private ProgressBar progressBar;
    private TextView hintView;
    private View hintPanel;
    // 点击空白区域、重新加载 点击事件
    private View.OnClickListener hintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The WebView becomes visible again only when progress reaches 100 with this panel
            // still gone.
            hintPanel.setVisibility(View.GONE);
            webView.reload();
        }
    };
    // 返回 点击事件
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (webView.canGoBack()) {
                // The cache mode becomes LOAD_NO_CACHE before stepping back, so the earlier page
                // is fetched again instead of read from cache; the setting stays for every later
                // load in this WebView.
                WebSettings settings = webView.getSettings();
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.goBack(); //返回上一页面
            } else {
                finish();
            }
        }
    };
    // 关闭 点击事件
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setupWebView() {
        showWebView();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);// 这个属性是设置是否可以进行缩放
        // Clearing cache and history on each setup means canGoBack is false on the first page.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setFocusableInTouchMode(true);// 触摸获取焦点
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MiB application cache kept in the app's cache
        // directory set just below.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        // 清除会话cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        // API 19 及以上改用软件绘制
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always keeps navigation in this WebView: a URL containing "flag="
                // is not loaded and the current page stays, so a link ending "?flag=1" does
                // nothing, while any other URL loads here.
                if (url.contains("flag=")) {
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Swaps in the hint panel and hides the bar.
                showErrorView();
                progressBar.setVisibility(View.GONE);
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and the page shows only when the hint panel is gone, so an
                // error view raised during loading stays up; below 100 the bar shows the value,
                // e.g. 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (hintPanel.getVisibility() == View.GONE) {
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and the one literal title excluded here leave the previous title
                // text in place.
                if (!StringUtils.isEmpty(title) && !title.equals("找不到网页")) {
                    titleView.setText(title);
                }
            }
        });
        // Consuming every long press stops the WebView's default long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        if (url.startsWith("http") || url.startsWith("https:")) {
            webView.loadUrl(url);
        } else {
            webView.loadData(url, "text/html;charset=UTF-8", null);// 这种方式，这里传递的就是你的数据
        }
    }

    private void showWebView() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            hintPanel.setVisibility(View.GONE);
        }
    }

    private void showErrorView() {
        if (webView != null) {
            // Enabled so a tap on the panel reaches hintClickListener.
            hintPanel.setEnabled(true);
            hintView.setVisibility(View.VISIBLE);
            hintPanel.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen that finished before initData assigned the WebView; it is
        // removed from its parent before being destroyed.
        if (webView != null) {
            webViewLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a "url" initViews has already closed the screen: no page to set up.
        if (isFinishing()) return;
        setContentView(R.layout.webview_progressbar_ui);
        webViewLayout = (FrameLayout) findViewById(R.id.webview_layout);
        webView = (WebView) findViewById(R.id.webview);
        backButton2 = (ImageView) findViewById(R.id.iv_webview_back);
        titleView = (TextView) findViewById(R.id.tv_webview_title);
        closeButton = (TextView) findViewById(R.id.tv_webview_closed);
        progressBar = (ProgressBar) findViewById(R.id.load_prograss);

        hintView = (TextView) findViewById(R.id.tv_hint);
        hintPanel = findViewById(R.id.hint_panel);

        hintPanel.setOnClickListener(hintClickListener);
        backButton2.setOnClickListener(backClickListener);
        closeButton.setOnClickListener(closeClickListener);
        setupWebView();
    }

    @Override
    protected void initListeners() {

    }

    //监听按键事件的 Activity 方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the on-screen back button, the back key steps back without changing the cache
        // mode, and on the first page it finishes the activity. Returning false there and for
        // every other key leaves the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //表示按返回键时的操作
            if (webView.canGoBack()) {
                webView.goBack(); //返回上一页面
                return true;
            } else {
                finish();
            }
        }

        return false;
    }
}
