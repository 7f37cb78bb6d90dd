/*
 * Holds one message: an id string, title, content, creation time as text and a read flag.
 */
package com.rm.retail.me.model.entity;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageListEntity implements Serializable {

    /**
     * Every field is a String or an int, so the whole object can be written with Java
     * serialization, for example into an Android Intent extra or Bundle.
     */
    private String uuid;
    private String title;
    private String content;
    private String createTime;
    /**
     * 0 when never set; this class gives no meaning to other values.
     */
    private int isRead;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
