/*
 * Both methods forward unchanged, so changing a pattern in RegexUtils changes these results too.
 */
package com.rm.base.util;

/**
 * The RegexUtils checks, under the name some screens use.
 */
public final class ValidatorUtils {

    private ValidatorUtils() {
    }

    public static boolean isMobile(CharSequence input) {
        return RegexUtils.isMobile(input);
    }

    public static boolean isEmail(CharSequence input) {
        return RegexUtils.isEmail(input);
    }
}
