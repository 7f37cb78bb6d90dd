// Stand-in for the HeyTap statistics SDK class AbstractUrlAdsDao, which no registry serves.
package com.heytap.statistics.provider.adapter;

import android.content.Context;

/**
 * Maps a resource id to its URL; URLProvider reaches the one implementation through getInstance.
 */
public abstract class AbstractUrlAdsDao {
    private static AbstractUrlAdsDao sInstance;

    public static synchronized AbstractUrlAdsDao getInstance() {
        if (sInstance == null) {
            sInstance = new UrlAdsDaoImpl();
        }
        return sInstance;
    }

    public String getResourceUrl(Context context, int resourceId) {
        return getUrl(context, resourceId);
    }

    protected abstract String getUrl(Context context, int resourceId);
}
