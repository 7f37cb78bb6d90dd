/*
 * Declares the MVP contract for the home screen, where the model fetches banners and a recommend
 * list with no parameters and the view gets each list plus an error message.
 */
package com.rm.retail.home.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.home.model.entity.BannerListEntity;
import com.rm.retail.home.model.entity.HomeRecommendListEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface HomeContract {

    interface HomeModel<T> extends MvpMarker {

        Disposable fetchBanners(final ListResponseCallback<T> callback);

        Disposable fetchRecommendList(final ListResponseCallback<T> callback);
    }

    /**
     * showError takes a plain message string, while the other two methods take entity lists rather
     * than raw responses.
     */
    interface HomeView extends BaseView {

        void showError(String errorMessage);

        void showBanners(List<BannerListEntity> bannerListResponse);

        void showRecommendList(List<HomeRecommendListEntity> recommendListEntities);

    }

    /**
     * Both load methods take no arguments, matching the parameterless model fetches.
     */
    abstract class Present extends BasePresent<HomeView, HomeModel> {

        public Present(HomeView mvpView) {
            super(mvpView);
        }

        public abstract void loadBanners();

        public abstract void loadRecommendList();

    }
}
