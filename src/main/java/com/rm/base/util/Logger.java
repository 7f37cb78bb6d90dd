/*
 * One eagerly created instance holds the switch. The static log methods read it directly, and d,
 * debug and dTag all forward to log unchanged.
 */
package com.rm.base.util;

import android.util.Log;

/**
 * Debug log switch. Every static call is dropped while the instance is disabled.
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();
    /**
     * volatile, so a switch flipped on one thread is seen by callers on other threads; logging
     * starts enabled.
     */
    private volatile boolean enabled = true;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The messages are joined with a space.
     */
    public static void log(String tag, Object... msgs) {
        if (!INSTANCE.enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // StringBuilder.append(Object) writes null as "null", so log(tag, "a", null) prints "a
            // null"; with no messages an empty line is logged.
            sb.append(msg);
        }
        Log.d(tag, sb.toString());
    }

    public static void d(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void dTag(String tag, Object... msgs) {
        log(tag, msgs);
    }
}
