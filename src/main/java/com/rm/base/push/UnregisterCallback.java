package com.rm.base.push;

/**
 * Receives the outcome of unregistration: onSuccess on code 0, onError with any other code.
 */
public interface UnregisterCallback {
    void onSuccess();

    void onError(int code);
}
