/*
 * Holds one piece of review feedback: its type as a String, its processStatus as an int and its
 * text content.
 */
package com.rm.retail.me.model.entity;

/**
 * 审核反馈信息
 */
public class ResponseInfoEntity {

    private String type;
    /**
     * This is the same int form processStatus has in ScenesDetailEntity and ScenesListEntity, and
     * it is 0 when never set.
     */
    private int processStatus;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
