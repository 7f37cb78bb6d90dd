/*
 * Holds one recommended stage's id, title, address and picture URL. The id is 0 and the strings
 * are null until set.
 */
package com.rm.retail.home.model.entity;

/**
 * 首页推荐现场
 */
public class HomeRecommendListEntity {

    /**
     * An int, so an item whose id was never set cannot be told apart from one with id 0.
     */
    private int id;
    private String title;
    private String address;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
