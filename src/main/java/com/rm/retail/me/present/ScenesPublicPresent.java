/*
 * Presenter for the scene publishing screen: it loads categories and sub-categories and submits a
 * scene given as a JSON string, passing each result on to the view. Every request goes through the
 * model created in initModel. Each request returns a disposable that is collected in one
 * CompositeDisposable, and onDestroy hands that collection to RxBus before dropping it. A success
 * calls the matching view method, and a failure on any of the three requests goes to onUpdateEvent
 * with the message text.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.me.model.api.ScenesPublishModel;
import com.rm.retail.release.model.entity.CategoryEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the scene publishing screen. It keeps its own View reference because the request
 * callbacks call View methods.
 */
public class ScenesPublicPresent extends ScenesPublishContract.Present {
    private CompositeDisposable disposables = new CompositeDisposable();
    private ScenesPublishContract.View view;
    public ScenesPublicPresent(ScenesPublishContract.View view) {
        super(view);
        this.view=view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The casts to ScenesPublishContract.Model in the request methods depend on this
        // assignment being a ScenesPublishModel.
        model = new ScenesPublishModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void loadCategories() {
        // The categories arrive as a single CategoryEntity and are passed to the view unchanged.
        disposables.add(((ScenesPublishContract.Model) model).requestCategories(new ResponseCallback<CategoryEntity>() {
            @Override
            public void onSuccess(CategoryEntity response) {
                view.showCategory(response);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void loadSubCategories(Map<String, String> params) {
        // The params map goes to the model as given. The callback is the raw ListResponseCallback,
        // so the list reaches showSubCategories without an element type, and the ListDataEntity
        // argument is not used.
        disposables.add(((ScenesPublishContract.Model) model).requestSubCategories(params, new ListResponseCallback() {
            @Override
            public void onSuccess(List response, ListDataEntity dataEntity) {
                view.showSubCategories(response);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void publishScene(String sceneJson) {
        // On success the view only shows the success, and the response body is not read.
        disposables.add(((ScenesPublishContract.Model) model).requestPublishScene(sceneJson, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                view.showPublishSuccess();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));

    }
}
