/*
 * Implements the collect model over HttpManager: the list request is a GET with query parameters,
 * and the two inserts turn their parameter map into JSON with fastjson and post it. Each request
 * subscribes right away with a success consumer that hands the response string to ResponseParser
 * along with the caller's callback. Errors go to a NetworkErrorHandler whose onError forwards the
 * exception message to onFailureWithMessage. The returned Disposable is that subscription.
 */
package com.rm.retail.home.model.remote;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.home.contract.CollectContract;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Implements the raw CollectModel, so the params and callbacks here are untyped.
 */
public class CollectModelImpl implements CollectContract.CollectModel {

    @Override
    public Disposable fetchScenarioAndStages(Map params, final ListResponseCallback callback) {
        return HttpManager.getInstance().getWithParams("/api/collect/getScenarioAndStageTypeList", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // ScenarioAndStageEntity.class names the element type for the list result.
                        ResponseParser.parseListNoEntityResponse(result, callback, ScenarioAndStageEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getMessage());
                    }
                });
    }

    @Override
    public Disposable insertScenario(Map params, final ResponseCallback callback) {
        // JSON.toJSONString turns each map entry into a JSON field, so a map with two entries is
        // posted as an object with two fields.
        return HttpManager.getInstance().postJson("/api/collect/insertScenario", JSON.toJSONString(params))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ResponseParser.parseResponse(result, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getMessage());
                    }
                });
    }

    @Override
    public Disposable insertUserStageType(Map params, final ResponseCallback callback) {
        // Same flow as insertScenario, differing only in the endpoint path.
        return HttpManager.getInstance().postJson("/api/collect/insertUserStageType", JSON.toJSONString(params))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ResponseParser.parseResponse(result, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException exception) {
                        callback.onFailureWithMessage(exception.getMessage());
                    }
                });
    }
}
