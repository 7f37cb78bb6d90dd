package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.CollectHomeEntity;
import com.rm.retail.me.model.entity.MyLikeCrewEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Binds the collections screen, which shows collected scenes and liked crews, each with its own
 * loading state.
 */
public interface MyCollectContract {

    interface View2 extends BaseView {

        void showCollectScenes(List<CollectHomeEntity> collectHomeEntities);

        void subscribeUpdateBus();

        void showLikeCrews(List<MyLikeCrewEntity> myLikeCrewEntities);

        void showCollectLoading();

        void showLikeLoading();

        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        /**
         * The list request takes no parameters, while the paged one takes a map and reports
         * through a plain ResponseCallback.
         */
        Disposable requestCollectScenes(ListResponseCallback<T> responseCallback);

        Disposable requestCollectScenesPage(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        Disposable requestLikeCrews(ListResponseCallback<T> responseCallback);

        /**
         * Cancelling a collection and cancelling a like are separate requests with their own
         * parameter maps.
         */
        Disposable requestCancelCollect(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        Disposable requestCancelLike(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    /**
     * Model is bound without a type argument, so T goes unchecked in presenter subclasses.
     */
    abstract class Present extends BasePresent<View2, Model> {

        public Present(View2 view) {
            super(view);
        }

        /**
         * The presenter entry point takes a parameter map even though requestCollectScenes does
         * not.
         */
        public abstract void loadCollectScenes(Map<String, String> requestParams);

        public abstract void loadLikeCrews();

        public abstract void cancelCollectScene(Map<String, String> requestParams);

        public abstract void cancelLikeCrew(Map<String, String> params);

        public abstract void loadCollectCrews();
    }
}
