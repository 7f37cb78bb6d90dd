// Stand-in for the HeyTap statistics SDK class PreferenceHandler, which no registry serves.
package com.heytap.statistics.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics settings, in one private preferences file.
 */
public class PreferenceHandler {
    private static final String PREF_NAME = "nearme_statistics";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
