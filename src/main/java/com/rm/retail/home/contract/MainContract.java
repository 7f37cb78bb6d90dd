/*
 * Declares the MVP contract for the main screen, whose single model request loads a token that the
 * view receives as a TokenEntity.
 */
package com.rm.retail.home.contract;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.home.model.entity.TokenEntity;

import io.reactivex.disposables.Disposable;

public interface MainContract {

    interface MainModel<T> extends MvpMarker {

        /**
         * Takes no parameters, and the returned Disposable lets the caller cancel the request.
         */
        Disposable fetchQiniuToken(final ResponseCallback<T> callback);
    }

    interface MainView extends BaseView {

        void showQiniuToken(TokenEntity tokenEntity);

        void onUpdateEvent(String message);


    }

    abstract class Present extends BasePresent<MainView, MainModel> {

        public Present(MainView mvpView) {
            super(mvpView);
        }

        public abstract void loadQiniuToken();
    }
}
