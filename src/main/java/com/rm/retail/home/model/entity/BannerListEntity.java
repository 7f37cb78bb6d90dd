/*
 * Holds a single picture URL for one banner item, null until set.
 */
package com.rm.retail.home.model.entity;

/**
 * 首页轮播图
 */
public class BannerListEntity {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
