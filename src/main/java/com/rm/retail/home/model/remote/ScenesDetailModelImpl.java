/*
 * Implements the stage detail model: the detail, like and cancel-like requests are GETs with query
 * parameters, while insertCollect posts a body string. Each request subscribes at once and sends
 * the response string to ResponseParser with the caller's callback. Its NetworkErrorHandler passes
 * exception.getErrorMessage() to onFailureWithMessage, where the other models in this package pass
 * getMessage(). The returned Disposable is the live subscription.
 */
package com.rm.retail.home.model.remote;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.home.contract.ScenesDetailContract;
import com.rm.retail.home.model.entity.ScenesDetailEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Implements the raw ScenesDetailModel, so the params maps and callbacks are untyped.
 */
public class ScenesDetailModelImpl implements ScenesDetailContract.ScenesDetailModel {

    @Override
    public Disposable fetchStageDetail(Map params, final ResponseCallback callback) {
        return HttpManager.getInstance().getWithParams("/api/stage/stageDetailForC", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Unlike the parseResponse calls in the other three methods,
                        // parseTypedResponse receives ScenesDetailEntity.class as the type for the
                        // result.
                        ResponseParser.parseTypedResponse(result, callback, ScenesDetailEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getErrorMessage());
                    }
                });
    }

    @Override
    public Disposable addLike(Map params, final ResponseCallback callback) {
        // addLike and cancelLike send their params through GET and differ only in the endpoint
        // path, so the same map can drive both.
        return HttpManager.getInstance().getWithParams("/api/stage/addMyLikeStage", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Passes no entity class, unlike fetchStageDetail.
                        ResponseParser.parseResponse(result, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getErrorMessage());
                    }
                });
    }

    @Override
    public Disposable cancelLike(Map params, final ResponseCallback callback) {
        return HttpManager.getInstance().getWithParams("/api/stage/cancelMyLikeStage", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ResponseParser.parseResponse(result, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        // A failure reports getErrorMessage() from the LocalException, and no
                        // success path runs after an error.
                        callback.onFailureWithMessage(exception.getErrorMessage());
                    }
                });
    }

    /**
     * collectBody is posted as the JSON body with no conversion, so the caller must serialize it first.
     */
    @Override
    public Disposable insertCollect(String collectBody, final ResponseCallback callback) {
        return HttpManager.getInstance().postJson("/api/collect/insertCollect", collectBody)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The collect result is parsed like the like and cancel-like results, with
                        // no entity class.
                        ResponseParser.parseResponse(result, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getErrorMessage());
                    }
                });

    }
}
