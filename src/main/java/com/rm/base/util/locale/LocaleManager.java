/*
 * Process-wide singleton over one private SharedPreferences file holding a single int, the chosen
 * language type. Reads fall back to a type derived from the system locale on every call, so the
 * result tracks the device language until setLanguageType stores a value. Callers such as
 * LocaleUtils turn the int into a Locale.
 */
package com.rm.base.util.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app-selected language type in prefs: 1 is English, 0 is Chinese. Before a choice is
 * made the type follows the system language.
 */
public final class LocaleManager {

    public static final int TYPE_CHINESE = 0;
    public static final int TYPE_ENGLISH = 1;

    private static final String PREFS = "rm_locale";
    private static final String KEY_LANGUAGE_TYPE = "language_type";
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile LocaleManager instance;
    private final SharedPreferences prefs;

    private LocaleManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static LocaleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocaleManager.class) {
                if (instance == null) {
                    // The application context is preferred so the singleton does not keep an
                    // Activity alive; the given context is used only when it has none.
                    Context app = context.getApplicationContext();
                    instance = new LocaleManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public int getLanguageType() {
        // The system configuration is read here rather than the app's, because the app's resources
        // may already carry the chosen language.
        Locale system = Resources.getSystem().getConfiguration().locale;
        // Only the language code is checked, so any "zh" locale, whatever its region, counts as
        // Chinese and everything else as English.
        int systemType = "zh".equals(system.getLanguage()) ? TYPE_CHINESE : TYPE_ENGLISH;
        return prefs.getInt(KEY_LANGUAGE_TYPE, systemType);
    }

    public void setLanguageType(int type) {
        // apply writes asynchronously, but the in-memory prefs see the new value at once; the int
        // is stored without checking it against the two types.
        prefs.edit().putInt(KEY_LANGUAGE_TYPE, type).apply();
    }
}
