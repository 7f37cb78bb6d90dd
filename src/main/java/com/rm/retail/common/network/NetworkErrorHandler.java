/*
 * Turns any error from an RxJava stream into a LocalException with an error category and a
 * localized message, then hands it to the subclass through onError. Subclasses serve as the error
 * Consumer of a subscription. accept forwards to handleError, which picks a branch by the
 * throwable's type and reads the server's error body for HTTP failures. A result whose code equals
 * the unauthorized HTTP code is not reported; the session is logged out instead.
 */
package com.rm.retail.common.network;

import android.net.ParseException;

import com.alibaba.fastjson.JSON;
import com.rm.retail.R;
import com.rm.retail.app.base.AppConstants;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.base.SessionManager;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络错误处理
 *
 */

public abstract class NetworkErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public abstract void onError(LocalException e);

    /**
     * Branches are tested in order and the first match wins. A LocalException passes through as
     * is, keeping its own code and message.
     */
    public void handleError(Throwable error) {

        LocalException e;

        if (error instanceof LocalException) {
            e = (LocalException) error;
        } else if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            //httpError
            e = new LocalException(error, ErrorCodes.ERROR_HTTP);
            // Stores the HTTP status as the code; this is the value the unauthorized check below
            // compares.
            e.setCode(exception.code());

            // Any failure while reading or parsing the error body falls back to the generic
            // network error text. This covers a missing body, non-JSON text, or a missing error
            // object or detail.
            try {
                // For example, a body of {"error":{"detail":"Out of stock"}} sets the message to
                // Out of stock. A body of {"error":{}} leaves the detail null, so the generic text
                // is used.
                String jsonString = exception.response().errorBody().string();

                ApiResponse errorResponse = JSON.parseObject(jsonString, ApiResponse.class);
                String message = errorResponse.getError().getDetail();

                e.setMessage(message != null ? message : RmApp.getAppContext().getString(R.string.network_error));
            } catch (Exception e1) {
                e.setMessage(RmApp.getAppContext().getString(R.string.network_error));
            }

        } else if (error instanceof JSONException
                || error instanceof com.alibaba.fastjson.JSONException
                || error instanceof ParseException) {
            //parseError
            e = new LocalException(error, ErrorCodes.ERROR_PARSE);
            e.setMessage(RmApp.getAppContext().getString(R.string.Parse_error));

        } else if (error instanceof ConnectException) {
            //网络error

            e = new LocalException(error, ErrorCodes.ERROR_CONNECT);
            e.setMessage(RmApp.getAppContext().getString(R.string.Connection_failed));
        } else if (error instanceof SSLHandshakeException) {
            //sslError
            e = new LocalException(error, ErrorCodes.ERROR_SSL);
            e.setMessage(RmApp.getAppContext().getString(R.string.Certificate_verification_failed));
        } else if (error instanceof ConnectTimeoutException) {
            // Both timeout types share ERROR_TIMEOUT and the same message.
            e = new LocalException(error, ErrorCodes.ERROR_TIMEOUT);
            e.setMessage(RmApp.getAppContext().getString(R.string.Connection_timed_out));
        } else if (error instanceof SocketTimeoutException) {

            e = new LocalException(error, ErrorCodes.ERROR_TIMEOUT);
            e.setMessage(RmApp.getAppContext().getString(R.string.Connection_timed_out));
        } else if (error instanceof UnknownHostException) {

            // An unresolved host is filed under the connect category but shows the no-network
            // text, unlike ConnectException.
            e = new LocalException(error, ErrorCodes.ERROR_CONNECT);
            e.setMessage(RmApp.getAppContext().getString(R.string.no_network));
        } else {
            //other
            e = new LocalException(error, ErrorCodes.ERROR_UNKNOWN);
            e.setMessage(RmApp.getAppContext().getString(R.string.network_error));
        }

        // Only the unauthorized case skips onError, so subclasses never receive it and the logout
        // runs instead.
        if (e.getCode() == AppConstants.Urls.HTTP_UNAUTHORIZED) {
            SessionManager.getInstance().logout();
        } else {
            onError(e);
        }
    }

    /**
     * Category codes given to each new LocalException; the HTTP branch then overwrites its code
     * with the HTTP status.
     */
    interface ErrorCodes {
        int ERROR_UNKNOWN = 1000,
                ERROR_PARSE = 1001,
                ERROR_CONNECT = 1002,
                ERROR_HTTP = 1003,      // error from http code & http message & inner error
                ERROR_SSL = 1005,
                ERROR_TIMEOUT = 1006;
    }
}
