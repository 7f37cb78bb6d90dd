/*
 * Float arithmetic helpers that build a BigDecimal from each float's decimal text, run the
 * operation, then convert the result back to float. The AsString variants pass that float to
 * FormatUtil.formatDecimal, which gives a grouped string with at most two decimals. Division
 * rounds half up at a chosen scale, and the scale defaults to ten places.
 */
package com.rm.retail.common.util;

import java.math.BigDecimal;

public class BigDecimalMath {

    //默认除法精度
    private static final int DEFAULT_SCALE = 10;

    /**
     * 加
     */
    public static float add(float v1, float v2) {
        // String.valueOf gives the float's shortest decimal form, so 0.1f enters as exactly 0.1
        // rather than its binary expansion; NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // The exact decimal result is narrowed back to float, so add(0.1f, 0.2f) computes 0.3
        // exactly and then returns the nearest float to it.
        return b1.add(b2).floatValue();
    }

    /**
     * Returns 0 for null or no arguments. Each step goes through add, so sum(0.1f, 0.2f) adds 0.1
     * and 0.2 as decimals before converting back.
     */
    public static float sum(float... nums) {
        if (nums == null || nums.length == 0) {
            return 0;
        }

        float sum = 0;
        for (float num : nums) {
            sum = BigDecimalMath.add(sum, num);
        }
        return sum;
    }

    /**
     * 加,直接返回String
     */
    public static String addAsString(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        float res = b1.add(b2).floatValue();
        // The sum is rounded to float first, then to at most two decimals: 1234.5f plus 0.25f
        // gives "1,234.75".
        return FormatUtil.formatDecimal(res);
    }

    /**
     * 减
     */
    public static float subtract(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * 减,直接返回String
     */
    public static String subtractAsString(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        float res = b1.subtract(b2).floatValue();
        return FormatUtil.formatDecimal(res);
    }

    /**
     * 乘
     */
    public static float multiply(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 乘,直接返回String
     */
    public static String multiplyAsString(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        float res = b1.multiply(b2).floatValue();
        return FormatUtil.formatDecimal(res);
    }

    /**
     * 除
     */
    public static float divide(float v1, float v2) {
        return divide(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 除，直接返回String
     */
    public static String divideAsString(float v1, float v2) {
        float res = divide(v1, v2, DEFAULT_SCALE);
        return FormatUtil.formatDecimal(res);
    }

    /**
     * 除,精准到小数点后几位
     */
    public static float divide(float v1, float v2, int scale) {
        // Any negative scale falls back to ten places; a zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            scale = DEFAULT_SCALE;
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Rounds HALF_UP at the scale: divide(2, 3, 2) gives 0.67 and divide(1, 3, 2) gives 0.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 除,精准到小数点后几位，直接返回String
     */
    public static String divideAsString(float v1, float v2, int scale) {
        if (scale < 0) {
            // Uses the same fallback and rounding as divide(float, float, int), followed by
            // formatting.
            scale = DEFAULT_SCALE;
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        float res = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return FormatUtil.formatDecimal(res);
    }
}
