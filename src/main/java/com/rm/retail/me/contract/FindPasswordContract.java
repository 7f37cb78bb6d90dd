/*
 * Describes the password-reset flow. The presenter's resetPassword takes the parameter map meant
 * for the Model's requestPasswordReset, whose returned Disposable can cancel the call. The View
 * has showResetSuccess and showError for the outcome.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface FindPasswordContract {

    interface View extends BaseView {

        void showResetSuccess();

        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        Disposable requestPasswordReset(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void resetPassword(Map<String, String> requestParams);
    }
}
