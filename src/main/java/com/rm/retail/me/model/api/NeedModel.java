/*
 * Serves the my-requests screen with four GETs: a page of the user's requests, one request's
 * detail, a call that stops publishing a request, and response info with no params. The list
 * replies go through parseListNoEntityResponse into NeedListEntity or ResponseInfoEntity items,
 * the detail through parseTypedResponse into NeedDetailEntity, and the stop call through
 * parseResponse. Every call is a GET, including the one that changes server state. Every failure
 * reaches onFailureWithMessage with getErrorMessage(), and each Disposable is returned for the
 * caller to dispose.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.NeedContract;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class NeedModel implements NeedContract.Model {
    @Override
    public Disposable requestNeedListPage(Map params, final ListResponseCallback callback) {
        // params carry whatever paging and filter values the caller chose, and this method adds
        // none.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/req/myRequest", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseListNoEntityResponse(response, callback, NeedListEntity.class);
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
    public Disposable requestNeedDetail(Map params, final ResponseCallback callback) {
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/req/myRequestDetail", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The reply becomes a single NeedDetailEntity, not a list, which is why
                        // this method takes a ResponseCallback instead of a ListResponseCallback.
                        ResponseParser.parseTypedResponse(response, callback, NeedDetailEntity.class);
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
    public Disposable requestDeleteNeed(Map params, final ResponseCallback callback) {
        // requestDeleteNeed calls stopPublishRequest by GET with params, so the values that
        // identify the request must be in params. Only success or failure comes back.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/req/stopPublishRequest", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Error text uses getErrorMessage(), as in every method of this class.
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestResponseInfo(final ListResponseCallback callback) {
        // This uses the same endpoint and entity as ScenesListModel.requestResponseInfo, so a change
        // to the getResponseInfo reply shape affects both.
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
