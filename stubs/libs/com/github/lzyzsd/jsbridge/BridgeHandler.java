// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge) BridgeHandler: a native handler that the
// page calls by name through window.WebViewJavascriptBridge.callHandler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
