/*
 * Presenter for the my-scenes screens: the paged scene list, scene detail, deleting a scene and
 * loading response info, all through ScenesListModel. Each subscription joins one
 * CompositeDisposable, which getDisposables exposes live; onDestroy hands it to RxBus and then
 * nulls it, so no request may start after that. loadSceneDetail and deleteScene open the loading
 * dialog and close it first in both callbacks. The list and response-info calls use no dialog and
 * report failures only through onUpdateEvent.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.ScenesListContract;
import com.rm.retail.me.model.api.ScenesListModel;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.model.entity.ScenesListEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

/**
 * 我的场景
 */
public class ScenesListPresent extends ScenesListContract.Present {

    private CompositeDisposable                       disposables = new CompositeDisposable();
    private ScenesListContract.View view;

    public ScenesListPresent(ScenesListContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new ScenesListModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    /**
     * 我的场景列表
     */
    @Override
    public void loadScenesPaged(Map<String, String> params, boolean refresh) {
        // The model gets only params. refresh is captured by the callback and returned with the
        // ScenesListEntity list to showScenes, so the view can tell a reload from a further page.
        // divide is ignored.
        disposables.add(((ScenesListContract.Model) model).requestScenesPage(params, new ListResponseCallback<ScenesListEntity>() {
            @Override
            public void onSuccess(List<ScenesListEntity> data, ListDataEntity divide) {
                view.showScenes(data, refresh);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 我的场景详情
     */
    @Override
    public void loadSceneDetail(Map<String, String> params) {
        // Dismissed before showSceneDetail or onUpdateEvent, so the result never appears under an
        // open dialog.
        view.showLoadingDialog();
        disposables.add(((ScenesListContract.Model) model).requestSceneDetail(params, new ResponseCallback<ScenesDetailEntity>() {
            @Override
            public void onSuccess(ScenesDetailEntity data) {
                view.dismissLoadingDialog();
                view.showSceneDetail(data);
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
    public void deleteScene(Map<String, String> params) {
        // The dialog opens here and is dismissed in both callbacks. Success only calls
        // showSceneDeleted, and the response body is not read.
        view.showLoadingDialog();
        disposables.add(((ScenesListContract.Model) model).requestDeleteScene(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                view.dismissLoadingDialog();
                view.showSceneDeleted();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void loadResponseInfo() {
        // Takes no params. The ResponseInfoEntity list goes to showResponse as received.
        disposables.add(((ScenesListContract.Model) model).requestResponseInfo(new ListResponseCallback<ResponseInfoEntity>() {
            @Override
            public void onSuccess(List<ResponseInfoEntity> data, ListDataEntity divide) {
                view.showResponse(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * Hands out the live set, not a copy. Anything a caller adds is passed to RxBus with the rest
     * in onDestroy, and the getter returns null after that.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
