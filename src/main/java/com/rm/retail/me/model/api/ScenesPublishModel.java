/*
 * Supports publishing a stage with three calls: a GET of categories with no params, a GET of
 * subcategories with query params, and a POST of the finished stage to publishStage. Categories
 * parse through parseTypedResponse into one CategoryEntity, subcategories through
 * parseListNoEntityResponse, and the publish reply through parseResponse. The category types come
 * from the release package, so changes there affect this model. Every failure reports
 * getErrorMessage(), and each Disposable is returned for the caller to dispose.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class ScenesPublishModel implements ScenesPublishContract.Model {
    @Override
    public Disposable requestCategories(final ResponseCallback callback) {
        Disposable subscription = HttpManager.getInstance().get("/api/category/getCategory")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Categories are parsed as a single CategoryEntity for a ResponseCallback,
                        // while subcategories below arrive as a list. The getCategory reply must
                        // therefore keep an object form.
                        ResponseParser.parseTypedResponse(response, callback, CategoryEntity.class);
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
    public Disposable requestPublishScene(String request, final ResponseCallback callback) {
        // requestPublishScene posts to publishStage. The request string is sent unchanged, with no
        // JSON.toJSONString step, so the caller must pass the finished body.
        Disposable subscription = HttpManager.getInstance().postJson("/api/stage/publishStage", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        // Disposing before the reply stops the callback, but the POST may already have reached the
        // server.
        return subscription;
    }

    @Override
    public Disposable requestSubCategories(Map params, final ListResponseCallback callback) {
        // requestSubCategories reads the subcategory list with query params and parses
        // SubCategoryEntity items.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/category/getSubCategoryList", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Items are parsed as SubCategoryEntity into a ListResponseCallback. Which
                        // category they belong to depends only on the values the caller put in
                        // params.
                        ResponseParser.parseListNoEntityResponse(response, callback, SubCategoryEntity.class);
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
