/*
 * Connects the collect screen to its remote model. Each public action passes a parameter map to
 * one model call, adds the returned disposable to a single CompositeDisposable, and routes the
 * callback result back to the view. A success calls a view method specific to that action, and
 * every failure passes its message to onUpdateEvent. createModel installs the model and onDestroy
 * releases the disposables and leaves the field null, so actions must be called between those two
 * lifecycle points.
 */
package com.rm.retail.home.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.home.contract.CollectContract;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;
import com.rm.retail.home.model.remote.CollectModelImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class CollectPresent extends CollectContract.Present {

    private CollectContract.CollectView view;
    /**
     * Holds the subscription of every in-flight request so onDestroy can release them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public CollectPresent(CollectContract.CollectView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // Replaces whatever model the base call set up with the remote implementation that all
        // three actions use.
        model = new CollectModelImpl();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Hands the collected subscriptions to RxBus.unsubscribe before the field is cleared, and
        // the field is not recreated afterwards.
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void loadScenarioAndStages(Map<String, String> map) {
        // The list callback's second argument, the paging data entity, is ignored, and only the
        // list reaches showScenarioAndStages.
        disposables.add(model.fetchScenarioAndStages(map, new ListResponseCallback<ScenarioAndStageEntity>() {
            @Override
            public void onSuccess(List<ScenarioAndStageEntity> list, ListDataEntity dataEntity) {
                view.showScenarioAndStages(list);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void addScenario(Map<String, String> map) {
        disposables.add(model.insertScenario(map, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                // The response body is never read. A successful insert only calls onScenarioAdded, and
                // addUserStageType's success only calls onUserStageTypeAdded.
                view.onScenarioAdded();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void addUserStageType(Map<String, String> map) {
        disposables.add(model.insertUserStageType(map, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                view.onUserStageTypeAdded();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }
}
