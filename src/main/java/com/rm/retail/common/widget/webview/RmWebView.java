/*
 * A FrameLayout that builds and owns one BridgeWebView plus a progress bar, wiring settings,
 * RmWebViewClient, RmChromeClient, a download handler and the "startNative" bridge handler. init()
 * must be called before loading; until then, and after release(), the inner view is null and every
 * public method quietly does nothing. Page messages arrive either as alert payloads through the
 * chrome client or through the startNative handler, and both paths end in handleEntity, which can
 * show an update dialog, log analytics, open the home screen and notify a StartNativeListener.
 * Detaching the view from its window releases everything.
 */
package com.rm.retail.common.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.rm.base.jsbridge.BridgeWebView;
import com.rm.base.jsbridge.CallBackFunction;
import com.rm.base.network.JsonUtils;
import com.rm.base.util.NetworkUtils;
import com.rm.base.widget.share.ShareDialog;
import com.rm.retail.R;
import com.rm.retail.common.analytics.FirebaseStatisticsHelper;
import com.rm.retail.common.analytics.NearMeStatisticsHelper;
import com.rm.retail.common.util.RedirectUtil;
import com.rm.retail.common.widget.ConfirmDialog;
import com.rm.retail.common.widget.webview.RmChromeClient.ChromeCallback;
import com.rm.retail.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.retail.home.view.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类提供一个独立的webview实现,用于加载非定制简单的网页内容
 * 1.初始化的配置统一设置
 * 2.默认拦截JS解析h5JsBridgeEntity
 * 3.默认释放资源
 */
public class RmWebView extends FrameLayout {

    /**
     * Null before init() and after release(); each public method checks it.
     */
    private BridgeWebView webView;
    /**
     * Starts as a suffix; createWebView prepends the WebView's default user agent once.
     */
    private String userAgent = " realmeretail";
    private ProgressBar progressBar;
    /**
     * Set by the host to receive progress after the built-in bar has been updated.
     */
    private ChromeCallback progressListener;
    private ShareDialog dialog;
    /**
     * Rebuilt on each init() and released in release(); it needs the host Activity.
     */
    private WebFileChooser fileChooser;

    //用于接收JS主动发送的消息key
    private static final String START_NATIVE ="startNative";
    private StartNativeListener startNativeListener;

    public RmWebView(Context context) {
        super(context);
    }

    public RmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View creation runs only while webView is null, so a second call adds no views, but the file
     * chooser is rebuilt each time. The Context must be an Activity or the cast fails.
     */
    public void init() {
        if (webView == null) {
            webView = createWebView();
            addView(webView);
            addView(createProgressBar());
        }
        fileChooser = new WebFileChooser((Activity) getContext());
    }

