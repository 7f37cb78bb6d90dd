/*
 * Declares the MVP contract for the collect screen: a model that issues three requests and hands
 * results to callbacks, a view that receives the loaded scenario list and outcome signals, and an
 * abstract presenter bound to both.
 */
package com.rm.retail.home.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface CollectContract {

    /**
     * Each method returns the RxJava Disposable of its request, so the caller can dispose it to
     * stop the callback from firing later.
     */
    interface CollectModel<T> extends MvpMarker {

        Disposable fetchScenarioAndStages(Map<String, String> params, final ListResponseCallback<T> callback);


        Disposable insertScenario(Map<String, String> params, final ResponseCallback<T> callback);

        Disposable insertUserStageType(Map<String, String> params, final ResponseCallback<T> callback);


    }


    interface CollectView extends BaseView {

        void showScenarioAndStages(List<ScenarioAndStageEntity> scenarioAndStageEntities);

        void onUpdateEvent(String message);

        void onScenarioAdded();

        void onUserStageTypeAdded();
    }

    /**
     * Binds BasePresent to CollectView and the raw CollectModel type, so model callbacks carry no
     * type argument here.
     */
    abstract class Present extends BasePresent<CollectView, CollectModel> {

        public Present(CollectView mvpView) {
            super(mvpView);
        }

        public abstract void loadScenarioAndStages(Map<String, String> params);

        public abstract void addScenario(Map<String, String> params);

        public abstract void addUserStageType(Map<String, String> params);


    }
}
