/*
 * Presenter for the publish screen: each load or publish call asks the model for data, adds the
 * returned Disposable to one CompositeDisposable and sends the outcome to the ReleaseView.
 * Successes go to showCategories, showSubCategories or onPublished, and every failure goes to
 * onUpdateEvent with its message. The composite is set to null in onDestroy, so these calls must
 * only be made before that.
 */
package com.rm.retail.release.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.release.contract.ReleaseContract;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.remote.ReleaseModelImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class ReleasePresent extends ReleaseContract.Present{
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Typed as ReleaseView so the callbacks can reach its show methods without a cast.
     */
    private ReleaseContract.ReleaseView view;
    public ReleasePresent(ReleaseContract.ReleaseView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        // super.initModel runs first, then model is set to ReleaseModelImpl, which every request
        // method below calls.
        model = new ReleaseModelImpl();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void loadCategories() {
        disposables.add(model.getCategories(new ResponseCallback<CategoryEntity>() {
            @Override
            public void onSuccess(CategoryEntity data) {
                view.showCategories(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void loadSubCategories(Map<String, String> params) {
        // Raw ListResponseCallback, so the list arrives untyped and is passed to the view
        // unchanged; only the list is forwarded.
        disposables.add(model.getSubCategories(params,new ListResponseCallback() {
            @Override
            public void onSuccess(List list, ListDataEntity listResponse) {
                view.showSubCategories(list);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }


    @Override
    public void publishRequest(String requestBody) {
        // The body is a ready-made string passed straight through, and success just signals
        // onPublished without reading the ResponseEntity.
        disposables.add(model.publishRequest(requestBody, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                view.onPublished();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

}
