/*
 * Static helper that turns the language type stored by LocaleManager into a Locale; the private
 * constructor keeps it from being instantiated.
 */
package com.rm.base.util.language;

import android.content.Context;

import com.rm.base.util.locale.LocaleManager;

import java.util.Locale;

/**
 * Maps the stored language type to its locale.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getLocale(Context context) {
        // Only TYPE_ENGLISH maps to English; any other stored value, such as 0 or an unexpected 2,
        // falls to simplified Chinese.
        return LocaleManager.getInstance(context).getLanguageType() == LocaleManager.TYPE_ENGLISH
                ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }
}
