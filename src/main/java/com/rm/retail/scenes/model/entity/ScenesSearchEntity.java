/*
 * Holds one search hit: id, name, image addresses and two int flags. It has the same shape as
 * RecommendChildEntity.StageListBean, without that class's stageId and single picUrl.
 */
package com.rm.retail.scenes.model.entity;

import java.util.List;

/**
 * 搜索到的现场
 */
public class ScenesSearchEntity {

    private int id;
    private String name;
    private List<String> picUrlList;
    /**
     * ifCollect and ifMyLikeStage are ints that read 0 when unset; nothing in this class gives
     * their values a meaning.
     */
    private int ifCollect;
    private int ifMyLikeStage;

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

    public int getIfCollect() {
        return ifCollect;
    }

    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    public int getIfMyLikeStage() {
        return ifMyLikeStage;
    }

    public void setIfMyLikeStage(int ifMyLikeStage) {
        this.ifMyLikeStage = ifMyLikeStage;
    }
}
