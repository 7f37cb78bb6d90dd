/*
 * The script is injected on every onPageFinished, so each newly loaded page gets a bridge. The
 * script's early return stops a second finish on the same page from replacing the bridge and
 * losing its pending callbacks. Page code should wait for the WebViewJavascriptBridgeReady event,
 * because the bridge does not exist before the first finish.
 */
package com.rm.base.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Injects the page side of the bridge into every loaded page and then fires the
 * WebViewJavascriptBridgeReady event, so page scripts know when they can call it.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Callback ids join a counter and the current time in milliseconds, such as 'cb_1_' followed
     * by the time. Non-string data is JSON-stringified, and null or undefined becomes '', so Java
     * always receives a string. A message without a function callback sends an empty id, which
     * respond treats as needing no answer.
     */
    private static final String BRIDGE_SCRIPT = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var callbacks = {}; var uniqueId = 1;"
            + "function callHandler(handlerName, data, callback) {"
            + "  var callbackId = '';"
            + "  if (typeof callback === 'function') {"
            + "    callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    callbacks[callbackId] = callback;"
            + "  }"
            + "  if (typeof data !== 'string') { data = data == null ? '' : JSON.stringify(data); }"
            + "  window." + BridgeWebView.NATIVE_NAME + ".send(handlerName || '', data, callbackId);"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  callHandler: callHandler,"
            + "  send: function(data, callback) { callHandler('', data, callback); },"
            + "  _handleResponse: function(callbackId, data) {"
            + "    var callback = callbacks[callbackId];"
            + "    if (callback) { delete callbacks[callbackId]; callback(data); }"
            + "  }"
            + "};"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(readyEvent);"
            + "})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on the view given to the constructor rather than the view argument; the two are the
        // same when BridgeWebView sets this client.
        webView.evaluateJavascript(BRIDGE_SCRIPT, null);
    }
}
