/*
 * The locale comes only from the registered LocaleProvider; while none is set, every method leaves
 * resources alone. It is applied in two ways. applyLocale rewrites the application's Resources in
 * place, while wrapContext returns a new configuration context for an activity to use as its base.
 * setLocaleProvider must run before init and before the first activity is wrapped, or those steps
 * find no locale.
 */
package com.rm.base.util.language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.rm.base.util.locale.LocaleManager;

import java.util.Locale;

/**
 * Shows the app in the locale its LocaleProvider gives. setLanguage keeps the chosen language
 * type in prefs; activities pick it up when they are created again, through wrapContext.
 */
public final class LanguageUtils {

    /**
     * Null until setLocaleProvider is called; every locale lookup reads it.
     */
    private static LocaleProvider localeProvider;

    private LanguageUtils() {
    }

    public static void setLocaleProvider(LocaleProvider provider) {
        localeProvider = provider;
    }

    /**
     * Applies the locale to the application's own resources.
     */
    public static void init(Application application) {
        applyLocale(application);
    }

    /**
     * A context whose resources resolve in the app locale; base itself when there is no provider.
     */
    public static Context wrapContext(Context base) {
        Locale locale = getLocale(base);
        if (locale == null) {
            return base;
        }
        // Works on a copy, so only the locale changes and the configuration of base itself is not
        // modified.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * @param language 1 for English, 0 for Chinese
     */
    public static void setLanguage(Context context, int language) {
        LocaleManager.getInstance(context).setLanguageType(language);
        // Only the application resources change now; activities already running keep their wrapped
        // context until they are created again.
        applyLocale(context.getApplicationContext());
    }

    private static Locale getLocale(Context context) {
        return localeProvider == null ? null : localeProvider.getLocale(context);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context) {
        Locale locale = getLocale(context);
        if (context == null || locale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // updateConfiguration is deprecated but changes the existing Resources in place, which
        // createConfigurationContext does not; hence the suppression above.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
