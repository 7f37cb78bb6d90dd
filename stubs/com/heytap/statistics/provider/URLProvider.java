// Stand-in for the HeyTap statistics SDK class URLProvider, which no registry serves.
package com.heytap.statistics.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.statistics.provider.adapter.AbstractUrlAdsDao;

import java.util.Map;

/**
 * Gives each request's URL with a query string: the package name, the app code when given, and
 * any extra parameters. An id without a URL gives "".
 */
public class URLProvider {
    public static String getUrl(Context context, String appCode, int resourceId, Map<String, String> params) {
        String url = AbstractUrlAdsDao.getInstance().getResourceUrl(context, resourceId);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("packageName", context.getPackageName());
        if (!TextUtils.isEmpty(appCode)) {
            builder.appendQueryParameter("appCode", appCode);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The oid URL also tells the reason for the request.
     */
    public static String getOidUrl(Context context, int oidType, int reason) {
        String url = getUrl(context, null, oidType, null);
        return TextUtils.isEmpty(url) ? url : url + "&reason=" + reason;
    }
}
