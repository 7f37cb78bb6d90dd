/*
 * Holds one liked stage's id, name and picture URL. It has the same three fields as
 * CollectScenesEntity.StageListBean but is a separate type, so one cannot be assigned to the
 * other.
 */
package com.rm.retail.me.model.entity;

/**
 * 我喜欢的现场
 */
public class MyLikeCrewEntity {

    private int id;
    private String name;
    private String picUrl;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
