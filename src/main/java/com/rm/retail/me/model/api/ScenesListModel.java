/*
 * Serves the my-stages screen with four GETs: a page of the user's stages, one stage's detail, a
 * call that stops publishing a stage, and response info. The list calls parse through
 * parseListNoEntityResponse into ScenesListEntity or ResponseInfoEntity items, and the detail
 * through parseTypedResponse. The stop call goes through parseResponse, which reports only success
 * or failure. Failures in every method reach onFailureWithMessage with getErrorMessage(). The
 * class holds no state, and each method subscribes and returns its Disposable for the caller to
 * dispose.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.ScenesListContract;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.model.entity.ScenesListEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class ScenesListModel implements ScenesListContract.Model {
    @Override
    public Disposable requestScenesPage(Map params, final ListResponseCallback callback) {
        // params go to getWithParams unchanged. Paging values, such as the next page number, must
        // be computed by the caller, because this method adds none.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/stage/myStage", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Items are read as ScenesListEntity, while the detail call below reads a
                        // single stage as ScenesDetailEntity.
                        ResponseParser.parseListNoEntityResponse(response, callback, ScenesListEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // getErrorMessage() is passed, not getMessage(), as in the rest of this
                        // class.
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestSceneDetail(Map params, final ResponseCallback callback) {
        // requestSceneDetail fetches one stage detail, with params as query values, parsed into a
        // single ScenesDetailEntity.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/stage/getStageDetail", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseTypedResponse(response, callback, ScenesDetailEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestDeleteScene(Map params, final ResponseCallback callback) {
        // requestDeleteScene calls stopPublishStage with a GET, not a DELETE or POST. The stage to
        // stop must be named in params, and only success or failure is reported.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/stage/stopPublishStage", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // A failure leaves the caller's list untouched, so the caller decides
                        // whether to retry or keep the stage shown.
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestResponseInfo(final ListResponseCallback callback) {
        // This shares the endpoint and ResponseInfoEntity with NeedModel.requestResponseInfo, so both
        // read the same reply shape.
        Disposable subscription = HttpManager.getInstance().get("/api/resp/getResponseInfo")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseListNoEntityResponse(response, callback, ResponseInfoEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }
}
