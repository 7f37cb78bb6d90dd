/*
 * Loads recommendation data through two GETs. One, with no params, fetches recommendation types
 * parsed into RecommendEntity items, and a paged one fetches stages parsed into
 * RecommendChildEntity items. Both replies go through parseListNoEntityResponse into a
 * ListResponseCallback, and failures pass e.getMessage() to onFailureWithMessage. The code does
 * not enforce an order between the two calls, so the caller must put any type selection the second
 * call needs into params.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.RecommendScenesContract;
import com.rm.retail.me.model.entity.RecommendChildEntity;
import com.rm.retail.me.model.entity.RecommendEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class RecommendScenesModel implements RecommendScenesContract.Model {
    @Override
    public Disposable requestRecommendTypes(final ListResponseCallback callback) {
        Disposable subscription = HttpManager.getInstance().get("/api/req/getRecommendationForC")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseListNoEntityResponse(response, callback, RecommendEntity.class);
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
    public Disposable requestRecommendScenesPage(Map params, final ListResponseCallback callback) {
        // params go to getWithParams as given, and this method adds no recommendation or page keys
        // of its own.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/req/getStageListForRecommend", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseListNoEntityResponse(response, callback, RecommendChildEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Failure text here is getMessage(), not getErrorMessage() as in NeedModel
                        // or ScenesListModel.
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }
}
