/*
 * Holds the request parameter names, relative endpoint paths and paging defaults that API calls
 * share. The class has only static constants and a private constructor, so it is never
 * instantiated.
 */
package com.rm.retail.app.api;

public class ApiConstants {

    public static final String PAGE_NUM_KEY = "pageNum";
    public static final String PAGE_SIZE_KEY = "pageSize";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String DEVICE_TOKEN_KEY = "deviceToken";
    public static final String FIREBASE_TOKEN_KEY = "firebaseToken";
    public static final String OPUSH_TOKEN_KEY = "opushToken";
    public static final String CURRENT_VERSION_KEY = "currentVersion";

    public static final String SYSTEM_TIME_PATH = "in/v2/product/system-time";
    public static final String HOME_ACTIVITY_PATH = "in/v2/home-activity";
    public static final String HOME_PRODUCT_PATH = "in/v2/home-product";

    public static final String FIRST_PAGE_NUM = "1";
    /**
     * The string and int forms of the page size both equal 20, so change them together.
     */
    public static final String DEFAULT_PAGE_SIZE_STR = "20";
    public static final int DEFAULT_PAGE_SIZE = 20;

    private ApiConstants() {}
}
