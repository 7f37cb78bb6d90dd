/*
 * Backs the collections screen. Two GETs without params load the user's scenario list and the
 * stages the user has liked, and three JSON POSTs delete, rename and add a scenario. The lists are
 * parsed by parseListNoEntityResponse into CollectHomeEntity or MyLikeCrewEntity items, while the
 * POSTs use parseResponse and report only success or failure. Each method subscribes inside itself
 * and returns the Disposable, the class keeps no state between calls, and all five methods report
 * errors through onFailureWithMessage with e.getMessage().
 */
package com.rm.retail.me.model.api;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.MyCollectContract;
import com.rm.retail.me.model.entity.CollectHomeEntity;
import com.rm.retail.me.model.entity.MyLikeCrewEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class MyCollectModel implements MyCollectContract.Model {
    @Override
    public Disposable requestCollectScenes(final ListResponseCallback callback) {
        Disposable subscription = HttpManager.getInstance().get("/api/collect/scenarioList")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The reply is read as a list of CollectHomeEntity items. If the
                        // scenarioList item shape changes, this class argument must change with
                        // it.
                        ResponseParser.parseListNoEntityResponse(response, callback, CollectHomeEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestLikeCrews(final ListResponseCallback callback) {
        Disposable subscription = HttpManager.getInstance().get("/api/stage/myLikeStage")
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Liked stages use MyLikeCrewEntity, a different item type from the
                        // scenario list, so a callback shared with requestCollectScenes would
                        // receive items of two types.
                        ResponseParser.parseListNoEntityResponse(response, callback, MyLikeCrewEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestDeleteScenario(Map params, final ResponseCallback callback) {
        // requestDeleteScenario posts the JSON.toJSONString form of params to deleteScenario. Only a
        // plain response is checked.
        final String request = JSON.toJSONString(params);

        // The body string is fixed before subscribing, so later changes to the caller's map do not
        // alter what is sent.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/deleteScenario", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Failure text is the exception's getMessage(), as in every method of this
                        // class.
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestRenameScenario(Map params, final ResponseCallback callback) {
        // requestRenameScenario posts to updateScenario. The body comes
        // from JSON.toJSONString as in the other posts.
        final String request = JSON.toJSONString(params);

        // parseResponse is given no entity type, so a successful rename gives the callback only a
        // success signal. The caller has to update any displayed name itself.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/updateScenario", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestAddScenario(Map params, final ResponseCallback callback) {
        // requestAddScenario posts to insertScenarioAndStageType. The reply is parsed as a
        // plain response, not as a list page.
        final String request = JSON.toJSONString(params);

        // Adding likewise gets a plain success or failure. The list is not refreshed here, so the
        // caller must call requestCollectScenes again to see the new scenario.
        Disposable subscription = HttpManager.getInstance().postJson("/api/collect/insertScenarioAndStageType", request)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getMessage());
                    }
                });
        // The Disposable is not tracked here. Disposing it stops the callback from firing.
        return subscription;
    }
}
