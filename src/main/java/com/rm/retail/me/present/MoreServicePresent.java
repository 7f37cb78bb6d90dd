/*
 * Presenter for the more-services page, with one request. loadServices opens the loading dialog,
 * fetches the service list through MoreServiceModel and tracks the call in a CompositeDisposable,
 * which onDestroy hands to RxBus and nulls. Both callbacks close the dialog first, then show the
 * list or the failure message.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.me.contract.MoreServiceContract;
import com.rm.retail.me.model.api.MoreServiceModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MoreServicePresent extends MoreServiceContract.Present {

    private CompositeDisposable                        disposables = new CompositeDisposable();
    private MoreServiceContract.View view;

    public MoreServicePresent(MoreServiceContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new MoreServiceModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }


    /**
     * 请求服务数据
     */
    @Override
    public void loadServices() {
        view.showLoadingDialog();
        // The callback is raw, so data arrives as an untyped List and goes to showServices with no
        // check on its element type. divide is ignored.
        disposables.add(((MoreServiceContract.Model) model).requestServices(new ListResponseCallback() {
            @Override
            public void onSuccess(List data, ListDataEntity divide) {
                view.dismissLoadingDialog();
                view.showServices(data);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));
    }


}
