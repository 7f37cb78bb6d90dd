/*
 * Static helpers for the status bar: one restyles the current Activity's bar, the other reads its
 * height from the framework resources so layouts can pad content by it.
 */
package com.rm.base.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling and size.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * A white status bar with dark icons; the content stays below it.
     */
    public static void init(Activity activity) {
        // Dark status bar icons need API 23 (M), so older devices are left entirely unchanged
        // rather than getting a white bar with white icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds itself for setStatusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // OR-ing keeps any visibility flags already set on the decor and adds only the dark-icon
        // flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The height in pixels from the framework dimension, 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimension, which the check below
        // turns into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
