/*
 * Describes the message list screen. loadMessages takes a parameter map and an isLoadMore flag,
 * and the View's showMessages receives a flag of the same name with each list. markMessageRead
 * goes with requestMarkMessageRead and showMessageRead.
 */
package com.rm.retail.me.contract;

import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.app.mvp.BaseView;
import com.rm.retail.app.mvp.MvpMarker;
import com.rm.retail.me.model.entity.MessageListEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface MessageContract {

    interface View extends BaseView {

        void showMessageRead();

        void showMessages(List<MessageListEntity> messageEntities, boolean isLoadMore);

        /**
         * Empty by default, so a view that does not override it ignores failures.
         */
        default void showError(String message) {}
    }

    interface Model<T> extends MvpMarker {

        /**
         * List results come through a ListResponseCallback; marking read uses a plain
         * ResponseCallback.
         */
        Disposable requestMessages(Map<String, String> requestParams, ListResponseCallback<T> responseCallback);

        /**
         * Marking read is keyed by the message id alone.
         */
        Disposable requestMarkMessageRead(String messageId, ResponseCallback<T> responseCallback);
    }

    abstract class Present extends BasePresent<View, Model> {

        public Present(View view) {
            super(view);
        }

        /**
         * requestMessages has no isLoadMore parameter, so any value passed on to showMessages has
         * to be kept by the presenter.
         */
        public abstract void loadMessages(Map<String, String> requestParams, boolean isLoadMore);

        public abstract void markMessageRead(String messageId);

    }
}
