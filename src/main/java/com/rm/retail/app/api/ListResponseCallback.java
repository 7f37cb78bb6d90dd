/*
 * Callback for list results. A failure passes from the three-argument onFailure to
 * onFailureWithCode and then to onFailureWithMessage, so a subclass overrides only the level of
 * detail it needs.
 */
package com.rm.retail.app.api;

import com.rm.retail.app.entity.ListDataEntity;

import java.util.List;

public abstract class ListResponseCallback<T> {

    public abstract void onSuccess(List<T> list, ListDataEntity listDataEntity);

    public void onEmpty() {}

    public void onFailure(String error, int code, String field) {
        onFailureWithCode(error, code);
    }

    public void onFailureWithCode(String error, int code) {
        onFailureWithMessage(error);
    }

    public void onFailureWithMessage(String error) {}
}
