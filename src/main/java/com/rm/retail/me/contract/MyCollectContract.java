/*
 * Describes the collections screen, which holds two lists, collected scenes and liked crews, plus
 * add, rename and delete actions on scenarios. Each of the five presenter actions has a Model
 * request that returns a Disposable and a View callback with a matching name. For example,
 * loadLikeCrews lines up with requestLikeCrews and showLikeCrews, and deleteScenario lines up with
 * requestDeleteScenario and showScenarioDeleted.
 */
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

public interface MyCollectContract {

    interface View extends BaseView {

        void showCollectScenes(List<CollectHomeEntity> collectHomeEntities);

        void showScenarioDeleted();

        void showLikeCrews(List<MyLikeCrewEntity> myLikeCrewEntities);

        void showScenarioAdded();

        void showScenarioRenamed();

        /**
         * Empty by default, so failures are dropped unless the view overrides it.
         */
        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        /**
         * The list request takes no parameters, while adding a scenario takes a map and reports
         * through a plain ResponseCallback.
         */
        Disposable requestCollectScenes(ListResponseCallback<T> responseCallback);

        Disposable requestAddScenario(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        /**
         * Like requestCollectScenes, this takes no parameters and delivers its result through a
         * ListResponseCallback.
         */
        Disposable requestLikeCrews(ListResponseCallback<T> responseCallback);

        /**
         * Renaming and deleting a scenario are separate requests with their own
         * parameter maps.
         */
        Disposable requestRenameScenario(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        Disposable requestDeleteScenario(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void addScenario(Map<String, String> requestParams);

        public abstract void loadCollectScenes();

        public abstract void renameScenario(Map<String, String> requestParams);

        public abstract void deleteScenario(Map<String, String> params);

        public abstract void loadLikeCrews();
    }
}
