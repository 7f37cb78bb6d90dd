package com.rm.retail.release.model.remote;

import com.rm.base.network.HttpManager;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.release.contract.ReleaseContract;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * This class uses raw types. Each call returns a Disposable that the caller disposes to stop
 * further callbacks.
 */
public class ReleaseModelImpl implements ReleaseContract.ReleaseModel {
    @Override
    public Disposable getCategories(ResponseCallback callback) {
        // RxJava routes an exception thrown inside accept to the error consumer, so parse failures
        // also end in onFailureWithMessage.
        return HttpManager.getInstance().get("/api/category/getCategory").subscribe(new Consumer<String>() {

            @Override
            public void accept(String response) throws Exception {
                handleResponse(response);
            }

            public void handleResponse(String response) throws Exception {
                // The response body is parsed as a single CategoryEntity.
                ResponseParser.parseTypedResponse(response, callback, CategoryEntity.class);
            }
        }, new NetworkErrorHandler() {

            @Override
            public void onError(LocalException e) {//处理错误信息
                callback.onFailureWithMessage(e.getErrorMessage());
            }
        });
    }

    @Override
    public Disposable publishRequest(String requestBody, ResponseCallback callback) {
        return HttpManager.getInstance().postJson("/api/req/publishRequest", requestBody).subscribe(new Consumer<String>() {

            @Override
            public void accept(String response) throws Exception {
                handleResponse(response);
            }

            public void handleResponse(String response) throws Exception {
                // The publish result is parsed without an entity type, so the callback receives no
                // typed data.
                ResponseParser.parseResponse(response, callback);
            }
        }, new NetworkErrorHandler() {

            @Override
            public void onError(LocalException e) {//处理错误信息
                callback.onFailureWithMessage(e.getErrorMessage());
            }
        });
    }

    @Override
    public Disposable getSubCategories(Map params, ListResponseCallback callback) {
        // The map entries are sent as request parameters.
        return HttpManager.getInstance().getWithParams("/api/category/getSubCategoryList", params).subscribe(new Consumer<String>() {

            @Override
            public void accept(String response) throws Exception {
                handleResponse(response);
            }

            public void handleResponse(String response) throws Exception {
                // The response is parsed as a list of SubCategoryEntity without a wrapping entity.
                ResponseParser.parseListNoEntityResponse(response, callback, SubCategoryEntity.class);
            }
        }, new NetworkErrorHandler() {

            @Override
            public void onError(LocalException e) {//处理错误信息
                callback.onFailureWithMessage(e.getErrorMessage());
            }
        });
    }
}
