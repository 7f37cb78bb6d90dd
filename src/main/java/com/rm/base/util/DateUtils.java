/*
 * Forwards each call to DateUtil unchanged, so both names give the same results and the same
 * exceptions; DATE_PATTERN equals DateUtil.DATE_FORMAT.
 */
package com.rm.base.util;

import java.text.ParseException;
import java.util.Date;

/**
 * The same as DateUtil, under the name some screens use.
 */
public final class DateUtils {

    public static final String DATE_PATTERN = DateUtil.DATE_FORMAT;

    private DateUtils() {
    }

    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    public static long toMillis(String date, String pattern) throws ParseException {
        return DateUtil.toMillis(date, pattern);
    }
}
