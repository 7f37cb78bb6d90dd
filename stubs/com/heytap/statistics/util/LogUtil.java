// Stand-in for the HeyTap statistics SDK class LogUtil, which no registry serves.
package com.heytap.statistics.util;

import android.util.Log;

/**
 * Logs under the caller's tag. Debug lines are written only while debug is on.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "NearMeStatistics";

    private static volatile boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void e(Throwable t) {
        e(DEFAULT_TAG, t);
    }
}
