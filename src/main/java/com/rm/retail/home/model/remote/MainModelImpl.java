/*
 * Implements the main model with one GET that loads a token. Unlike the other models, it skips
 * ResponseParser and builds the TokenEntity straight from the response string.
 */
package com.rm.retail.home.model.remote;

import com.rm.base.network.HttpManager;
import com.rm.base.network.JsonUtils;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.home.contract.MainContract;
import com.rm.retail.home.model.entity.TokenEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainModelImpl implements MainContract.MainModel {


    @Override
    public Disposable fetchQiniuToken(final ResponseCallback callback) {
        return HttpManager.getInstance().get("/api/qiniu")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The whole response string is parsed as a TokenEntity and handed to
                        // onSuccess. RxJava routes any exception thrown in this consumer to the
                        // error consumer.
                        callback.onSuccess(JsonUtils.parseObject(result, TokenEntity.class));
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getMessage());
                    }
                });
    }
}
