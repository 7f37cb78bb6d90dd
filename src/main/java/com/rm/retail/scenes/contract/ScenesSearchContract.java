/*
 * Defines how the scene search screen, its presenter and its data source talk to each other. The
 * view receives result lists, type and subcategory lists, and error text. The model starts each
 * fetch, returns its Disposable and reports through a ListResponseCallback. The abstract presenter
 * ties one ScenesSearchView to one ScenesSearchModel.
 */
package com.rm.retail.scenes.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.scenes.model.entity.RequestSearchEntity;
import com.rm.retail.scenes.model.entity.ScenesSearchEntity;
import com.rm.retail.scenes.model.entity.SubcategoryEntity;
import com.rm.retail.scenes.model.entity.TypeEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface ScenesSearchContract {

    interface ScenesSearchView extends BaseView {

        /**
         * isRefresh is the flag the caller gave to searchScenes, passed back unchanged with the
         * results it belongs to.
         */
        void showSearchResults(List<ScenesSearchEntity> scenesSearchEntities,boolean isRefresh);

        void showTypes(List<TypeEntity> types);

        void showAreaSubcategories(List<SubcategoryEntity> subcategories);

        void showClassifySubcategories(List<SubcategoryEntity> subcategories);

        /**
         * The presenter sends the error text of any failed fetch here.
         */
        void onUpdateEvent(String message);

    }

    interface ScenesSearchModel<T> extends MvpMarker {

        /**
         * Each fetch returns the Disposable of its request so the caller can hold it and cancel
         * it.
         */
        Disposable fetchStageList(RequestSearchEntity requestSearchEntity, ListResponseCallback<T> listResponseCallback);

        Disposable fetchTypeList(ListResponseCallback<T> listResponseCallback);

        Disposable fetchSubcategoryList(Map<String, String> params, ListResponseCallback<T> listResponseCallback);

    }


    /**
     * The model is used as a raw type here, so the callback element type is not fixed at this
     * level.
     */
    abstract class Present extends BasePresent<ScenesSearchView, ScenesSearchModel> {

        public Present(ScenesSearchView view) {
            super(view);
        }

        public abstract void searchScenes(RequestSearchEntity requestSearchEntity, boolean isRefresh);

        public abstract void loadTypes();

        /**
         * listType only chooses which view callback gets the result. It is not sent with the request.
         */
        public abstract void loadSubcategories(Map<String, String> params, int listType);
    }
}
