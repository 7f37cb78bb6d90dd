/*
 * Loads the home screen's banner list and recommendation list through a remote model and pushes
 * each result to the view. Both loads show the loading dialog before the request and dismiss it in
 * both the success and the failure callback, so each request pairs one show with one dismiss. A
 * failure runs the callback's inherited failure handling and then reports the message through
 * showError. Request subscriptions collect in one CompositeDisposable that onDestroy releases.
 */
package com.rm.retail.home.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.home.contract.HomeContract;
import com.rm.retail.home.model.entity.BannerListEntity;
import com.rm.retail.home.model.entity.HomeRecommendListEntity;
import com.rm.retail.home.model.remote.HomeModelImpl;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomePresent extends HomeContract.Present {

    private HomeContract.HomeView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public HomePresent(HomeContract.HomeView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void createModel() {
        super.createModel();
        model = new HomeModelImpl();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void loadBanners() {
        // Shown before the request starts, and each callback path below dismisses it before doing
        // anything else.
        view.showLoadingDialog();
        disposables.add(model.fetchBanners(new ListResponseCallback<BannerListEntity>() {
            @Override
            public void onSuccess(List<BannerListEntity> list, ListDataEntity dataEntity) {
                view.dismissLoadingDialog();
                view.showBanners(list);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                // Runs the inherited ListResponseCallback failure handling before the view reports
                // the message itself.
                super.onFailureWithMessage(message);
                view.showError(message);
            }
        }));
    }

    @Override
    public void loadRecommendList() {
        view.showLoadingDialog();
        // Uses the same show and dismiss pairing as loadBanners, and the paging entity passed to
        // onSuccess is ignored.
        disposables.add(model.fetchRecommendList(new ListResponseCallback<HomeRecommendListEntity>() {
            @Override
            public void onSuccess(List<HomeRecommendListEntity> list, ListDataEntity dataEntity) {
                view.dismissLoadingDialog();
                view.showRecommendList(list);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                super.onFailureWithMessage(message);
                view.showError(message);
            }
        }));
    }
}
