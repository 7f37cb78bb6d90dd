/*
 * Presenter for the message list. loadMessages fetches a page of MessageListEntity, and
 * markMessageRead marks one message by id; both go through MessageModel. Every subscription is
 * added to one CompositeDisposable, which onDestroy hands to RxBus and then nulls. Failures on
 * either call only go to onUpdateEvent, and no loading dialog is shown or dismissed here.
 */
package com.rm.retail.me.present;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.MessageContract;
import com.rm.retail.me.model.api.MessageModel;
import com.rm.retail.me.model.entity.MessageListEntity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class MessagePresent extends MessageContract.Present {

    /**
     * Holds the subscriptions of both requests until onDestroy.
     */
    private CompositeDisposable                     disposables = new CompositeDisposable();
    private MessageContract.View view;

    public MessagePresent(MessageContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new MessageModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        // loadMessages and markMessageRead throw NullPointerException after this line.
        disposables = null;
    }

    /**
     * 获取消息列表
     */
    @Override
    public void loadMessages(Map<String, String> params, boolean refresh) {
        // refresh is never sent to the model. The anonymous callback captures it and passes it
        // back with the list to showMessages, so the view can tell a refresh from a further page.
        // divide is ignored.
        disposables.add(((MessageContract.Model) model).requestMessages(params, new ListResponseCallback<MessageListEntity>() {
            @Override
            public void onSuccess(List<MessageListEntity> data, ListDataEntity divide) {
                view.showMessages(data, refresh);
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

    /**
     * 标记消息已读
     */
    @Override
    public void markMessageRead(String id) {
        // The id goes to the model as a single string, not as a params map.
        disposables.add(((MessageContract.Model) model).requestMarkMessageRead(id, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                // On success the view is only told the message is read. The list is not
                // reloaded here.
                view.showMessageRead();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.onUpdateEvent(message);
            }
        }));
    }

}
