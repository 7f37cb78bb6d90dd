/*
 * Wraps the collect endpoints for stages and user stage types: a GET that loads one page of
 * stages, plus four POSTs that add, rename or delete a stage type or delete a collected item. Each
 * method builds its HttpManager request, subscribes to it inside the method, and returns the
 * Disposable instead of keeping it, so the class holds no state between calls. Successful replies
 * go through ResponseParser into the caller's callback. Failures reach the NetworkErrorHandler,
 * and their text goes to onFailureWithMessage through e.getMessage().
 */
package com.rm.retail.me.model.api;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.CollectScenesContract;
import com.rm.retail.me.model.entity.CollectScenesEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class CollectScenesModel implements CollectScenesContract.Model {
    @Override
    public Disposable requestScenesPage(Map params, final ListResponseCallback callback) {
        // params go to getWithParams unchanged, and this method adds no keys of its own, so the
        // caller must put any paging values in the map.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/collect/getStageForCollect", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The reply is read as a list of CollectScenesEntity items for the
                        // ListResponseCallback. An exception thrown inside accept is routed by
                        // RxJava to the error consumer below.
                        ResponseParser.parseListNoEntityResponse(response, callback, CollectScenesEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Only the message string reaches the callback, not the exception, so
                        // callers can tell kinds of failure apart only by their text.
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        // The model keeps no reference to this subscription, so the presenter must dispose it to
        // stop a late reply from calling back.
        return subscription;
    }

    @Override
    public Disposable requestAddSceneCategory(Map params, final ResponseCallback callback) {
        // The params map is turned into a string by JSON.toJSONString once, before subscribing, and that
        // string is the postJson body. The callback is final so the anonymous consumers can
        // capture it.
        final String request = JSON.toJSONString(params);

        // insertUserStageType receives the string built above. parseResponse is given no entity
        // class, so the callback learns only success or failure.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/insertUserStageType", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestRenameSceneCategory(Map params, final ResponseCallback callback) {
        // This is the same map-to-JSON step as the add call. Which keys identify the stage type
        // and its new name depends entirely on the caller's map.
        final String request = JSON.toJSONString(params);

        // requestRenameSceneCategory posts the same kind of body to updateUserStageType. Only a
        // plain response is parsed back.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/updateUserStageType", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestDeleteSceneCategory(Map params, final ResponseCallback callback) {
        // Delete uses the same serialization, so the map must already hold whatever identifies the
        // stage type to remove.
        final String request = JSON.toJSONString(params);

        // requestDeleteSceneCategory posts to deleteUserStageType. The reply carries no entity.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/deleteUserStageType", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    /**
     * Unlike the three methods above, this one takes a String instead of a Map.
     */
    @Override
    public Disposable requestRemoveScene(String request, final ResponseCallback callback) {
        // The body is sent unchanged, with no JSON.toJSONString conversion, so the caller
        // decides its exact form.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/deleteCollect", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Error text comes from getMessage() throughout this class, while several
                        // other models pass getErrorMessage().
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }
}
