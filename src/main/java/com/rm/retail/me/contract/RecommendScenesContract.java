/*
 * Describes the recommended-scenes screen on two levels. loadRecommendTypes has the View's
 * showRecommendTypes for a list of RecommendEntity. loadRecommendScenes takes a parameter map
 * meant for the paged requestRecommendScenesPage, and the View has showRecommendChildren for a
 * list of RecommendChildEntity. Both Model requests report through a ListResponseCallback and
 * return a Disposable.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.RecommendChildEntity;
import com.rm.retail.me.model.entity.RecommendEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface RecommendScenesContract {

    interface View extends BaseView {

        void showRecommendTypes(List<RecommendEntity> recommendEntities);

        void showRecommendChildren(List<RecommendChildEntity> recommendChildEntities);

        /**
         * Empty by default, so a view that does not override it ignores errors.
         */
        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        Disposable requestRecommendTypes(ListResponseCallback<T> responseCallback);

        Disposable requestRecommendScenesPage(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        /**
         * Takes no parameters, so every call loads the same list.
         */
        public abstract void loadRecommendTypes();

        public abstract void loadRecommendScenes(Map<String, String> requestParams);
    }
}
