/*
 * Loads the user's message list and marks messages read, and both calls use the path
 * /api/operation/user/message. The list call parses its reply itself with JsonUtils into a
 * MessageListHandlerEntity and unwraps two levels of data before it calls onSuccess. The mark-read
 * call goes through ResponseParser.parseResponse instead. Errors from either call reach the
 * callback as getErrorMessage() text, and each Disposable is returned to the caller.
 */
package com.rm.retail.me.model.api;

import com.rm.base.network.HttpManager;
import com.rm.base.network.JsonUtils;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.me.contract.MessageContract;
import com.rm.retail.me.model.entity.MessageListHandlerEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class MessageModel implements MessageContract.Model {
    @Override
    public Disposable requestMessages(Map params, final ListResponseCallback callback) {

        // The list is read with a GET plus query params. The same path is used with PUT for
        // marking a message read.
        Disposable subscription = HttpManager.getInstance().getWithParams("/api/operation/user/message", params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // This path skips ResponseParser, so no status inside the body is checked
                        // here. Only the nested data objects decide success.
                        MessageListHandlerEntity messageEntity = JsonUtils.parseObject(response,
                                MessageListHandlerEntity.class);

                        // Both the entity and its outer data must be non-null. A body with no data
                        // object fails with the fixed text below, but an outer data whose inner
                        // list is null still counts as success and passes null on.
                        if (messageEntity != null && messageEntity.getData() != null) {
                            // From this path the second onSuccess argument is always null.
                            callback.onSuccess(messageEntity.getData().getData(), null);
                        } else {
                            // The fixed text, trailing space included, is what the callback
                            // receives when parsing yields no data.
                            callback.onFailureWithMessage("unknown error ");
                        }
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }

    @Override
    public Disposable requestMarkMessageRead(String ids, final ResponseCallback callback) {
        // ids is handed to putPath exactly as given, so the caller must already have put several
        // ids into the form the server expects.
        Disposable subscription = HttpManager.getInstance().putPath("/api/operation/user/message", ids)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        ResponseParser.parseResponse(response, callback);
                    }
                }, new NetworkErrorHandler() {
                    @Override
                    public void onError(LocalException e) {
                        callback.onFailureWithMessage(e.getErrorMessage());
                    }
                });
        return subscription;
    }
}
