/*
 * Holds one recommendation entry made of reqId, a file name and a stage count, all plain fields
 * with no checks; the two ints read 0 when never set.
 */
package com.rm.retail.me.model.entity;

/**
 * 推荐
 */
public class RecommendEntity {

    private int reqId;
    private String fileName;
    private int totalStage;

    public int getReqId() {
        return reqId;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getTotalStage() {
        return totalStage;
    }

    public void setTotalStage(int totalStage) {
        this.totalStage = totalStage;
    }
}
