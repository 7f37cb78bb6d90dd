/*
 * Presenter for the my-needs screens: the paged need list, need detail, deleting a need and
 * loading response info, all through NeedModel. Each subscription joins one CompositeDisposable,
 * which getDisposables exposes live and which onDestroy hands to RxBus before nulling. The detail
 * and delete calls open the loading dialog and close it on both paths before updating the view.
 * The list and response-info calls touch no dialog and report failures only through onUpdateEvent.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.NeedContract;
import com.rm.retail.me.model.api.NeedModel;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

/**
 * 我的需求
 */
public class NeedPresent extends NeedContract.Present {

    private CompositeDisposable                  disposables = new CompositeDisposable();
    private NeedContract.View view;

    public NeedPresent(NeedContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new NeedModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    /**
     * 需求列表
     */
    @Override
    public void loadNeedListPaged(Map<String, String> params, boolean refresh) {

        // refresh is captured by the callback and returned with the list to showNeedList, so the
        // view can tell a reload from a next page; the model never sees it. divide is ignored.
        disposables.add(((NeedContract.Model) model).requestNeedListPage(params, new ListResponseCallback<NeedListEntity>() {
            @Override
            public void onSuccess(List<NeedListEntity> data, ListDataEntity divide) {
                view.showNeedList(data, refresh);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 需求详情
     */
    @Override
    public void loadNeedDetail(Map<String, String> params) {
        // Dismissed first in both callbacks, so the detail or the error appears with the dialog
        // already closed.
        view.showLoadingDialog();
        disposables.add(((NeedContract.Model) model).requestNeedDetail(params, new ResponseCallback<NeedDetailEntity>() {
            @Override
            public void onSuccess(NeedDetailEntity data) {
                view.dismissLoadingDialog();
                view.showNeedDetail(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 删除需求
     */
    @Override
    public void deleteNeed(Map<String, String> params) {
        // Same pairing as above: shown here and dismissed in both callbacks. Success only calls
        // showNeedDeleted, and the response body is not read.
        view.showLoadingDialog();
        disposables.add(((NeedContract.Model) model).requestDeleteNeed(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                view.dismissLoadingDialog();
                view.showNeedDeleted();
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
        // Takes no params. The ResponseInfoEntity list goes to showResponse, and failures only
        // reach onUpdateEvent.
        disposables.add(((NeedContract.Model) model).requestResponseInfo(new ListResponseCallback<ResponseInfoEntity>() {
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
     * Returns the live set rather than a copy, so anything a caller adds is handed to RxBus with
     * the rest in onDestroy. It returns null once onDestroy has run.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}
