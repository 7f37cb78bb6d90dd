/*
 * OkHttp interceptor that adds stored headers to each outgoing request before passing it down the
 * chain. Three pieces of state are set beforehand: per-host header maps from putHeaders, a joined
 * cookie string from setCookies, and an origin from setOriginUrl. When all three are empty the
 * request passes through untouched. Otherwise it is rebuilt with the host's headers first, then
 * Cookie, then origin. Because later header() calls replace earlier ones, this order matters.
 */
package com.rm.base.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

    private static final String COOKIE_HEADER = "Cookie";
    private static final String ORIGIN_HEADER = "origin";

    /**
     * 主机cookies映射
     */
    private Map<String, Map<String, String>> headersByHost;
    /**
     * 拼接摸个字符串赋值添加到cookie
     */
    private String cookieHeader;
    /**
     * 域名
     */
    private String originUrl;

    /**
     * Starting from empty values lets the bypass check in intercept pass until a setter is called.
     */
    public CookieInterceptor() {
        this.originUrl = "";
        this.headersByHost = new HashMap<>();
        this.cookieHeader = "";
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // With no per-host headers, no cookie header and no origin the request goes out unchanged.
        if ((headersByHost == null || headersByHost.size() == 0) && TextUtils.isEmpty(cookieHeader)
                && TextUtils.isEmpty(originUrl)) {
            return chain.proceed(request);
        }

        Request.Builder builder = request.newBuilder();
        //根据主机获取cookie
        if (headersByHost != null && headersByHost.size() > 0) {
            // The lookup key comes from url().host(), the same call putHeaders uses to store entries,
            // so both must stay in step.
            String host = request.url().host();
            Map<String, String> headers = headersByHost.get(host);
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    // header() replaces any existing value with the same name rather than adding a
                    // second one.
                    builder.header(key, headers.get(key));
                }
            }
        }
        //拼接
        if (!TextUtils.isEmpty(cookieHeader)) {
            // This is set after the per-host headers, so it replaces any "Cookie" entry those
            // headers supplied.
            builder.header(COOKIE_HEADER, cookieHeader);
        }
        //添加域名
        if (!TextUtils.isEmpty(originUrl) && (request.url().toString().contains(originUrl))) {
            builder.header(ORIGIN_HEADER, originUrl);
        }
        return chain.proceed(builder.build());
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void putHeaders(String url, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // If HttpUrl.parse returns null, the headers are dropped without any error.
        if (httpUrl == null) {
            return;
        }
        this.headersByHost.put(httpUrl.host(), headers);
    }

    public void setCookies(Map<String, String> map) {
        // An empty or null map clears any earlier cookie string.
        if (map == null || map.size() == 0) {
            cookieHeader = "";
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            // Pairs follow the map's iteration order. For {a=1, b=2} the builder holds "a=1;b=2;",
            // and the final ';' is then removed.
            stringBuilder.append(key).append("=").append(map.get(key)).append(";");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        cookieHeader = stringBuilder.toString();
    }

}
