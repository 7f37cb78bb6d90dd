/*
 * Holds one titled group of recommended stages: a title string and a list of nested StageListBean
 * items, each with its ids, name, images and two int flags.
 */
package com.rm.retail.me.model.entity;

import java.util.List;

/**
 * 推荐详情：一组推荐现场
 */
public class RecommendChildEntity {

    private String stageTitleCh;
    private List<StageListBean> stageList;

    public String getStageTitleCh() {
        return stageTitleCh;
    }

    public void setStageTitleCh(String stageTitleCh) {
        this.stageTitleCh = stageTitleCh;
    }

    public List<StageListBean> getStageList() {
        return stageList;
    }

    public void setStageList(List<StageListBean> stageList) {
        this.stageList = stageList;
    }

    /**
     * 推荐的一个现场
     */
    public static class StageListBean {

        private int id;
        /**
         * Each item has both its own id and a stageId; they are separate ints, and both are 0 when
         * absent.
         */
        private int stageId;
        private String name;
        /**
         * A single picUrl sits beside picUrlList, and nothing here keeps it equal to any entry of
         * the list.
         */
        private String picUrl;
        private List<String> picUrlList;
        /**
         * ifCollect and ifMyLikeStage are ints rather than booleans, so they read 0 when unset;
         * nothing in this class gives their values a meaning.
         */
        private int ifCollect;
        private int ifMyLikeStage;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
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
}
