package com.rm.retail.me.model.api;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.MeContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class MeModel implements MeContract.Model {
    @Override
    public Disposable requestUserInfo(final ResponseCallback callback) {
        // requestUserInfo sends a GET with no params to /api/user/userMsg and parses the reply as a
        // UserEntity.
        Disposable subscription = HttpManager.getInstance().get("/api/user/userMsg")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseTypedResponse(response, callback, UserEntity.class);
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
    public Disposable updateUserInfo(Map params, final ResponseCallback callback) {
        // The params converted by JSON.toJSONString become the body of a PUT, not a POST.
        final String request = JSON.toJSONString(params);

        // The reply goes through ResponseParser, so a status other than success inside the body
        // reaches the callback as a failure.
        Disposable subscription = HttpManager.getInstance().putJson("/api/operation/user/info", request)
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
        return subscription;
    }
}
