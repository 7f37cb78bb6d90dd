/*
 * Pairs four presenter actions with four Model requests, each returning a Disposable:
 * loadResponseInfo, loadNeedDetail, loadNeedListPaged and deleteNeed. The results reach the View
 * as a response list, a single NeedDetailEntity, a page of NeedListEntity items with its load-more
 * flag, or a deletion notice.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Binds the needs screens: list, detail and responses, plus deletion.
 */
public interface NeedContract {

    interface View extends BaseView {

        void showNeedDeleted();

        void showNeedDetail(NeedDetailEntity needDetailEntity);

        void showResponse(List<ResponseInfoEntity> responseInfoEntityList);

        void showNeedList(List<NeedListEntity> needListEntities, boolean isLoadMore);
    }

    interface Model<T> extends MvpMarker {

        /**
         * Response info takes no parameters and arrives through a ListResponseCallback.
         */
        Disposable requestResponseInfo(ListResponseCallback<T> responseCallback);

        Disposable requestNeedDetail(Map<String, String> requestParams, ResponseCallback<T> responseCallback);

        /**
         * Takes no load-more flag, unlike the presenter's paged load.
         */
        Disposable requestNeedListPage(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);

        /**
         * Deletion and detail both take a parameter map and report through a plain
         * ResponseCallback. The two list requests use a ListResponseCallback instead.
         */
        Disposable requestDeleteNeed(Map<String, String> requestParams, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        /**
         * Takes no arguments, so every call asks for the same response info.
         */
        public abstract void loadResponseInfo();

        public abstract void loadNeedDetail(Map<String, String> requestParams);

        /**
         * The paged load carries isLoadMore, which it hands back with the page.
         */
        public abstract void loadNeedListPaged(Map<String, String> requestParams, boolean isLoadMore);

        public abstract void deleteNeed(Map<String, String> requestParams);
    }
}
