/*
 * Catches any URL containing a keyword before it loads and hands it to a UrlMatchListener instead
 * of loading it. Matching is checked both when a link is clicked and when a page starts, and on a
 * match the parent's handling is skipped.
 */
package com.rm.retail.common.widget.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.rm.base.jsbridge.BridgeWebView;

/**
 * 拦截包含指定关键字的URL并回调
 */
public class UrlWatchWebViewClient extends RmWebViewClient {

    /**
     * The constructor sets this; an empty keyword matches every URL.
     */
    private String urlKeyword ="";
    private UrlMatchListener urlListener;

    public UrlWatchWebViewClient(BridgeWebView webView, String urlKeyword) {
        super(webView);
        this.urlKeyword = urlKeyword;
    }

    public void setListener(UrlMatchListener listener) {
        this.urlListener = listener;
    }

    public void clearListener() {
        this.urlListener = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(TextUtils.isEmpty(url))return super.shouldOverrideUrlLoading(view, url);
        // A match is consumed by returning true, even when no listener is set.
        if(url.contains(urlKeyword)){
            if(urlListener!=null) urlListener.onUrlMatched(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Skipping super here also means the page-start lifecycle callback does not fire for
        // matched URLs.
        if(url.contains(urlKeyword)){
            if(urlListener!=null) urlListener.onUrlMatched(url);
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    public interface UrlMatchListener{
        void onUrlMatched(String matchedUrl);
    }
}
