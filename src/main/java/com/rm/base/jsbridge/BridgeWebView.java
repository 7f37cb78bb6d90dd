/*
 * Messages travel from page script to NativeReceiver.send on a WebView thread, and are posted to
 * mainHandler. dispatch then picks a handler, whose CallBackFunction calls respond, which posts a
 * script back into the page. handlers and defaultHandler are read only in dispatch, on the main
 * thread, so registering from the main thread keeps reads and writes on one thread. The interface
 * must be added under NATIVE_NAME before a page loads, because the injected script calls it by
 * that name.
 */
package com.rm.base.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a message bridge to the page. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback) or .send(data, callback), which
 * BridgeWebViewClient injects once a page has loaded. Each message goes to the handler
 * registered under its name, or to the default handler, on the main thread; a handler's answer
 * goes back to the page's callback.
 */
public class BridgeWebView extends WebView {

    /**
     * Name of the Java object the injected script posts messages to.
     */
    static final String NATIVE_NAME = "RmJsBridgeNative";

    /**
     * Handlers keyed by name; registering a name again replaces the earlier handler.
     * registerHandler ignores null, so a name never maps to null.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Fallback for unnamed messages sent with the page's send, and for names with no registered
     * handler; while null, such messages are dropped.
     */
    private BridgeHandler defaultHandler;
    /**
     * Main-looper handler used both to move incoming messages off the WebView thread and to run
     * evaluateJavascript, which must be called on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    private void dispatch(String handlerName, String data, String callbackId) {
        // An empty name skips the map lookup, so both callHandler('', ...) and
        // callHandler('unknown', ...) end at defaultHandler.
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        // The handler may answer later or from another thread, since respond posts to the main
        // thread either way. A second answer for one message reaches nothing, because the page
        // deletes a callback after its first use.
        handler.handler(data, responseData -> respond(callbackId, responseData));
    }

    private void respond(String callbackId, String responseData) {
        // Messages sent without a callback expect no answer.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        // JSONObject.quote turns both values into JavaScript string literals, so quotes or
        // newlines in responseData stay inside the string. The existence check makes the script do
        // nothing on a page where the bridge was never injected.
        String script = "window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleResponse("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(responseData) + ");";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private class NativeReceiver {
        /**
         * Called by the injected script on a WebView thread; the handler runs on the main thread.
         */
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            // This method runs on a WebView background thread, so the handler is not called here;
            // the work is posted to the main thread.
            mainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
