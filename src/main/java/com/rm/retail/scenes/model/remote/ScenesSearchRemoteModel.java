/*
 * Fetches scene search data over HTTP: stage search results, first-level categories and
 * subcategory lists. Each method sends its request through the shared HttpManager, subscribes at
 * once and returns that subscription's Disposable. A response string goes to ResponseParser
 * together with the entity class to build, and the parser reports to the caller's
 * ListResponseCallback. A network error arrives as a LocalException, and its message goes to
 * onFailureWithMessage. The class keeps no state, so the fetches can be called in any order.
 */
package com.rm.retail.scenes.model.remote;

import com.alibaba.fastjson.JSON;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.scenes.contract.ScenesSearchContract;
import com.rm.retail.scenes.model.entity.RequestSearchEntity;
import com.rm.retail.scenes.model.entity.ScenesSearchEntity;
import com.rm.retail.scenes.model.entity.SubcategoryEntity;
import com.rm.retail.scenes.model.entity.TypeEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Implements the raw model type, so the callbacks are untyped and the element type comes only from
 * the class handed to the parser.
 */
public class ScenesSearchRemoteModel implements ScenesSearchContract.ScenesSearchModel {


    /**
     * The whole request entity is serialized with fastjson, so the body holds whatever fields that
     * entity exposes.
     */
    @Override
    public Disposable fetchStageList(RequestSearchEntity requestSearchEntity, ListResponseCallback listResponseCallback) {

        // Search sends the request entity as a body through postJson. The other two fetches use
        // get and getWithParams instead.
        return HttpManager.getInstance().postJson("/api/stage/getStageListForC", JSON.toJSONString(requestSearchEntity))

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleResponse(s);
                    }

                    public void handleResponse(String response) throws Exception {

                        // parseListResponse rather than parseListNoEntityResponse, because stage
                        // results arrive as a paged list.
                        ResponseParser.parseListResponse(response, listResponseCallback, ScenesSearchEntity.class);

                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Failures are reported by message only, and no error code is passed on.
                        listResponseCallback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
    }

    @Override
    public Disposable fetchTypeList(ListResponseCallback listResponseCallback) {

        // Takes no parameters, so the first-level category list is fetched with a plain GET.
        return HttpManager.getInstance().get("/api/category/getStage1stCategory")

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleResponse(s);
                    }

                    public void handleResponse(String response) throws Exception {

                        // Unlike the stage search, the parser here builds TypeEntity items with
                        // parseListNoEntityResponse.
                        ResponseParser.parseListNoEntityResponse(response, listResponseCallback, TypeEntity.class);

                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Same failure path as the search: only the LocalException message reaches
                        // the callback.
                        listResponseCallback.onFailureWithMessage(e.getErrorMessage());
                    }
                });

    }

    @Override
    public Disposable fetchSubcategoryList(Map params, ListResponseCallback listResponseCallback) {

        // The params map is passed as request parameters exactly as the caller built it.
        return HttpManager.getInstance().getWithParams("/api/category/getSubCategoryList", params)

                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleResponse(s);
                    }

                    public void handleResponse(String response) throws Exception {

                        // Builds SubcategoryEntity items with the same parser used for the type
                        // list.
                        ResponseParser.parseListNoEntityResponse(response, listResponseCallback, SubcategoryEntity.class);

                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        // Any network failure of the subcategory request reaches the caller as a
                        // message only.
                        listResponseCallback.onFailureWithMessage(e.getErrorMessage());
                    }
                });


    }


}
