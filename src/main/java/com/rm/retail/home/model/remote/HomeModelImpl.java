/*
 * Implements the home model with two parameterless GETs, one for banners and one for the recommend
 * list. Each one subscribes at once and passes the response string to ResponseParser with the
 * element class and the caller's list callback. Errors go through a NetworkErrorHandler that
 * reports the exception message to onFailureWithMessage. The returned Disposable is that
 * subscription, so disposing it stops both the success and the failure callbacks.
 */
package com.rm.retail.home.model.remote;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.home.contract.HomeContract;
import com.rm.retail.home.model.entity.BannerListEntity;
import com.rm.retail.home.model.entity.HomeRecommendListEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HomeModelImpl implements HomeContract.HomeModel {

    @Override
    public Disposable fetchBanners(final ListResponseCallback callback) {
        // Uses plain get, not getWithParams, so no query parameters are sent.
        return HttpManager.getInstance().get("/api/content/getRotationPicForC")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ResponseParser.parseListNoEntityResponse(result, callback, BannerListEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getMessage());
                    }
                });
    }

    @Override
    public Disposable fetchRecommendList(final ListResponseCallback callback) {
        return HttpManager.getInstance().get("/api/stage/getHomePageStageRecommendList")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // HomeRecommendListEntity.class sets the element type of the list passed
                        // back.
                        ResponseParser.parseListNoEntityResponse(result, callback, HomeRecommendListEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getMessage());
                    }
                });
    }
}
