/*
 * Extends WebChromeClient so page events reach a single ChromeCallback: load progress, JSON bridge
 * messages carried in alert() calls, and file-chooser requests. An alert whose text looks like a
 * bridge payload is confirmed without a dialog and parsed into an H5JsBridgeEntity, while other
 * alerts, confirms and prompts keep the default behaviour. When progress reaches 100 it also lifts
 * the network-image block that the hosting view sets on its settings.
 */
package com.rm.retail.common.widget.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rm.base.network.JsonUtils;
import com.rm.base.util.Logger;
import com.rm.retail.common.widget.webview.entity.H5JsBridgeEntity;

public class RmChromeClient extends WebChromeClient {

    private final String TAG = RmChromeClient.class.getName();
    /**
     * While null, every event is only logged and file-chooser requests are not forwarded.
     */
    private ChromeCallback chromeListener;

    public void setCallback(ChromeCallback listener) {
        chromeListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress 100 releases images blocked by setBlockNetworkImage(true), so pictures load
        // after the page itself; the listener then gets the raw value.
        Logger.log(TAG, "onProgressChanged:" + newProgress);
        //加载完成
        if (newProgress >= 100) view.getSettings().setBlockNetworkImage(false);
        if (chromeListener != null) chromeListener.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Logger.log(TAG, "onJsAlert:" + url + "\n" + message + "\n" + result);
        // A message counts as a bridge payload only if it starts with "{" and contains "key", so
        // ordinary alert text still shows the default dialog.
        if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.contains("key")) {
            // Confirming and returning true closes the JS alert() call without any dialog
            // appearing.
            result.confirm();
            //分发数据专用
            dispatchJsEntity(message);
            return true;
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    private void dispatchJsEntity(String message) {
        if (TextUtils.isEmpty(message)) return;
        // Parses the alert text; a failed parse or a type of 0 or below is dropped.
        H5JsBridgeEntity entity = JsonUtils.parseObject(message, H5JsBridgeEntity.class);
        if (entity != null && entity.type > 0) {
            if (chromeListener != null) chromeListener.onBridgeEntity(entity);
            return;
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Logger.log(TAG, "onJsConfirm:" + url + "\n" + message + "\n" + result);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Logger.log(TAG, "onJsPrompt:" + url + "\n" + message + "\n" + defaultValue + "\n" + result);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * 5.0 以前用于JS端进行window.onClick等操作之后的回调
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // These three overloads are not declared by WebChromeClient; older WebView versions call
        // them by signature. Missing arguments are sent to the callback as empty strings.
        Logger.log(TAG, "openFileChooser 1");
        if (chromeListener != null) chromeListener.onFileChooserLegacy(uploadMsg, "", "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        Logger.log(TAG, "openFileChooser 2");
        if (chromeListener != null) chromeListener.onFileChooserLegacy(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Logger.log(TAG, "openFileChooser 3");
        if (chromeListener != null)
            chromeListener.onFileChooserLegacy(uploadMsg, acceptType, capture);
    }

    /**
     * 5.0后用于JS端进行window.onClick等操作之后的回调 filePathCallback:用于接收文件的回调
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns true even when no callback is set, so WebView never shows its own chooser; the
        // receiver of filePathCallback has to answer it.
        Logger.log(TAG, "openFileChooser 4:" + filePathCallback.toString());
        if (chromeListener != null) chromeListener.onFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    /**
     * Only onProgressChanged must be implemented; the bridge and file-chooser hooks default to
     * doing nothing.
     */
    public static abstract class ChromeCallback {
        /**
         * webView 加载进度回调
         */
        public abstract void onProgressChanged(int newProgress);

        /**
         * h5 对javaNative 的调用,请自行解析
         */
        public void onBridgeEntity(H5JsBridgeEntity entity) {
        }

        public void onFileChooserLegacy(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        }

        public void onFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        }
    }
}
