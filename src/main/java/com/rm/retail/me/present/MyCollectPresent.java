/*
 * Presenter for the my-collections page, covering collected scenes, user-made scenarios and liked
 * crews through MyCollectModel. Every request adds its disposable to one CompositeDisposable,
 * which onDestroy hands to RxBus and then nulls, so requests are valid only before onDestroy. Each
 * failure path dismisses the loading dialog and passes the message to onUpdateEvent, and each
 * success calls one show method on the view. Only loadLikeCrews opens the dialog itself;
 * loadCollectScenes and the scenario calls rely on the caller having opened it.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.me.contract.MyCollectContract;
import com.rm.retail.me.model.api.MyCollectModel;
import com.rm.retail.me.model.entity.CollectHomeEntity;
import com.rm.retail.me.model.entity.MyLikeCrewEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class MyCollectPresent extends MyCollectContract.Present {

    /**
     * Shared by all five requests and nulled in onDestroy.
     */
    private CompositeDisposable                   disposables = new CompositeDisposable();
    private MyCollectContract.View view;

    public MyCollectPresent(MyCollectContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new MyCollectModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    /**
     * 收藏的场景列表
     */
    @Override
    public void loadCollectScenes() {
        // No params are sent. The collected scenes come back as CollectHomeEntity items, and
        // divide is ignored.
        disposables.add(((MyCollectContract.Model) model).requestCollectScenes(new ListResponseCallback<CollectHomeEntity>() {
            @Override
            public void onSuccess(List<CollectHomeEntity> data, ListDataEntity divide) {
                view.showCollectScenes(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                // Dismiss comes before onUpdateEvent on every failure path in this class.
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 新建场景
     */
    @Override
    public void addScenario(Map<String, String> params) {
        // This is a raw ResponseCallback, so data is an Object and is never read. Success only
        // calls showScenarioAdded.
        disposables.add(((MyCollectContract.Model) model).requestAddScenario(params,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        view.showScenarioAdded();
                    }

                    @Override
                    public void onFailureWithMessage(String message) {
                        view.dismissLoadingDialog();
                        view.onUpdateEvent(message);
                    }
        }));
    }


    /**
     * Takes the same params map as addScenario and deleteScenario. It differs only in the model
     * request it makes and the view method it calls on success.
     */
    @Override
    public void renameScenario(Map<String, String> params) {
        // Raw callback: the response body is ignored, and success only calls showScenarioRenamed.
        disposables.add(((MyCollectContract.Model) model).requestRenameScenario(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                view.showScenarioRenamed();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }


    /**
     * 删除场景
     */
    @Override
    public void deleteScenario(Map<String, String> params) {
        // The result is discarded. Success only calls showScenarioDeleted on the view.
        disposables.add(((MyCollectContract.Model) model).requestDeleteScenario(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                view.showScenarioDeleted();
            }
            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }
    /**
     * 收藏的车组列表
     */
    @Override
    public void loadLikeCrews() {
        view.showLoadingDialog();
        // No params are sent. The liked crews come back as MyLikeCrewEntity items, and only the
        // list reaches showLikeCrews.
        disposables.add(((MyCollectContract.Model) model).requestLikeCrews(new ListResponseCallback<MyLikeCrewEntity>() {
            @Override
            public void onSuccess(List<MyLikeCrewEntity> data, ListDataEntity divide) {
                view.showLikeCrews(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }
}
