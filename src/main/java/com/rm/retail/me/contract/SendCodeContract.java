/*
 * Describes sending a code. The presenter's sendCode takes a TextView together with the parameter
 * map meant for the Model's requestSendCode. The View exposes only startCountdown and has no
 * showError.
 */
package com.rm.retail.me.contract;

import android.widget.TextView;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface SendCodeContract {

    interface View extends BaseView {

        void startCountdown();
    }

    interface Model<T> extends MvpMarker {

        Disposable requestSendCode(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        /**
         * The only presenter method in these contracts that takes an Android widget as an
         * argument.
         */
        public abstract void sendCode(TextView codeView, Map<String, String> requestParams);
    }
}
