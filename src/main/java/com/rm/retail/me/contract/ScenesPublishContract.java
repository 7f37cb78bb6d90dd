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
 * Binds the scene-publishing screen: categories, image upload and the publish request.
 */
public interface ScenesPublishContract {

    interface View2 extends BaseView {

        void showCategory(CategoryEntity categoryEntity);

        void showSubCategories(List<SubCategoryEntity> subCategoryEntities);

        void hideProgress();

        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        Disposable requestCategories(ResponseCallback<T> responseCallback);

        /**
         * Publishing reports through a ListResponseCallback, not a plain ResponseCallback.
         */
        Disposable requestPublishScene(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);

        /**
         * The upload is given a local path string, not a parameter map.
         */
        Disposable requestUploadImage(String sceneLocalUrl, ResponseCallback<T> responseCallback);
    }

    /**
     * Model is bound without a type argument, so T goes unchecked in presenter subclasses.
     */
    abstract class Present extends BasePresent<View2, Model> {

        public Present(View2 view) {
            super(view);
        }

        public abstract void loadCategories();

        public abstract void uploadImage(String sceneLocalUrl);

        public abstract void publishScene(Map<String, String> requestParams);
    }
}
