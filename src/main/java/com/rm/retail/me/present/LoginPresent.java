/*
 * Presenter for the login page. login sends params through LoginModel, tracks the call in a
 * CompositeDisposable and passes the returned LoginEntity to showLoginSuccess. A failure only goes
 * to onUpdateEvent, and this presenter never shows or dismisses a loading dialog. The disposable
 * set is nulled in onDestroy, so login must be called before that.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.me.contract.LoginContract;
import com.rm.retail.me.model.api.LoginModel;
import com.rm.retail.me.model.entity.LoginEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * 登录页面Present
 */
public class LoginPresent extends LoginContract.Present {

    private CompositeDisposable                 disposables = new CompositeDisposable();
    private LoginContract.View view;

    public LoginPresent(LoginContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new LoginModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    /**
     * 登录
     */
    @Override
    public void login(Map<String, String> params) {
        disposables.add(((LoginContract.Model) model).requestLogin(params, new ResponseCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data) {
                // The LoginEntity reaches the view as it was received, and nothing in this
                // presenter keeps a reference to it.
                view.showLoginSuccess(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

}
