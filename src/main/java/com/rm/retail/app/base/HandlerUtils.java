/*
 * Static wrappers around one Handler on the main looper, so any thread can post work to the UI
 * thread or cancel it. The post methods return the Handler's result, which is false when the
 * message could not be queued, for example while the looper is quitting.
 */
package com.rm.retail.app.base;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean post(Runnable r) {
        return mainHandler.post(r);
    }

    /**
     * uptimeMillis is measured on the SystemClock.uptimeMillis clock, not wall time.
     */
    public static boolean postAtTime(Runnable r, long uptimeMillis) {
        return mainHandler.postAtTime(r, uptimeMillis);
    }

    public static boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return mainHandler.postAtTime(r, token, uptimeMillis);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void removeCallbacksWithToken(Runnable r, Object token) {
        mainHandler.removeCallbacks(r, token);
    }

    public static void removeCallbacksAndMessages(Object token) {
        mainHandler.removeCallbacksAndMessages(token);
    }
}
