/*
 * Handlers are registered once, in the constructor, on the web view passed in. Each handler
 * ignores the page's data and callback and calls the matching abstract method, which a subclass
 * supplies. Beyond that the client only handles links and the loading bar. http and https links
 * reload in this view with headers from onPageHeaders, other URLs go to the bridge base class, and
 * page start and finish show and hide the bar.
 */
package com.drarilix.finance.custom.views.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.Map;

/**
 * Bridge client that shows the loading bar while a page loads, opens http(s) links in the same
 * view with the headers from onPageHeaders, and lets the page call the four page actions
 * (justFinish, startModifyPhoneActivty, share, register) as bridge handlers of the same names.
 */
public abstract class CustomWebViewClient extends BridgeWebViewClient {
    /**
     * May be null; every use checks first, so the client also works without a bar.
     */
    private final ProgressBar loadingPb;

    public CustomWebViewClient(BridgeWebView webView, ProgressBar loadingPb) {
        super(webView);
        this.loadingPb = loadingPb;
        // Each name must match what the page calls exactly, including the spelling
        // startModifyPhoneActivty.
        webView.registerHandler("justFinish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                justFinish();
            }
        });
        webView.registerHandler("startModifyPhoneActivty", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                startModifyPhoneActivty();
            }
        });
        webView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                share();
            }
        });
        webView.registerHandler("register", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                register();
            }
        });
    }

    /** Extra request headers for a link opened in this view; null sends none. */
    public abstract Map<String, String> onPageHeaders(String url);

    public abstract void justFinish();

    public abstract void startModifyPhoneActivty();

    public abstract void share();

    public abstract void register();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here stops the WebView from also handling the link,
        // so every web link passes through onPageHeaders.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Map<String, String> headers = onPageHeaders(url);
            if (headers != null) {
                view.loadUrl(url, headers);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
        // Any other scheme, or a null URL, is left to the bridge base class.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // super runs first, so the base client handles the page start before the bar changes.
        super.onPageStarted(view, url, favicon);
        if (loadingPb != null) {
            loadingPb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingPb != null) {
            // The bar is set to its maximum before it is hidden, whatever progress it last showed.
            loadingPb.setProgress(loadingPb.getMax());
            loadingPb.setVisibility(View.GONE);
        }
    }
}
