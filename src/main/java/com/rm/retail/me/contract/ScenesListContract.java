/*
 * Pairs four presenter actions with four Model requests, each returning a Disposable:
 * loadResponseInfo, loadSceneDetail, loadScenesPaged and deleteScene. The View receives a list of
 * ResponseInfoEntity, one ScenesDetailEntity, a page of ScenesListEntity items with an isLoadMore
 * flag, or a deletion notice.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.model.entity.ScenesListEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Binds the scenes screens: list, detail and responses, plus deletion.
 */
public interface ScenesListContract {

    interface View extends BaseView {

        void showSceneDeleted();

        void showSceneDetail(ScenesDetailEntity scenesDetailEntity);

        void showResponse(List<ResponseInfoEntity> responseInfoEntityList);

        /**
         * requestScenesPage takes no isLoadMore, so for this flag to match its page, the presenter
         * has to keep the value given to loadScenesPaged until the result returns.
         */
        void showScenes(List<ScenesListEntity> scenesListEntities, boolean isLoadMore);
    }

    interface Model<T> extends MvpMarker {

        /**
         * Response info takes no parameters and arrives through a ListResponseCallback.
         */
        Disposable requestResponseInfo(ListResponseCallback<T> responseCallback);

        /**
         * The detail request uses a plain ResponseCallback; the paged list uses a
         * ListResponseCallback.
         */
        Disposable requestSceneDetail(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        Disposable requestScenesPage(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);

        /**
         * Like the detail request, deletion takes a parameter map and reports through a plain
         * ResponseCallback.
         */
        Disposable requestDeleteScene(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        /**
         * Takes no arguments, so each call asks for the same response info.
         */
        public abstract void loadResponseInfo();

        public abstract void loadSceneDetail(Map<String, String> requestParams);

        public abstract void loadScenesPaged(Map<String, String> requestParams, boolean isLoadMore);

        public abstract void deleteScene(Map<String, String> requestParams);
    }
}
