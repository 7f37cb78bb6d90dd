/*
 * Process-wide holder of a currency code, created lazily on the first getInstance call, that maps
 * the code to a display symbol.
 */
package com.rm.retail.common.util;

import android.text.TextUtils;

/**
 * CurrencyHelper
 * 1，获取当前App国际化时，产品货币类型
 */
public class CurrencyHelper {
    private String currencyCode = CurrencyDefaults.EMPTY;

    private static CurrencyHelper instance;

    public static CurrencyHelper getInstance() {
        if (instance == null) {
            synchronized (CurrencyHelper.class) {
                if (instance == null) {
                    instance = new CurrencyHelper();
                }
            }
        }
        return instance;
    }

    public void setCurrencyCode(String currencyCode) {
        // Null or empty codes are ignored, so once a code is set it can't be reset to empty.
        if (TextUtils.isEmpty(currencyCode)) {
            return;
        }

        this.currencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        // The rupee sign comes back only while no code has been set; any stored code yields an
        // empty symbol.
        switch (currencyCode) {
            case "":
                return "₹";
            default:
                return CurrencyDefaults.EMPTY;
        }
    }

    public static class CurrencyDefaults {
        public static final String EMPTY = "";
    }
}
