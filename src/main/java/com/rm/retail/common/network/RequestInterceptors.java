/*
 * Builds OkHttp interceptors for the app's HTTP client and captures the WebView user agent. The
 * language interceptor stamps each request with a lang header. The rewrite interceptor reads
 * responses from the app's own host and returns a copy rebuilt from the same text. Both are
 * lambdas that delegate to private static methods and keep no state of their own.
 */
package com.rm.retail.common.network;

import android.text.TextUtils;
import android.webkit.WebView;

import com.rm.base.util.AppContext;
import com.rm.base.util.PreferenceStore;
import com.rm.base.util.locale.LocaleManager;
import com.rm.retail.app.base.AppConstants;
import com.rm.retail.app.base.RmApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestInterceptors {

    /**
     * Empty until initUserAgent runs.
     */
    private static String userAgent = "";

    /**
     * 初始化UserAgent
     */
    public static void initUserAgent() {
        // A throwaway WebView is created only to read the system's default user agent, then
        // destroyed at once; Android requires WebView to be built on the main thread.
        WebView webView = new WebView(AppContext.getContext());
        userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
    }

    /**
     * 添加语言字段
     */
    public static Interceptor languageInterceptor(String lang) {
        return chain -> addLanguageHeader(chain);
    }

    private static Response addLanguageHeader(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        // 语言
        String lang ;
        if (LocaleManager.getInstance(RmApp.getAppContext()).getLanguageType() == LocaleManager.TYPE_ENGLISH) {
            lang = "en" ;
        } else {
            lang = "ch" ;
        }
        // A stored "lang" preference wins; otherwise the UI locale picks "en" or "ch". header
        // replaces any lang value already on the request.
        builder.header("lang", PreferenceStore.getInstance().getString("lang", lang));

        return chain.proceed(builder.build());
    }


    /**
     * 对本站点的响应重新构建响应体
     */
    public static Interceptor rewriteInterceptor() {
        return chain -> rewriteResponseBody(chain);
    }

    /**
     * 读取响应体后用相同内容重新构建响应
     */
    private static Response rewriteResponseBody(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // Responses from other hosts, or with no body, path or content type, pass through
        // untouched.
        if (originalResponse == null || originalResponse.request() == null || originalResponse.request().url() == null) {
            return originalResponse;
        }

        String url = originalResponse.request().url().toString();
        if (TextUtils.isEmpty(url) ||
                !url.contains(AppConstants.Urls.HOST)) {
            return originalResponse;
        }

        if (originalResponse.body() == null) {
            return originalResponse;
        }
        String topPath = originalResponse.request().url().encodedPath();
        MediaType contentType = originalResponse.body().contentType();
        if (TextUtils.isEmpty(topPath) || contentType == null) {
            return originalResponse;
        }

        // string reads the whole body and closes it, so it can be read only once. The response is
        // therefore rebuilt with a new body holding the same text and content type for later
        // readers.
        String originalResponseBody = originalResponse.body().string();
        String newBody = originalResponseBody;

        try {
            if (!TextUtils.isEmpty(originalResponseBody)) {
            }
        } catch (Exception e) {
        }

        return originalResponse.newBuilder().body(ResponseBody.create(contentType, newBody)).build();
    }
}
