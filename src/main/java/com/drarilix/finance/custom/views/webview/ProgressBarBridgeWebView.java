package com.drarilix.finance.custom.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;

/**
 * A bridge web view with a thin loading bar along its top edge. The bar follows the page's load
 * progress, also under a WebChromeClient that a caller sets; CustomWebViewClient shows and hides it.
 */
public class ProgressBarBridgeWebView extends FrameLayout {
    private BridgeWebView mWebView;
    private ProgressBar loadingPb;

    public ProgressBarBridgeWebView(Context context) {
        this(context, null);
    }

    public ProgressBarBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new BridgeWebView(context) {
            /** A caller's own client (the page title) keeps the bar: the progress reaches the bar, then the client. */
            @Override
            public void setWebChromeClient(final WebChromeClient client) {
                super.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        loadingPb.setProgress(newProgress);
                        loadingPb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                        client.onProgressChanged(view, newProgress);
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        client.onReceivedTitle(view, title);
                    }
                });
            }
        };
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingPb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loadingPb.setMax(100);
        loadingPb.setVisibility(View.GONE);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(loadingPb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public BridgeWebView getmWebView() {
        return mWebView;
    }

    public ProgressBar getLoadingPb() {
        return loadingPb;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** Shows the given HTML text (not a URL) in the view. */
    public void loadDataWithBaseURL(String data) {
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public void setWebViewClient(CustomWebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    /** Registers each name as a bridge handler that forwards the call to jsHandler under that name. */
    public void registerHandlers(ArrayList<String> names, final JsHandler jsHandler) {
        for (final String name : names) {
            mWebView.registerHandler(name, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    jsHandler.OnHandler(name, data, function);
                }
            });
        }
    }
}
