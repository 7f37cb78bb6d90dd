/*
 * Fetches the more-services list with a GET to /api/content/moreService that takes no params. The
 * reply goes to the ListResponseCallback as MoreServiceEntity items through
 * parseListNoEntityResponse, and the Disposable is returned for the caller to dispose.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.MoreServiceContract;
import com.rm.retail.me.model.entity.MoreServiceEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MoreServiceModel implements MoreServiceContract.Model {
    @Override
    public Disposable requestServices(final ListResponseCallback callback) {
        Disposable subscription = HttpManager.getInstance().get("/api/content/moreService")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseListNoEntityResponse(response, callback, MoreServiceEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // This model uses getMessage(), not getErrorMessage(), so its failure text
                        // can differ from list loaders such as NeedModel.
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }
}
