/*
 * Callback for single-object results, with the same failure chain: the field is dropped first,
 * then the code, before the message-only method runs.
 */
package com.rm.retail.app.api;

public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onEmpty() {}

    public void onFailure(String error, int code, String field) {
        onFailureWithCode(error, code);
    }

    public void onFailureWithCode(String error, int code) {
        onFailureWithMessage(error);
    }

    public void onFailureWithMessage(String error) {}
}
