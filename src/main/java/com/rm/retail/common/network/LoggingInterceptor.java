/*
 * Sits in an OkHttp chain and writes one log entry for the outgoing request and one for its
 * response or failure, passing each to the LogPrinter as a single string. The level decides how
 * much goes in: nothing, the request and status lines, those plus headers, or those plus bodies.
 * setLevel may be called from any thread, and each call of intercept reads the level once and uses
 * that value throughout.
 */
package com.rm.retail.common.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request and its response through a LogPrinter, as much of them as the level asks.
 */
public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Response bodies are read through peekBody, so at most this much is logged and the caller
     * still gets the whole body.
     */
    private static final long MAX_BODY = 1024 * 1024;

    public enum Level {
        NONE,
        /** request and response lines */
        BASIC,
        /** lines and headers */
        HEADERS,
        /** lines, headers and bodies */
        BODY
    }

    public interface LogPrinter {
        void log(String data);
    }

    private final LogPrinter printer;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(LogPrinter printer) {
        this.printer = printer;
    }

    public void setLevel(Level level) {
        // A null level turns logging off instead of storing a null that intercept would compare
        // against.
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Copied to a local so that a concurrent setLevel cannot give the request and response
        // entries of one call different levels.
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (logHeaders) {
            appendHeaders(sb, request.headers());
        }
        RequestBody requestBody = request.body();
        // Multipart bodies are left out of the log. Other bodies are written into a buffer once
        // just for logging and decoded with the content type's charset, or UTF-8 if there is none.
        if (logBody && requestBody != null && !(requestBody.contentType() != null
                && "multipart".equals(requestBody.contentType().type()))) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            sb.append('\n').append(buffer.readString(charsetOf(requestBody.contentType())));
        }
        printer.log(sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and the same exception is rethrown, so callers still see it.
            printer.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Integer division truncates, so 2,500,000 ns logs as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;

        sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            appendHeaders(sb, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            ResponseBody peeked = response.peekBody(MAX_BODY);
            sb.append('\n').append(new String(peeked.bytes(), charsetOf(peeked.contentType())));
        }
        printer.log(sb.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
