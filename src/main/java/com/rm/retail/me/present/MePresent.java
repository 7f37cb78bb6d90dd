/*
 * Presenter for the personal-center home page, with two requests through MeModel. loadUserInfo
 * fetches a UserEntity for showUserInfo, and updateUserInfo sends edited fields and then calls
 * showUserInfoUpdated. Both subscriptions go into one CompositeDisposable, which getDisposables
 * also exposes and which onDestroy hands to RxBus before nulling. Only updateUserInfo touches the
 * loading dialog, and on both of its paths it dismisses the dialog after the view call, not
 * before.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.me.contract.MeContract;
import com.rm.retail.me.model.api.MeModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * 个人中心主页Present
 */
public class MePresent extends MeContract.Present {

    private CompositeDisposable                 disposables = new CompositeDisposable();
    private MeContract.View view;

    public MePresent(MeContract.View view) {
        super(view);
        this.view = view;
    }

    /**
     * Returns the live set, not a copy, so a caller can add to it or clear it. After onDestroy it
     * returns null.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new MeModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        // From here on, loadUserInfo and updateUserInfo throw NullPointerException because the field is
        // null.
        disposables = null;
    }

    @Override
    public void loadUserInfo() {
        // The request takes no params, only the callback. A failure only reports the message and
        // does not touch any dialog.
        disposables.add(((MeContract.Model) model).requestUserInfo(new ResponseCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data) {
                view.showUserInfo(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    @Override
    public void updateUserInfo(Map<String, String> params) {
        disposables.add(((MeContract.Model) model).updateUserInfo(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                view.showUserInfoUpdated();
                view.dismissLoadingDialog();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
                view.dismissLoadingDialog();
            }
        }));
    }
}
