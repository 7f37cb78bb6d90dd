/*
 * Single-method contract: given a context, return the locale the app should display.
 */
package com.rm.base.util.language;

import android.content.Context;

import java.util.Locale;

/**
 * Tells LanguageUtils which locale the app shows.
 */
public interface LocaleProvider {

    Locale getLocale(Context context);
}
