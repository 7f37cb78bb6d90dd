/*
 * Describes the more-services screen, a single round trip. loadServices takes no input, and the
 * Model's requestServices reports through a ListResponseCallback. The View receives either a list
 * of MoreServiceEntity through showServices or a message through showError, which does nothing by
 * default.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.MoreServiceEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface MoreServiceContract {

    interface View extends BaseView {

        void showServices(List<MoreServiceEntity> serviceEntities);

        default void showError(String message) {}

    }

    interface Model<T> extends MvpMarker {

        Disposable requestServices(ListResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        public abstract void loadServices();
    }
}
