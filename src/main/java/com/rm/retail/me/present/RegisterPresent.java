/*
 * Presenter for the registration page, with three requests through RegisterModel: register,
 * registerByMail and bindAccount. Each one opens the loading dialog, sends its params, adds the
 * subscription to the shared CompositeDisposable and closes the dialog first in both callbacks.
 * All three return a LoginEntity: the two register calls pass it to showRegisterSuccess, and
 * bindAccount passes it to showAutoLogin. Failures go to onUpdateEvent.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.me.contract.RegisterContract;
import com.rm.retail.me.model.api.RegisterModel;
import com.rm.retail.me.model.entity.LoginEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * 注册页面Present
 */
public class RegisterPresent extends RegisterContract.Present {

    /**
     * Set to null in onDestroy, so all three request methods throw NullPointerException after
     * that.
     */
    private CompositeDisposable                       disposables = new CompositeDisposable();
    private RegisterContract.View view;

    public RegisterPresent(RegisterContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new RegisterModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void register(Map<String, String> params) {
        // Because the dialog opens before the request, every exit path must dismiss it, and both
        // callbacks do so before any other view call.
        view.showLoadingDialog();
        disposables.add(((RegisterContract.Model) model).requestRegister(params, new ResponseCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data) {
                view.dismissLoadingDialog();
                view.showRegisterSuccess(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 邮箱注册
     */
    @Override
    public void registerByMail(Map<String, String> params) {
        view.showLoadingDialog();
        // Same flow as register but through requestMailRegister. Success ends at the same
        // showRegisterSuccess, so the callback alone does not tell the view which of the two ran.
        disposables.add(((RegisterContract.Model) model).requestMailRegister(params, new ResponseCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data) {
                view.dismissLoadingDialog();
                view.showRegisterSuccess(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 绑定账号
     */
    @Override
    public void bindAccount(Map<String, String> params) {
        view.showLoadingDialog();
        disposables.add(((RegisterContract.Model) model).requestBindAccount(params, new ResponseCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity) {
                view.dismissLoadingDialog();
                // A bind success leads to showAutoLogin rather than showRegisterSuccess, with the
                // same LoginEntity type.
                view.showAutoLogin(entity);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }
}
