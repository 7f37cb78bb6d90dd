/*
 * Shows a web page in an RmWebView, first writing the session access token into a cookie for the
 * session's domain. The URL travels in the H5_URL_KEY extra: start drops the launch when the
 * activity is null or the URL is empty, and createIntent falls back to MainActivity. initListeners
 * needs the layout from initVariables and the url from initData. If no cookie existed at creation,
 * configLoaded stays false, so onStart syncs and loads the page again once the session has one.
 */
package com.rm.retail.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.rm.base.util.AppContext;
import com.rm.base.share.ShareManager;
import com.rm.base.widget.share.ShareDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.AppConstants;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.common.widget.webview.RmWebView;
import com.rm.retail.common.widget.webview.WebFileChooser;
import com.rm.retail.home.view.MainActivity;

public class H5Activity extends BaseActivity {

    public static final String H5_URL_KEY = "h5_url";
    private RmWebView webView;
    private String url;
    private boolean configLoaded;
    private ShareDialog shareDialog;

    public static void start(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra(H5_URL_KEY, url);
        activity.startActivity(intent);

    }

    /**
     * Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. CLEAR_TOP brings
     * an existing instance forward and closes the activities above it.
     */
    public static Intent createIntent(String url) {
        Intent intent = null;
        if (TextUtils.isEmpty(url)) {
            intent = new Intent(AppContext.getContext(), MainActivity.class);
        } else {
            intent = new Intent(AppContext.getContext(), H5Activity.class);
            intent.putExtra(H5_URL_KEY, url);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    @Override
    public void initVariables() {
        setContentView(R.layout.activity_h5);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(H5_URL_KEY);
        // With no URL the screen closes; configLoaded stays false, but onStart also checks the
        // url, so it never tries to load.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // True only if a cookie already exists; otherwise onStart loads the page later, once
            // one appears.
            configLoaded = SessionManager.getInstance().hasCookie();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    @Override
    public void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener((v) -> this.onBackClick(v));

        findViewById(R.id.iv_close).setOnClickListener((v) -> this.onCloseClick(v));

        findViewById(R.id.iv_share).setOnClickListener((v) -> this.onShareClick(v));
        // webView is assigned only here, which is why onBackPressed and onActivityResult check it
        // for null.
        webView = findViewById(R.id.wb_content);
        webView.init();
        if (!TextUtils.isEmpty(url)) {
            // The cookie is written as the access-token key, "=", and the session cookie. The page
            // loads even when no cookie exists yet, and onStart loads it again later.
            webView.syncCookies(SessionManager.getInstance().getCookieDomain(), AppConstants.HeaderKeys.ACCESS_TOKEN + "=" + SessionManager.getInstance().getCookie());
            webView.loadUrl(url);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }


    private void onShareClick(View view) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Reads the title and URL of the page currently shown, so in-page navigation changes what
        // is shared; the hashtag is left empty.
        shareDialog.setShareInfoWithHashtag(webView.getWebView().getTitle(), webView.getWebView().getUrl(), "");
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-chooser results go to the web view; every other request code is passed to
        // ShareManager.
        if (requestCode == WebFileChooser.REQUEST_CODE) {
            if (webView != null)
                webView.onActivityResult(requestCode, resultCode, data);
        } else {
            ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and leaves the screen only when there is
        // no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs when a cookie appeared after initData checked; setting configLoaded to true makes
        // this reload happen at most once.
        if (!configLoaded && SessionManager.getInstance().hasCookie() && !TextUtils.isEmpty(url)){
            configLoaded = SessionManager.getInstance().hasCookie();
            webView.syncCookies(SessionManager.getInstance().getCookieDomain(), AppConstants.HeaderKeys.ACCESS_TOKEN + "=" + SessionManager.getInstance().getCookie());
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the share dialog and releases the web view so that neither outlives the activity.
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }

    }
}
