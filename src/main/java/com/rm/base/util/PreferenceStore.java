/*
 * A lazily created singleton wraps one private SharedPreferences file. Writes use apply, which
 * updates memory at once and writes to disk in the background, so reads see a value straight after
 * it is put. The put overloads forward to the typed setters.
 */
package com.rm.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key-value store on one SharedPreferences file of the application context.
 */
public final class PreferenceStore {

    private static final String NAME = "rm_preference";
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    // Needs AppContext.init first. With a null context the constructor throws and
                    // no instance is stored, so the next call tries again.
                    instance = new PreferenceStore(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a non-int, such as a value
     * written with put(key, String).
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
