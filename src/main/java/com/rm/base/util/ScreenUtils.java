/*
 * Each call reads the current display metrics from the application resources, without caching, so
 * AppContext.init must have run first.
 */
package com.rm.base.util;

/**
 * Screen size in pixels, as the application's display metrics give it.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
