/*
 * Creates or links user accounts through three POSTs to /api/auth: telephoneRegister, mailRegister
 * and wxBindingAccount. Each method builds its body from the caller's map before it subscribes, so
 * the map may be reused once the method returns. Each returns its Disposable for the caller to
 * hold until the reply arrives or the screen ends. The class has no fields, so the three calls
 * share no state.
 */
package com.rm.retail.me.model.api;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.RegisterContract;
import com.rm.retail.me.model.entity.LoginEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * All three calls post the JSON.toJSONString form of params and parse a LoginEntity on success, the same type
 * login returns. Failures report getErrorMessage().
 */
public class RegisterModel implements RegisterContract.Model {
    @Override
    public Disposable requestRegister(Map params, final ResponseCallback callback) {
        // JSON.toJSONString turns map keys into JSON field names. For example, a map holding key a
        // with value 1 is posted as {"a":1}, so the keys must match what the server reads.
        final String request = JSON.toJSONString(params);

        // Registration posts a JSON body, whereas LoginModel sends its values by GET.
        Disposable subscription = HttpManager.getInstance().postJson("/api/auth/telephoneRegister", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // A success yields the same LoginEntity type as LoginModel.requestLogin,
                        // so the same handling code can serve both flows.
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

    @Override
    public Disposable requestMailRegister(Map params, final ResponseCallback callback) {
        final String request = JSON.toJSONString(params);

        // requestMailRegister targets /api/auth/mailRegister and also expects a LoginEntity back,
        // not an empty acknowledgement.
        Disposable subscription = HttpManager.getInstance().postJson("/api/auth/mailRegister", request)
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

    @Override
    public Disposable requestBindAccount(Map params, final ResponseCallback callback) {
        final String request = JSON.toJSONString(params);

        // requestBindAccount targets wxBindingAccount, and a success is parsed as a LoginEntity
        // as well.
        Disposable subscription = HttpManager.getInstance().postJson("/api/auth/wxBindingAccount", request)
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
        // The Disposable is returned untracked. The caller must dispose it to stop the callback
        // from firing after teardown.
        return subscription;
    }
}
