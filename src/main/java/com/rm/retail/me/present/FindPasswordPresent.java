/*
 * Presenter for the password-recovery screen, with one request. resetPassword opens the loading
 * dialog, sends params through FindPasswordModel and tracks the call in a CompositeDisposable.
 * Both callbacks close the dialog before showing the success screen or the failure message.
 * onDestroy nulls that disposable set, so resetPassword is only valid before onDestroy runs.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.FindPasswordContract;
import com.rm.retail.me.model.api.FindPasswordModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * 找回密码Present
 */
public class FindPasswordPresent extends FindPasswordContract.Present {

    private CompositeDisposable                     disposables = new CompositeDisposable();
    private FindPasswordContract.View view;

    public FindPasswordPresent(FindPasswordContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new FindPasswordModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    /**
     * 申请重置密码
     */
    @Override
    public void resetPassword(Map<String, String> params) {
        // Opened before the request so that both callbacks can close it. Each path dismisses it
        // exactly once, before any other view call.
        view.showLoadingDialog();
        disposables.add(((FindPasswordContract.Model) model).requestPasswordReset(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                view.dismissLoadingDialog();
                view.showResetSuccess();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

}