    private BridgeWebView createWebView() {
        BridgeWebView webView = new BridgeWebView(getContext());

        //off scrollbar fading and animation
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // For example, a default agent "Mozilla/5.0 ..." becomes "Mozilla/5.0 ... realmeretail";
        // configSettings then applies this string.
        userAgent = webView.getSettings().getUserAgentString() + userAgent;
        //config settings
        configSettings(webView);
        //config client
        setupWebViewClient(webView);
        setupChromeClient(webView);

        // Messages with no registered handler are discarded; only "startNative" messages are
        // parsed into entities.
        webView.setDefaultHandler((message, function)-> ignoreJsMessage(message, function));
        webView.registerHandler(START_NATIVE,(message, function)-> this.handleJsMessage(message, function));
        //解除google安全挂在全局变量的风险
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //用于处理加载中可能会触发的文件下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //文件下载
                Intent intent = RedirectUtil.getViewIntent(getContext(), url);
                // Opens the download URL with an external viewer; if no intent comes back, the
                // download is ignored.
                if (intent != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        return webView;
    }

    /**
     * The second entry path for entities, besides alert payloads; empty or unparsable messages and
     * types of 0 or below are dropped.
     */
    private void handleJsMessage(String message, CallBackFunction callBackFunction) {
        if(TextUtils.isEmpty(message)) return;
        H5JsBridgeEntity entity = JsonUtils.parseObject(message, H5JsBridgeEntity.class);
        if (entity!=null && entity.type>0){
            handleEntity(entity);
        }
    }

    private static void ignoreJsMessage(String message, CallBackFunction callBackFunction) {
    }

    private View createProgressBar() {
        // Inflated with no parent so init() can add the returned view itself; the bar starts at 0.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_h5_progressbar, null, false);
        progressBar = loadingView.findViewById(R.id.bar_progress);
        progressBar.setProgress(0);
        return loadingView;
    }

    private void configSettings(BridgeWebView webView) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(userAgent);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        // Chosen once when the view is built: network-first when online, otherwise cached content
        // first.
        if (NetworkUtils.isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setTextZoom(100);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Images are held back until loading ends; RmChromeClient lifts this at progress 100 and
        // RmWebViewClient in onPageFinished, while goBack sets it again.
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    private void setupWebViewClient(BridgeWebView webView) {
        if (webView == null) return;
        // The page lifecycle callbacks are left empty.
        RmWebViewClient client = new RmWebViewClient(webView);
        client.setListener(new RmWebViewClient.PageLifecycleListener() {
            @Override
            public void onPageStart() {

            }

            @Override
            public void onPageLoaded() {

            }

            @Override
            public void onLoadError() {

            }
        });
        webView.setWebViewClient(client);
    }

    /**
     * Lets the caller install its own client, or a fresh default one if null. Any
     * PageLifecycleListener already set on the client is replaced by empty callbacks. It does
     * nothing before init().
     */
    public void setWebViewClient(RmWebViewClient client){
        if (webView == null) return;
        if (client == null) client = new RmWebViewClient(webView);
        client.setListener(new RmWebViewClient.PageLifecycleListener() {
            @Override
            public void onPageStart() {

            }

            @Override
            public void onPageLoaded() {

            }

            @Override
            public void onLoadError() {

            }
        });
        webView.setWebViewClient(client);
    }

    private void setupChromeClient(BridgeWebView webView) {
        if (webView == null) return;
        RmChromeClient client = new RmChromeClient();
        client.setCallback(new ChromeCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
                // The bar is hidden at 100 and shown again for any lower value, so a new load
                // brings it back.
                if (progressBar == null) return;
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (progressListener != null) {
                    progressListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onBridgeEntity(H5JsBridgeEntity entity) {
                handleEntity(entity);
            }

            @Override
            public void onFileChooserLegacy(ValueCallback<Uri> callback, String acceptType, String capture) {
                fileChooser.openFileChooser(callback, acceptType, !TextUtils.isEmpty(acceptType));
            }

            @Override
            public void onFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String acceptType = "";
                    if (params.getAcceptTypes() != null && params.getAcceptTypes().length > 0) {
                        String[] acceptTypes = params.getAcceptTypes();
                        acceptType = acceptTypes[0];
                    }
                    fileChooser.openFileChooserAboveL(callback, acceptType, params.isCaptureEnabled());
                } else {
                    fileChooser.openFileChooserAboveL(callback, "", false);
                }
            }
        });
        webView.setWebChromeClient(client);
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * The host Activity must forward its results here so the chooser can hand the picked files
     * back to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileChooser != null) fileChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view must be init()-ed again before it can be reused.
        release();
    }

    public void setOnStartNativeListener(StartNativeListener listener) {
        this.startNativeListener = listener;
    }

    /**
     * 进行通用解析
     */
    private void handleEntity(H5JsBridgeEntity entity) {
        // An entity needing an update only shows the dialog; otherwise known types are handled
        // here and every entity is then passed to the listener.
        if (entity != null && entity.type > 0) {
            if (entity.needUpdate()) {
                showUpdateDialog();
                return;
            } else {
                switch (entity.type) {
                    case 1:
                        //埋点通知
                        HashMap<String, String> params = new HashMap<>();
                        // Type 1 sends entity.value as the "name" parameter of a "service" event
                        // to both analytics helpers.
                        params.put("name", entity.value);
                        FirebaseStatisticsHelper.logEventWithParams("service", "default", params);
                        NearMeStatisticsHelper.trackEventWithParams("service", "service", params);
                        break;
                    case 2:
                        //跳转首页
                        MainActivity.start((Activity) getContext());
                        break;
                }
                // Reached for types 1 and 2 and for any other positive type.
                if (startNativeListener != null) startNativeListener.onStartNative(entity);
                return;
            }
        }
    }

    private ConfirmDialog updateDialog;

    private void showUpdateDialog() {
        // The dialog is built once and reused on later calls.
        if (updateDialog == null && getContext() instanceof Activity) {
            updateDialog = new ConfirmDialog(getContext());
            updateDialog.setTexts(getContext().getResources().getString(R.string.h5_need_update_hint),
                    getContext().getResources().getString(R.string.no),
                    getContext().getResources().getString(R.string.yes));

            // The confirm button only closes the dialog, and the cancel button does nothing.
            updateDialog.setConfirmListener(view -> dismissUpdateDialog(view));
            updateDialog.setCancelListener(view -> ignoreView(view));
        }
        updateDialog.show();
    }

    private void dismissUpdateDialog(View view) {
        updateDialog.cancel();
    }

    private static void ignoreView(View view) {
    }

    public void syncCookies(final String url, final String dataString) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dataString)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // For example, "a=1; b=2;c" yields "a=1" and " b=2", which are set as they are, while "c"
        // is skipped because it has no "=".
        String[] cookies = dataString.split(";");
        for (String cookie : cookies) {
            if (cookie.indexOf("=") != -1) {
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    /************************************************************
     * 以下方法是webView加载的主要方法
     ************************************************************/
    public void setProgressListener(ChromeCallback listener) {
        this.progressListener = listener;
    }

    public void loadUrl(String url){
        if(TextUtils.isEmpty(url))return;
        if(webView==null)return;
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> extraHeaders){
        if(TextUtils.isEmpty(url))return;
        if(webView==null)return;
        webView.loadUrl(url, extraHeaders);
    }

    /************************************************************
     * 这里列一些其他常用方法
     ************************************************************/

    public void release() {
        if (webView != null) {
            // A blank page is loaded first so the current page stops before the view is removed
            // and destroyed; nulling the field makes later calls no-ops.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            clearHistory();
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (fileChooser != null) {
            fileChooser.release();
            fileChooser = null;
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public boolean canGoBack() {
        if (webView == null) return false;
        return webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            // Images are blocked again so the previous page loads its text first, until the
            // progress or page-finished callbacks lift the block.
            webView.getSettings().setBlockNetworkImage(true);
            webView.goBack();
        }
    }

    public boolean canGoForward() {
        if (webView == null) return false;
        return webView.canGoForward();
    }

    public void goForward() {
        if (webView != null) webView.goForward();
    }

    public void goBackOrForward(int steps) {
        if (webView != null) webView.goBackOrForward(steps);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView == null) return super.onKeyDown(keyCode, event);
        // Back moves through page history while there is history; otherwise the key goes to the
        // normal view handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearCache(boolean includeDiskFiles) {
        if (webView != null) webView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        if (webView != null) webView.clearHistory();
    }

    public void clearFormData() {
        if (webView != null) webView.clearFormData();
    }
}
