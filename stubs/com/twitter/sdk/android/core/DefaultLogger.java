// Stand-in for the Twitter Kit class DefaultLogger, which no registry serves.
package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Writes the kit's lines to the Android log at the given level or above (android.util.Log levels).
 */
public class DefaultLogger {
    private static final String TAG = "Twitter";

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    public void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, message);
        }
    }
}
