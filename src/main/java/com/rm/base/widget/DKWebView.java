/*
 * A WebView that applies a fixed set of settings in every constructor and installs a client that
 * blocks navigation to URLs not starting with 'http'.
 */
package com.rm.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DKWebView extends WebView {
    public DKWebView(Context context) {
        // The given context is kept: popups such as a select dropdown need its activity's window.
        super(context);
        initSettings();
    }
    
    public DKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }
    
    public DKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }
    
    /**
     * Runs from all three constructors, so views inflated from XML and views created in code get
     * the same settings; a later setWebViewClient call by a caller replaces the client installed
     * here.
     */
    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // Swallow navigation to any non-http(s) scheme.
                if (!url.startsWith("http")) {
                    // Returning true tells the WebView the load was handled, so schemes such as
                    // tel: or intent: simply do nothing; the prefix test also lets 'https'
                    // through.
                    return true;
                }
                
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }
}
