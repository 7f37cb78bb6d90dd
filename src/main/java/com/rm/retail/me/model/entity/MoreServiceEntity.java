/*
 * Holds one service's name, description, logo URL and a list of picture URLs.
 */
package com.rm.retail.me.model.entity;

import java.util.List;

/**
 * 更多服务
 */
public class MoreServiceEntity {

    /**
     * Strings are kept as given; nothing here trims or checks them.
     */
    private String name;
    private String description;
    private String serviceLogoUrl;
    /**
     * Null until set. The getter returns the stored list itself, so a caller that modifies it
     * changes this object.
     */
    private List<String> servicePicUrlList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServiceLogoUrl() {
        return serviceLogoUrl;
    }

    public void setServiceLogoUrl(String serviceLogoUrl) {
        this.serviceLogoUrl = serviceLogoUrl;
    }

    public List<String> getServicePicUrlList() {
        return servicePicUrlList;
    }

    public void setServicePicUrlList(List<String> servicePicUrlList) {
        this.servicePicUrlList = servicePicUrlList;
    }
}
