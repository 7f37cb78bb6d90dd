/*
 * Presenter for recommended scenes, loaded in two levels through RecommendScenesModel.
 * loadRecommendTypes fetches the top-level categories, and loadRecommendScenes fetches a page of
 * scenes for the params given. Both subscriptions join one CompositeDisposable, which onDestroy
 * hands to RxBus and nulls, so neither call is valid after that. Neither call shows or dismisses a
 * loading dialog, and failures only reach onUpdateEvent.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.me.contract.RecommendScenesContract;
import com.rm.retail.me.model.api.RecommendScenesModel;
import com.rm.retail.me.model.entity.RecommendChildEntity;
import com.rm.retail.me.model.entity.RecommendEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

/**
 * 推荐场景Present
 */

public class RecommendPresent extends RecommendScenesContract.Present {

    /**
     * One set for both requests, passed to RxBus and dropped in onDestroy.
     */
    private CompositeDisposable                          disposables = new CompositeDisposable();
    private RecommendScenesContract.View view;

    public RecommendPresent(RecommendScenesContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Set here so that the casts in both load methods find a RecommendScenesContract.Model.
        model = new RecommendScenesModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    /**
     * 请求推荐场景的一级目录
     */
    @Override
    public void loadRecommendTypes() {
        // This takes no params. The list of RecommendEntity goes to showRecommendTypes, and
        // divide is ignored.
        disposables.add(((RecommendScenesContract.Model) model).requestRecommendTypes(new ListResponseCallback<RecommendEntity>() {
            @Override
            public void onSuccess(List<RecommendEntity> data, ListDataEntity divide) {
                view.showRecommendTypes(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 请求推荐的场景列表
     */
    @Override
    public void loadRecommendScenes(Map<String, String> params) {

        // Which category and page get loaded depends entirely on params, and the callback keeps no
        // state. The RecommendChildEntity list goes to showRecommendChildren, and divide is
        // ignored.
        disposables.add(((RecommendScenesContract.Model) model).requestRecommendScenesPage(params,
                new ListResponseCallback<RecommendChildEntity>() {
                    @Override
                    public void onSuccess(List<RecommendChildEntity> data, ListDataEntity divide) {
                        view.showRecommendChildren(data);
                    }

                    @Override
                    public void onFailureWithMessage(String message) {
                        view.onUpdateEvent(message);
                    }
                }));
    }
}
