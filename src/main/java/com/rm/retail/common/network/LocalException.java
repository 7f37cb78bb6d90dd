/*
 * Carries a request failure's code and a message that can be replaced after construction.
 * getMessage and getErrorMessage both read the stored message field, not the detail text that
 * Throwable keeps from the cause.
 */
package com.rm.retail.common.network;

/**
 * A request failure as NetworkErrorHandler reports it: a code (one of its ErrorCodes, or the HTTP
 * status) and a message fit to show the user.
 */
public class LocalException extends Exception {

    private int code;
    private String message;

    public LocalException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        // A null cause leaves the message null until setMessage supplies one.
        this.message = cause == null ? null : cause.getMessage();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
