/*
 * Groups collected stages under one type. The outer object carries the type's id and name, and
 * each StageListBean in stageList carries one stage's id, name and picture URL.
 */
package com.rm.retail.me.model.entity;

import java.util.List;

/**
 * 场景下的收藏类型及其现场
 */
public class CollectScenesEntity {

    private int id;
    private String typeName;
    /**
     * Null until set. getStageList hands back this same list, so callers that add or remove items
     * change this object.
     */
    private List<StageListBean> stageList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<StageListBean> getStageList() {
        return stageList;
    }

    public void setStageList(List<StageListBean> stageList) {
        this.stageList = stageList;
    }

    /**
     * 收藏的一个现场
     */
    public static class StageListBean {

        /**
         * 0 when never set, as with the outer id.
         */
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
}
