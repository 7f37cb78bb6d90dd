/*
 * Sends one password-reset request. The params map is serialized to JSON and posted to
 * /api/auth/findPassword, the reply is checked by ResponseParser.parseResponse, and any error
 * reaches the callback through onFailureWithMessage. The returned Disposable belongs to the
 * caller.
 */
package com.rm.retail.me.model.api;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.FindPasswordContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class FindPasswordModel implements FindPasswordContract.Model {
    @Override
    public Disposable requestPasswordReset(Map params, final ResponseCallback callback) {
        // The params map is passed through JSON.toJSONString, and the result is posted as the body.
        final String request = JSON.toJSONString(params);

        Disposable subscription = HttpManager.getInstance().postJson("/api/auth/findPassword", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // getErrorMessage() is passed here instead of getMessage(), so the text
                        // shown is whatever LocalException reports through that accessor.
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }
}
