/*
 * Groups app-wide constants into nested classes: environment names, hosts and HTTP codes,
 * preference keys, header names, event-bus topics, a request code and push extras. Urls.HOST is
 * the only field that is not final. At startup SdkInitializer overwrites it, first from the build
 * channel and then from a saved host, and the HTTP client is built with the value it holds at that
 * point.
 */
package com.rm.retail.app.base;

public class AppConstants {

    public static class Environments {

        /**
         * SdkInitializer matches these names against the CHANNEL meta-data value. Production and
         * any unrecognized name leave HOST at its default.
         */
        public static final String DEVELOP = "develop";
        public static final String ATEST = "atest";
        public static final String PRE = "pre";
        public static final String PRODUCTION = "production";
    }

    public static class Urls {

        /**
         * The three non-production hosts hold the same value, so the develop, atest and pre
         * channels all reach one server.
         */
        public static final String DEVELOP_HOST = "https://staging.example";
        public static final String ATEST_HOST = "https://staging.example";
        public static final String PRE_HOST = "https://staging.example";

        /**
         * Starts as the production host. initEnvironment may replace it by channel, and then any
         * host saved in SessionManager replaces it, before HttpManager is initialized with it.
         */
        public static String HOST = "https://service.example";

        public static final String SUCCESS_STATUS = "success";

        public static final int HTTP_OK = 200;
        public static final int HTTP_METHOD_NOT_ALLOWED = 405;
        public static final int HTTP_SERVER_ERROR = 500;
        public static final int HTTP_UNAUTHORIZED = 401;

        /**
         * The trailing space is part of the message text. ResponseParser reports this message with
         * code 0 when a body is empty or cannot be parsed.
         */
        public static final String UNKNOWN_ERROR_MESSAGE = "unknown error ";
        public static final int UNKNOWN_ERROR_CODE = 0;
    }

    public static class PrefKeys {
        public static final String NETWORK_HOST_KEY = "network_host";

        public static final String USER_KEY = "user";
        public static final String USER_COOKIE_KEY = "user_cookie";

        public static final String PUSH_DEVICE_TOKEN_KEY = "push_device_token";
        public static final String OPUSH_DEVICE_TOKEN_KEY = "opush_device_token";
        public static final String MSG_RECEIVE_STATE_KEY = "msg_receive_state";
        public static final String PUSH_MSG_NUM_CHANGE = "push_msg_num_change";
        public static final String HAS_NEW_VERSION = "has_new_version";
        public static final String CHECK_PERMISSION_TIME = "checkPermissionTime";

    }

    public static class HeaderKeys {
        public static final String ACCESS_TOKEN = "X-Access-Token";
        public static final String SET_COOKIE = "Set-Cookie";
        public static final String TOKEN = "token";
        public static final String SESSION_ID = "sessionId";
        public static final String DOMAIN = "Domain";
        public static final String VERSION = "version";
        public static final String LANG = "lang";
        public static final String USER_AGENT = "userAgent";
        public static final String OPERATE_SYSTEM = "operateSystem";
        public static final String DEVICE_MODEL = "deviceModel";
        public static final String CHANNEL = "channel";
        public static final String PLATFORM = "platform";
        public static final String APP = "app";
        /**
         * A charset value rather than a header name, grouped with the header keys.
         */
        public static final String CHARSET = "utf-8";
    }

    public static class BusEvents {
        /**
         * BaseActivity subscribes to this topic and shows the forced-update dialog when it
         * arrives.
         */
        public static final String UPDATE = "update";
        public static final String USER_LOGOUT = "user_logout";
        public static final String USER_LOGIN = "user_login";
        public static final String PUSH_MSG_RED_DOT_CHANGE = "push_msg_red_dot_change";
        public static final String HAS_NEW_VERSION = "has_new_version";
        public static final String UPDATE_USER_INFO = "update_user_info";

        public static final String UPDATE_END = "update_end";

        public static final String PUBLISHING_NEED = "publishing_need";
        public static final String REFRESH_LIST_NEED = "refresh_list_need";
        public static final String REFRESH_LIST_SCENES = "refresh_list_scenes";
    }

    public static class RequestCodes {
        /**
         * Hex 0x65 is 101 in decimal.
         */
        public static final int REQUEST_CODE = 0x65;
    }

    public static class PushConstants {
        public static final String MESSAGE_KEY = "message";
        public static final String PUSH_ENTITY_KEY = "push_entity";
        public static final String PUSH_ID_KEY = "push_id";
        /**
         * Differs from MESSAGE_KEY only in the case of its first letter.
         */
        public static final String MESSAGE_KEY_CAPITAL = "Message";
    }
}
