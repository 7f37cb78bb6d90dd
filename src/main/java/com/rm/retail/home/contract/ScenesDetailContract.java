/*
 * Declares the MVP contract for a stage detail screen: the model loads the detail, posts a collect
 * body and adds or cancels a like, and the view is told the detail plus the collect and like
 * status as ints.
 */
package com.rm.retail.home.contract;

import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.home.model.entity.ScenesDetailEntity;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface ScenesDetailContract {

    interface ScenesDetailModel<T> extends MvpMarker {

        Disposable fetchStageDetail(Map<String, String> params, final ResponseCallback<T> callback);

        /**
         * Unlike the other three model methods, takes a prepared String body instead of a
         * parameter map.
         */
        Disposable insertCollect(String collectBody, final ResponseCallback<T> callback);

        Disposable addLike(Map<String, String> params, final ResponseCallback<T> callback);

        Disposable cancelLike(Map<String, String> params, final ResponseCallback<T> callback);


    }

    interface ScenesDetailView extends BaseView {

        void showStageDetail(ScenesDetailEntity scenesDetailEntity);

        void onUpdateEvent(String message);

        /**
         * Status values are ints, matching the int ifCollect passed to collectStage and held by
         * StageTypeListBean.
         */
        void showCollectStatus(int ifCollect);

        void showLikeStatus(int ifLike);
    }

    abstract class Present extends BasePresent<ScenesDetailView, ScenesDetailModel> {

        public Present(ScenesDetailView mvpView) {
            super(mvpView);
        }

        public abstract void loadStageDetail(Map<String, String> params);

        /**
         * collectBody is the JSON body string for insertCollect, not a map.
         */
        public abstract void collectStage(String collectBody,int ifCollect);

        public abstract void addLike(Map<String, String> params);

        public abstract void cancelLike(Map<String, String> params);
    }
}
