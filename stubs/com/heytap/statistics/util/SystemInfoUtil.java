// Stand-in for the HeyTap statistics SDK class SystemInfoUtil, which no registry serves.
package com.heytap.statistics.util;

import android.content.Context;

import java.util.Locale;

/**
 * The device region is the country of the context's current locale, e.g. "CN" or "IN".
 */
public class SystemInfoUtil {
    public static String getRegion(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? "" : locale.getCountry();
    }
}
