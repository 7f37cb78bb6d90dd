/*
 * Each of the three presenter actions, registerByMail, bindAccount and register, takes one
 * parameter map. Each has a Model request with a matching name that returns a Disposable. The View
 * receives a LoginEntity either on registration success or for an automatic login, and receives
 * errors through showError.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.LoginEntity;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Binds the registration screen, its presenter and the register and account-binding requests.
 */
public interface RegisterContract {

    interface View extends BaseView {

        /**
         * Receives a LoginEntity instead of a plain success notice, the same type that
         * LoginContract's showLoginSuccess takes.
         */
        void showRegisterSuccess(LoginEntity loginEntity);

        void showAutoLogin(LoginEntity loginEntity);

        /**
         * Does nothing by default, so a view must override it to surface failures.
         */
        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        /**
         * Mail and phone registration and account binding are separate requests, each with
         * its own parameter map.
         */
        Disposable requestMailRegister(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        Disposable requestBindAccount(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        Disposable requestRegister(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void registerByMail(Map<String, String> requestParams);

        public abstract void bindAccount(Map<String, String> requestParams);

        public abstract void register(Map<String, String> requestParams);

    }
}
