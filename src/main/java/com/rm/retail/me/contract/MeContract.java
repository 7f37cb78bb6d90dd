/*
 * Pairs each presenter action with one Model request. loadUserInfo goes with requestUserInfo, and
 * the View shows that result as a UserEntity through showUserInfo. updateUserInfo goes with the
 * Model method of the same name and is confirmed through showUserInfoUpdated.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.common.entity.UserEntity;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Binds the profile screen, its presenter and the user-info and profile-update requests.
 */
public interface MeContract {

    interface View extends BaseView {

        void showUserInfo(UserEntity userEntity);

        void showUserInfoUpdated();

        /**
         * The default body is empty, so errors go unseen unless the view overrides it.
         */
        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        /**
         * Shares its name with the presenter action, but it needs a callback and returns a
         * Disposable, so the two signatures differ.
         */
        Disposable updateUserInfo(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        /**
         * The user-info request takes no parameter map, only a callback.
         */
        Disposable requestUserInfo(ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void updateUserInfo(Map<String, String> requestParams);

        public abstract void loadUserInfo();
    }
}
