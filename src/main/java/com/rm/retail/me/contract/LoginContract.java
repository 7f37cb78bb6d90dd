/*
 * Describes the login flow. The presenter's login takes the parameter map meant for the Model's
 * requestLogin. The View has showLoginSuccess, which receives a LoginEntity, and showError, whose
 * default body does nothing.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.LoginEntity;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface LoginContract {

    interface View extends BaseView {

        void showLoginSuccess(LoginEntity loginEntity);

        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        Disposable requestLogin(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void login(Map<String, String> requestParams);
    }
}
