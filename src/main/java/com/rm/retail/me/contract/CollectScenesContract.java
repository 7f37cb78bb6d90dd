/*
 * Splits the collected-scenes screen into three pieces: a View that receives results, a Model
 * whose request methods each start a call and return its Disposable, and a Present built around a
 * View with one action per request. Each presenter action has a Model request and a View callback
 * with matching names. For example, removeScene lines up with requestRemoveScene and
 * showSceneRemoved, and getCollectScenes lines up with requestScenesPage and showScenes.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.CollectScenesEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface CollectScenesContract {

    interface View extends BaseView {

        void showScenes(List<CollectScenesEntity> scenesEntities);

        void showSceneRemoved();

        void showSceneCategoryDeleted();

        void showSceneCategoryAdded();

        void showSceneCategoryRenamed();

        /**
         * The default body is empty, so a view that does not override it drops error messages
         * without notice.
         */
        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        Disposable requestAddSceneCategory(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        /**
         * The paged variant reports through a ListResponseCallback, unlike the others.
         */
        Disposable requestScenesPage(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);

        Disposable requestRenameSceneCategory(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        /**
         * Removal takes a single string body instead of a parameter map, unlike every other
         * request in this Model.
         */
        Disposable requestRemoveScene(String collectBody, ResponseCallback<T> responseCallback);

        Disposable requestDeleteSceneCategory(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void getCollectScenes(Map<String, String> requestParams);

        public abstract void addSceneCategory(Map<String, String> requestParams);

        public abstract void removeScene(String collectBody);

        public abstract void deleteSceneCategory(Map<String, String> requestParams);

        public abstract void renameSceneCategory(Map<String, String> requestParams);
    }
}
