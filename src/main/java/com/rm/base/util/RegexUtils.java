/*
 * Both checks are full matches against precompiled patterns, and both treat null as invalid.
 */
package com.rm.base.util;

import java.util.regex.Pattern;

/**
 * Checks for what a user types as an account: a phone number or a mail address.
 */
public final class RegexUtils {

    // An optional leading + and 6 to 15 digits.
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{6,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegexUtils() {
    }

    public static boolean isMobile(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
