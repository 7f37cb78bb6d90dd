/*
 * Presenter for the main screen. It fetches an upload token from the remote model and passes it to
 * the view, and on the first lifecycle stop it triggers one statistics upload. The request
 * subscription lives in a CompositeDisposable that getDisposables exposes and onDestroy releases.
 */
package com.rm.retail.home.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.common.analytics.NearMeStatisticsHelper;
import com.rm.retail.home.contract.MainContract;
import com.rm.retail.home.model.entity.TokenEntity;
import com.rm.retail.home.model.remote.MainModelImpl;

import io.reactivex.disposables.CompositeDisposable;

public class MainPresent extends MainContract.Present {

    private MainContract.MainView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public MainPresent(MainContract.MainView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void createModel() {
        super.createModel();
        model = new MainModelImpl();
    }

    /**
     * Returns the live set, or null once onDestroy has run.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    // set on the first stop so the upload runs only once
    private boolean isStopped = false;

    @Override
    public void onStop(LifecycleOwner owner) {
        // The base onStop always runs first, and the one-time upload follows only on the first
        // stop.
        super.onStop(owner);
        if (!isStopped) {
            isStopped = true;
            NearMeStatisticsHelper.uploadStatistics();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void loadQiniuToken() {
        disposables.add(model.fetchQiniuToken(new ResponseCallback<TokenEntity>() {
            @Override
            public void onSuccess(TokenEntity tokenEntity) {
                view.showQiniuToken(tokenEntity);
            }

            @Override
            public void onFailureWithMessage(String message) {
                // A failure goes only to onUpdateEvent and showQiniuToken is not called, so no
                // token is delivered for that attempt.
                view.onUpdateEvent(message);
            }
        }));
    }
}
