/*
 * Holds one row of the user's stage list: id, name, image addresses and the int processStatus, a
 * subset of the fields in ScenesDetailEntity.
 */
package com.rm.retail.me.model.entity;

import java.util.List;

/**
 * 我的现场列表项
 */
public class ScenesListEntity {

    private int id;
    private String name;
    /**
     * Stays null if never set, so a row without images may have no list at all.
     */
    private List<String> picUrlList;
    private int processStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }
}
