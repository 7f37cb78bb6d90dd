/*
 * Static window helpers for pages that draw over the whole screen; not instantiable.
 */
package com.rm.base.util.screen;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up for full-screen pages such as the splash.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /**
     * Hides the status bar. Call it before the content view is set.
     */
    public static void prepare(Activity activity) {
        // Flag and mask are both FLAG_FULLSCREEN, so only that bit changes and every other window
        // flag stays as it was.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
