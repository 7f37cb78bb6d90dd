/*
 * Presenter for the collected-scenes screen. Each public method passes its input to a
 * CollectScenesModel request and adds the returned disposable to one shared CompositeDisposable.
 * Every callback reports back through the view: a success calls one show method for that action,
 * and a failure dismisses the loading dialog and passes the message to onUpdateEvent. None of
 * these methods opens the dialog itself, so opening it is left to the caller. Requests rely on
 * model having been set in initModel and on onDestroy not having run yet, since onDestroy nulls
 * the disposable set.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.CollectScenesContract;
import com.rm.retail.me.model.api.CollectScenesModel;
import com.rm.retail.me.model.entity.CollectScenesEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

/**
 * 收藏的场景列表Present
 */

public class CollectScenesPresent extends CollectScenesContract.Present {

    /**
     * Collects the subscription of every request so that onDestroy can pass them all to RxBus in
     * one call. It is nulled there, so no request may start after that.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept typed as View so the callbacks can call View methods without a cast. The same object
     * is also passed to super.
     */
    private CollectScenesContract.View view;

    public CollectScenesPresent(CollectScenesContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Replaces whatever super.initModel left in model with the instance that every request
        // method casts to CollectScenesContract.Model.
        model = new CollectScenesModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // super.onDestroy runs first. The collected subscriptions then go to RxBus's unsubscribe
        // before the field is dropped.
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void getCollectScenes(Map<String, String> params) {
        // The paging info in divide is not read. Only the list reaches showScenes, so any paging
        // state lives in the params the caller builds.
        disposables.add(((CollectScenesContract.Model) model).requestScenesPage(params, new ListResponseCallback<CollectScenesEntity>() {
            @Override
            public void onSuccess(List<CollectScenesEntity> list, ListDataEntity divide) {
                view.showScenes(list);
            }

            @Override
            public void onFailureWithMessage(String message) {
                // Dismiss comes before onUpdateEvent on this and every other failure path here, so
                // the dialog is gone by the time the message shows.
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }


    @Override
    public void addSceneCategory(Map<String, String> params) {

        // The response body is not read. Success only signals showSceneCategoryAdded.
        disposables.add(((CollectScenesContract.Model) model).requestAddSceneCategory(params,
                new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity responseEntity) {
                        view.showSceneCategoryAdded();
                    }

                    @Override
                    public void onFailureWithMessage(String message) {
                        view.dismissLoadingDialog();
                        view.onUpdateEvent(message);
                    }
                }));
    }

    /**
     * 重命名场景类目
     */
    @Override
    public void renameSceneCategory(Map<String, String> params) {

        // Same shape as addSceneCategory. The params go to requestRenameSceneCategory, and success
        // only calls showSceneCategoryRenamed.
        disposables.add(((CollectScenesContract.Model) model).requestRenameSceneCategory(params,
                new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity responseEntity) {
                        view.showSceneCategoryRenamed();
                    }

                    @Override
                    public void onFailureWithMessage(String message) {
                        view.dismissLoadingDialog();
                        view.onUpdateEvent(message);
                    }
        }));
    }

    /**
     * 删除场景类目
     */
    @Override
    public void deleteSceneCategory(Map<String, String> params) {
        // The response body is ignored. Success only calls showSceneCategoryDeleted.
        disposables.add(((CollectScenesContract.Model) model).requestDeleteSceneCategory(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                view.showSceneCategoryDeleted();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 删除我的场景
     */
    @Override
    public void removeScene(String collectBody) {
        // Unlike the category calls, this takes a single string body rather than a params map, and
        // it hands that string straight to requestRemoveScene.
        disposables.add(((CollectScenesContract.Model) model).requestRemoveScene(collectBody, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                view.showSceneRemoved();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }
}
