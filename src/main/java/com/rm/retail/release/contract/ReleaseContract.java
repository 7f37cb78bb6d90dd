package com.rm.retail.release.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Contract that ties the release screen's view, presenter and model together.
 */
public interface ReleaseContract {
    interface ReleaseView extends BaseView {

        //获取 所有大类目
        void showCategories(CategoryEntity entity);

        //获取 所有单类目
        void showSubCategories(List<SubCategoryEntity> data);

        //监听产品信息发布
        void onUpdateEvent(String message);

        //发布成功
        void onPublished();
    }

    //提供MVP的Presenter
    abstract class Present extends BasePresent<ReleaseView, ReleaseModel> {
        /**
         * The presenter is bound to its view at construction, and BasePresent holds the view and
         * model types.
         */
        public Present(ReleaseView view) {
            super(view);
        }

        public abstract void loadCategories();

        public abstract void publishRequest(String requestBody);

        /**
         * The map is sent as request parameters; the screens put the main type id under "id".
         */
        public abstract void loadSubCategories(Map<String, String> params);

    }

    //提供MVP的Model
    interface ReleaseModel<T> extends MvpMarker {

        //获取 大类目
        Disposable getCategories(ResponseCallback<T> callback);

        //获取 单类目
        Disposable getSubCategories(Map<String, String> params, ListResponseCallback<T> callback);

        //发布产品需求
        Disposable publishRequest(String requestBody, ResponseCallback<T> callback);
    }
}
