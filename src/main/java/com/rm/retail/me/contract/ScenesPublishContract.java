package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Binds the scene-publishing screen: categories, sub-categories and the publish request.
 */
public interface ScenesPublishContract {

    interface View extends BaseView {

        void showCategory(CategoryEntity categoryEntity);

        void showSubCategories(List<SubCategoryEntity> subCategoryEntities);

        void showPublishSuccess();

        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        Disposable requestCategories(ResponseCallback<T> responseCallback);

        /**
         * Sub-categories report through a ListResponseCallback, not a plain ResponseCallback.
         */
        Disposable requestSubCategories(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);

        /**
         * Publishing is given the scene as a JSON string, not a parameter map.
         */
        Disposable requestPublishScene(String sceneJson, ResponseCallback<T> responseCallback);
    }

    /**
     * Model is bound without a type argument, so T goes unchecked in presenter subclasses.
     */
    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void loadCategories();

        public abstract void publishScene(String sceneJson);

        public abstract void loadSubCategories(Map<String, String> requestParams);
    }
}
