/*
 * isPhone is RegexUtils.isMobile: an optional plus and 6 to 15 digits, with null false.
 */
package com.rm.base.util;

/**
 * The RegexUtils phone check, under the name the login screen uses.
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    public static boolean isPhone(CharSequence input) {
        return RegexUtils.isMobile(input);
    }
}
