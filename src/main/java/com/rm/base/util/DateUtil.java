/*
 * There are two ways to format. A caller-owned DateFormat is shared across calls and locked while
 * in use. A pattern String builds a fresh SimpleDateFormat on each call, which needs no lock.
 * Locale.US fixes digits and names whatever the device locale.
 */
package com.rm.base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. A pattern given as a String gets a new format on each call.
 */
public final class DateUtil {

    /**
     * DateUtils.DATE_PATTERN reuses this pattern.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * The shared format is locked while it is in use, since DateFormat is not thread-safe.
     */
    public static String format(long timeMillis, DateFormat format) {
        synchronized (format) {
            return format.format(new Date(timeMillis));
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static long toMillis(String date, String pattern) throws ParseException {
        // Throws ParseException when date does not match pattern. SimpleDateFormat parses in the
        // default time zone, so the result depends on the device zone.
        return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
    }
}
