/*
 * Logger's switch is checked on each call, so disabling Logger also silences this class.
 */
package com.rm.base.util;

import android.util.Log;

/**
 * Prints long text, such as HTTP bodies, in pieces that fit logcat. Follows the Logger switch.
 */
public final class LogUtils {

    private static final String TAG = "RmLog";
    private static final int MAX_LENGTH = 3000;

    private LogUtils() {
    }

    public static void print(String msg) {
        if (!Logger.getInstance().isEnabled() || msg == null) {
            return;
        }
        // Example: a 7000-char message prints as chars 0-2999, 3000-5999 and 6000-6999, with
        // Math.min trimming the last piece. An empty message prints nothing.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.d(TAG, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
