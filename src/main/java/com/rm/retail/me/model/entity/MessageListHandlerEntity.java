/*
 * Wraps a message page two levels deep. The list sits at getData().getData(), and either level can
 * be null, so each needs a check before use.
 */
package com.rm.retail.me.model.entity;

import java.util.List;

/**
 * 消息列表回复，列表在data.data下
 */
public class MessageListHandlerEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 分页数据
     */
    public static class DataBean {

        private List<MessageListEntity> data;

        public List<MessageListEntity> getData() {
            return data;
        }

        public void setData(List<MessageListEntity> data) {
            this.data = data;
        }
    }
}
