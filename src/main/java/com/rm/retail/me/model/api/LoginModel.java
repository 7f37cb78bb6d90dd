/*
 * Logs a user in with a GET to /api/auth/loginForC, sending params as request values, and parses a
 * success into a LoginEntity for the callback. Failures report getErrorMessage(), and the
 * Disposable is returned for the caller to dispose.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.LoginContract;
import com.rm.retail.me.model.entity.LoginEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class LoginModel implements LoginContract.Model {
    @Override
    public Disposable requestLogin(Map params, final ResponseCallback callback) {
        // The login values in params go through getWithParams, not a JSON body. The register
        // calls, by contrast, post JSON.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/auth/loginForC", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseTypedResponse(response, callback, LoginEntity.class);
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
