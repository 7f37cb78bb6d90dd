package com.rm.base.push;

/**
 * Receives the outcome of a status query: onStatus on code 0, onError with any other code.
 */
public interface StatusCallback {
    void onStatus(int status);

    void onError(int code);
}
