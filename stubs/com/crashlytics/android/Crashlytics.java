// Stand-in for the Crashlytics kit, which no registry serves.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash reports stay on the device: an uncaught exception is written to the log, then passed to
 * the handler that was there before.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    @Override
    protected void onInit(Context context, boolean debuggable) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // The exception is only logged here before being handed on; the real Crashlytics kit
            // also saves the crash report and sends it to its reporting service.
            Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
