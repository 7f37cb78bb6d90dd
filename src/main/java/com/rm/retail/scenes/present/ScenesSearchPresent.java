/*
 * Runs the scene search screen. Each public method starts one fetch on the remote model, keeps its
 * Disposable in a shared CompositeDisposable, and sends the callback result to a view method. A
 * success delivers the list to the matching show method, and a failure sends the error text to
 * onUpdateEvent. The model is set in init, which must have run before any load method is called.
 */
package com.rm.retail.scenes.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.scenes.contract.ScenesSearchContract;
import com.rm.retail.scenes.model.entity.RequestSearchEntity;
import com.rm.retail.scenes.model.entity.ScenesSearchEntity;
import com.rm.retail.scenes.model.entity.SubcategoryEntity;
import com.rm.retail.scenes.model.entity.TypeEntity;
import com.rm.retail.scenes.model.remote.ScenesSearchRemoteModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class ScenesSearchPresent extends ScenesSearchContract.Present {

    /**
     * Typed reference to the view passed to the constructor, which the callbacks use directly.
     */
    private ScenesSearchContract.ScenesSearchView view;
    /**
     * Collects the Disposable of every fetch started, so that onDestroy can release them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public ScenesSearchPresent(ScenesSearchContract.ScenesSearchView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void init() {
        super.init();
        model = new ScenesSearchRemoteModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The disposables are released through RxBus, and then the field is cleared. No fetch may
        // be started after this, because add would then run on null.
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }


    @Override
    public void searchScenes(RequestSearchEntity requestSearchEntity, boolean isRefresh) {

        disposables.add(model.fetchStageList(requestSearchEntity, new ListResponseCallback<ScenesSearchEntity>() {
            @Override
            public void onSuccess(List<ScenesSearchEntity> list, ListDataEntity listDataEntity) {
                // isRefresh is captured from the call, so each response carries the flag of the
                // request that produced it.
                view.showSearchResults(list, isRefresh);
            }

            @Override
            public void onFailureWithCode(String error, int code) {

                // The error code is not passed on, and only the text reaches the view.
                view.onUpdateEvent(error);

            }
        }));

    }

    @Override
    public void loadTypes() {

        disposables.add(model.fetchTypeList(new ListResponseCallback<TypeEntity>() {
            @Override
            public void onSuccess(List<TypeEntity> list, ListDataEntity listDataEntity) {

                view.showTypes(list);

            }

            @Override
            public void onFailureWithCode(String error, int code) {
                view.onUpdateEvent(error);

            }
        }));
    }

    @Override
    public void loadSubcategories(Map<String, String> params, final int listType) {
        disposables.add(model.fetchSubcategoryList(params, new ListResponseCallback<SubcategoryEntity>() {
            @Override
            public void onSuccess(List<SubcategoryEntity> list, ListDataEntity listDataEntity) {

                // listType 1 is the area panel's sub-list. Any other type is the classification
                // panel's, so 0 goes to showClassifySubcategories.
                if (listType == 1) {
                    view.showAreaSubcategories(list);
                } else {
                    view.showClassifySubcategories(list);
                }

            }

            @Override
            public void onFailureWithCode(String error, int code) {
                view.onUpdateEvent(error);

            }
        }));
    }

}
