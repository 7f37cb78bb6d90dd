/*
 * Turns redirect codes from the app or from push messages into navigation. Type "1" treats the
 * resource as a URL for H5Activity, and type "2" treats it as a page code, of which only "0"
 * (home) is handled. navigate starts activities directly, getRedirectIntent builds an Intent
 * instead, and getViewIntent builds an external view intent.
 */
package com.rm.retail.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rm.base.util.AppContext;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.push.entity.PushEntity;
import com.rm.retail.web.H5Activity;

public class RedirectUtil {

    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
    private static final String MARKET_URL_PREFIX = "market://details?id=";
    private static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";

    public static void navigate(Activity activity, String redirectType, String resource) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(redirectType) || TextUtils.isEmpty(resource)) {
            return;
        }
        // Unknown types, and page codes other than "0", fall through without navigating.
        switch (redirectType) {
            //url
            case "1":
                H5Activity.start(activity, resource);
                break;
            //页面
            case "2":
                switch (resource) {
                    //首页
                    case "0":
                        // Skips starting MainActivity when the caller already is one, so the home
                        // page isn't stacked on itself.
                        if (!(activity instanceof MainActivity)) {
                            MainActivity.start(activity);
                        }
                        break;
                }
                break;
        }
    }

    public static void navigateWithType(Activity activity, String type, String pageType, String productId) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(pageType)) {
            return;
        }
        // Forwards pageType as the resource for types "1" and "2"; other types are ignored.
        switch (type) {
            case "1":
            case "2":
                navigate(activity, type, pageType);
                break;

            default:
                break;
        }

    }

    public static Intent getRedirectIntent(PushEntity pushEntity) {

        // Missing data and unmatched codes, including type "2" with a resource other than "0",
        // fall back to a plain MainActivity intent built on the application context.
        if (pushEntity == null || TextUtils.isEmpty(pushEntity.redirectType) ||
                TextUtils.isEmpty(pushEntity.resource)) {
            return new Intent(AppContext.get(), MainActivity.class);
        }
        switch (pushEntity.redirectType) {
            case "1":
                return H5Activity.createIntent(pushEntity.resource);
            case "2":
                switch (pushEntity.resource) {
                    case "0":
                        return MainActivity.createPushIntent(null);
                }
                break;
        }
        return new Intent(AppContext.get(), MainActivity.class);
    }

    public static Intent getViewIntent(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        //判断是否有能接收intent的应用
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            return intent;
        } else {
            return null;
        }
    }
}
