/*
 * Posts the caller's map as JSON to /api/auth/sendCode and reports the outcome through
 * parseResponse, which gives the callback only success or failure. Errors reach
 * onFailureWithMessage with getErrorMessage(), and the Disposable is returned for the caller to
 * dispose.
 */
package com.rm.retail.me.model.api;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.SendCodeContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class SendCodeModel implements SendCodeContract.Model {
    @Override
    public Disposable requestSendCode(Map params, final ResponseCallback callback) {
        // The params map is converted by JSON.toJSONString and posted as the body.
        final String request = JSON.toJSONString(params);

        // This request is a POST with a JSON body, unlike LoginModel's GET, so the map's keys
        // become JSON field names, not query values.
        Disposable subscription = HttpManager.getInstance().postJson("/api/auth/sendCode", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Failure text comes from getErrorMessage(), as in the other auth models.
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }
}
