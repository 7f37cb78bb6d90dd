/*
 * Drives the scene detail screen. It loads a stage's detail, toggles the like state and records a
 * collect action, each through one remote-model call whose subscription joins a shared
 * CompositeDisposable. The detail load and both like calls wrap the request in the loading dialog
 * and dismiss it on either outcome, while collectStage shows no dialog. Every action sends its
 * failure message to onUpdateEvent.
 */
package com.rm.retail.home.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.home.contract.ScenesDetailContract;
import com.rm.retail.home.model.entity.ScenesDetailEntity;
import com.rm.retail.home.model.remote.ScenesDetailModelImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class ScenesDetailPresent extends ScenesDetailContract.Present {

    private ScenesDetailContract.ScenesDetailView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public ScenesDetailPresent(ScenesDetailContract.ScenesDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void createModel() {
        super.createModel();
        model = new ScenesDetailModelImpl();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void loadStageDetail(Map<String, String> map) {
        view.showLoadingDialog();
        disposables.add(model.fetchStageDetail(map, new ResponseCallback<ScenesDetailEntity>() {
            @Override
            public void onSuccess(ScenesDetailEntity scenesDetailEntity) {
                view.dismissLoadingDialog();
                view.showStageDetail(scenesDetailEntity);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                // Only this failure path runs the inherited handler, and the like and collect
                // failures skip it.
                super.onFailureWithMessage(message);
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void addLike(Map<String, String> map) {
        view.showLoadingDialog();
        disposables.add(model.addLike(map, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                view.dismissLoadingDialog();
                // The status is a constant, not read from responseEntity: 1 marks the stage as
                // liked.
                view.showLikeStatus(1);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void cancelLike(Map<String, String> map) {
        view.showLoadingDialog();
        disposables.add(model.cancelLike(map, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                view.dismissLoadingDialog();
                // 0 marks the stage as not liked, the counterpart of the 1 that addLike sends.
                view.showLikeStatus(0);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void collectStage(String collectBody, int status) {
        // Only collectBody is sent to the model. The status argument is handed back to
        // showCollectStatus on success only, so a failure never calls it.
        disposables.add(model.insertCollect(collectBody, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                view.showCollectStatus(status);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * Exposes the live subscription set, which is null after onDestroy.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
