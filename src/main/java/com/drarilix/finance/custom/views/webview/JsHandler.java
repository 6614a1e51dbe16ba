package com.drarilix.finance.custom.views.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Receives every bridge call registered through ProgressBarBridgeWebView.registerHandlers:
 * functionName is the handler name the page called, data its argument, and callBack answers the page.
 */
public interface JsHandler {
    void OnHandler(String functionName, String data, CallBackFunction callBack);
}
