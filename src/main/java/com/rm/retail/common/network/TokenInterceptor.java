/*
 * Supplies an OkHttp interceptor that adds the session's stored cookie as the X-Access-Token
 * header when a cookie exists; header replaces any existing value. Requests without a session go
 * out unchanged.
 */
package com.rm.retail.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.rm.retail.app.base.SessionManager;

public class TokenInterceptor {

    /**
     * set access-token
     */
    public static Interceptor tokenInterceptor() {
        return chain -> addAccessToken(chain);
    }

    private static Response addAccessToken(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();
        if (SessionManager.getInstance().hasCookie()) {
            builder.header("X-Access-Token",
                    SessionManager.getInstance().getCookie());
        }

        return chain.proceed(builder.build());
    }
}
