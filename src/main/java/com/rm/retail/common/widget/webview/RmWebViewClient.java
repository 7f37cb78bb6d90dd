/*
 * Extends the bridge WebViewClient so that tel: and mailto: links open the phone dialer or a mail
 * app, and all other URLs go to the bridge client. It reports page start, page finish and
 * main-page load errors to an optional PageLifecycleListener, and lifts the network-image block
 * when a page finishes. Errors from both onReceivedError overloads are arranged so that each
 * failure reports only once for the API level in use.
 */
package com.rm.retail.common.widget.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.rm.base.jsbridge.BridgeWebView;
import com.rm.base.jsbridge.BridgeWebViewClient;
import com.rm.base.util.AppContext;
import com.rm.base.util.Logger;

import java.util.HashMap;

/**
 * 判断要不要直接跳本地的拦截
 */
public class RmWebViewClient extends BridgeWebViewClient {
    protected final String TAG = RmWebViewClient.class.getName();
    /**
     * Optional; each lifecycle callback is skipped while it is null.
     */
    private PageLifecycleListener listener;
    private HashMap<String, String> extraHeaders = new HashMap<>();
    private static final String TEL_SCHEME = "tel:";
    private static final String MAILTO_SCHEME = "mailto:";

    public RmWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    public void setListener(PageLifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * 拦截特殊URL使用Native方法进行跳转,例如电话,邮箱
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: and mailto: links are handled by other apps and return true, so the WebView does
        // not try to load them.
        Logger.log(TAG, "shouldOverrideUrlLoading:" + url);

        //use android dialer
        if (url.startsWith(TEL_SCHEME)) {
            dialPhone(url);
            return true;
        } else if (url.startsWith(MAILTO_SCHEME)) {
            sendMail(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Logger.log(TAG, "onPageStarted:" + url);
        if (listener != null) listener.onPageStart();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.log(TAG, "onPageFinished:" + url);
        // Releases the image block set in RmWebView's settings once the page has finished.
        webView.getSettings().setBlockNetworkImage(false);
        if (listener != null) listener.onPageLoaded();
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.log(TAG, "onReceivedError:" + failingUrl + "\n" + errorCode + "\n" + description);
        // From API 23 on, errors are reported only by the newer overload below, so the listener
        // does not hear the same failure twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //优先使用WebViewClient.onReceivedError(WebView, WebResourceRequest, WebResourceError)进行错误处理
            return;
        }
        if (listener != null) listener.onLoadError();
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources such as images or scripts are ignored; only the main document
        // counts.
        super.onReceivedError(view, request, error);
        //错误回调，只针对主页面加载出错
        if (request.isForMainFrame() && listener != null) listener.onLoadError();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    private void dialPhone(String url) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        // NEW_TASK is needed because the intent is started from the application context, not an
        // Activity.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent is started only if some app can handle it, so devices with no dialer or mail
        // app ignore the link.
        if(dialIntent.resolveActivity(AppContext.getContext().getPackageManager()) != null){
            AppContext.getContext().startActivity(dialIntent);
        }
    }

    private void sendMail(String url) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(mailIntent.resolveActivity(AppContext.getContext().getPackageManager()) != null){
            AppContext.getContext().startActivity(mailIntent);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    /**
     * RmWebView installs empty implementations of this listener.
     */
    public interface PageLifecycleListener {
        void onPageStart();

        void onPageLoaded();

        void onLoadError();
    }
}
