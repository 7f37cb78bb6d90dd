/*
 * Serializable bean that gathers one publish request: contact details, production facts such as
 * film name, director, companies, dates and crew size, plus lists of media URLs, attached files
 * and selected type ids. Every scalar is a String, including dates, budget and counts, so nothing
 * here parses or range-checks them. ReleaseFragment writes the four contact fields after
 * validating them and hands the object to ReleaseNeedActivity. Each setter stores the caller's
 * reference and each getter returns it as is, and every field starts null.
 */
package com.rm.retail.release.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, like both nested bean classes, so Java serialization can cover the whole object
 * graph as long as every list element type supports it too.
 */
public class PublishEntity implements Serializable {

    //　工作地点
    private String address;
    // 开始日期
    private String beginDate;
    //　预算
    private String budget;
    private String filmingStarted;
    private String contactPeople;
    private String continueDay;
    private String description;
    private String director;
    private String exeCompany;
    private String filmName;
    private String filmType;
    /**
     * Crew car and people counts are text, so null and an empty string are both possible and are
     * not the same value.
     */
    private String groupCarNumber;
    private String groupPeopleNumber;
    private String job;
    private String mail;
    private String otherReq;
    private String performer;
    private String prepareDate;
    private String prodCompany;
    private String shootDay;
    /**
     * The main type id is a single String, while sub-type ids live in the wildcard list below and
     * again per main type inside stageTypeList.
     */
    private String stageMainTypeId;
    private String telephone;
    /**
     * Attachments as name and URL pairs, kept apart from picUrlList, which holds bare URL strings.
     */
    private List<FileUrlListBean> fileUrlList;
    private List<String> picUrlList;
    /**
     * playPlatform, seriesType and style hold integer ids whose meaning is defined outside this
     * class.
     */
    private List<Integer> playPlatform;
    private List<Integer> seriesType;
    /**
     * Declared List<?>, so any element type is accepted and readers must cast each element
     * themselves; no type check happens on set or get.
     */
    private List<?> stageSubTypeId;
    private List<StageTypeListBean> stageTypeList;
    private List<Integer> style;
    /**
     * Also a wildcard list, unlike picUrlList, which is typed to String.
     */
    private List<?> videoUrl;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getFilmingStarted() {
        return filmingStarted;
    }

    public void setFilmingStarted(String filmingStarted) {
        this.filmingStarted = filmingStarted;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public String getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(String continueDay) {
        this.continueDay = continueDay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getExeCompany() {
        return exeCompany;
    }

    public void setExeCompany(String exeCompany) {
        this.exeCompany = exeCompany;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public String getGroupCarNumber() {
        return groupCarNumber;
    }

    public void setGroupCarNumber(String groupCarNumber) {
        this.groupCarNumber = groupCarNumber;
    }

    public String getGroupPeopleNumber() {
        return groupPeopleNumber;
    }

    public void setGroupPeopleNumber(String groupPeopleNumber) {
        this.groupPeopleNumber = groupPeopleNumber;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getOtherReq() {
        return otherReq;
    }

    public void setOtherReq(String otherReq) {
        this.otherReq = otherReq;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getPrepareDate() {
        return prepareDate;
    }

    public void setPrepareDate(String prepareDate) {
        this.prepareDate = prepareDate;
    }

    public String getProdCompany() {
        return prodCompany;
    }

    public void setProdCompany(String prodCompany) {
        this.prodCompany = prodCompany;
    }

    public String getShootDay() {
        return shootDay;
    }

    public void setShootDay(String shootDay) {
        this.shootDay = shootDay;
    }

    public String getStageMainTypeId() {
        return stageMainTypeId;
    }

    public void setStageMainTypeId(String stageMainTypeId) {
        this.stageMainTypeId = stageMainTypeId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public List<FileUrlListBean> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<FileUrlListBean> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<Integer> getPlayPlatform() {
        return playPlatform;
    }

    public void setPlayPlatform(List<Integer> playPlatform) {
        this.playPlatform = playPlatform;
    }

    public List<Integer> getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(List<Integer> seriesType) {
        this.seriesType = seriesType;
    }

    /**
     * Through the wildcard type a caller can only add null, but it can still clear or remove
     * elements of the shared list.
     */
    public List<?> getStageSubTypeId() {
        return stageSubTypeId;
    }

    public void setStageSubTypeId(List<?> stageSubTypeId) {
        this.stageSubTypeId = stageSubTypeId;
    }

    public List<StageTypeListBean> getStageTypeList() {
        return stageTypeList;
    }

    public void setStageTypeList(List<StageTypeListBean> stageTypeList) {
        this.stageTypeList = stageTypeList;
    }

    public List<Integer> getStyle() {
        return style;
    }

    public void setStyle(List<Integer> style) {
        this.style = style;
    }

    public List<?> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(List<?> videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Pairs a display file name with its URL; both are plain strings and either may be null.
     */
    public static class FileUrlListBean implements Serializable {

        private String fileName;
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    /**
     * One selected main stage type: its name and id as strings, the chosen sub-type ids as
     * integers, SubCategoryEntity items under sceneTwo and extra labels in stageType2.
     */
    public static class StageTypeListBean implements Serializable {

        private String stageMainType;
        private String stageMainTypeId;
        /**
         * Unlike the outer stageSubTypeId, this list is typed to Integer.
         */
        private List<Integer> stageSubTypeId;
        /**
         * Same name and element type as the sceneTwo field of FunctionalScenarioEntity, but here
         * the accessors keep the name sceneTwo.
         */
        private List<SubCategoryEntity> sceneTwo;
        private List<String> stageType2;

        public String getStageMainTypeId() {
            return stageMainTypeId;
        }

        public void setStageMainTypeId(String stageMainTypeId) {
            this.stageMainTypeId = stageMainTypeId;
        }

        public String getStageMainType() {
            return stageMainType;
        }

        public void setStageMainType(String stageMainType) {
            this.stageMainType = stageMainType;
        }

        public List<Integer> getStageSubTypeId() {
            return stageSubTypeId;
        }

        public void setStageSubTypeId(List<Integer> stageSubTypeId) {
            this.stageSubTypeId = stageSubTypeId;
        }

        public List<SubCategoryEntity> getSceneTwo() {
            return sceneTwo;
        }

        public void setSceneTwo(List<SubCategoryEntity> sceneTwo) {
            this.sceneTwo = sceneTwo;
        }

        public List<String> getStageType2() {
            return stageType2;
        }

        public void setStageType2(List<String> stageType2) {
            this.stageType2 = stageType2;
        }
    }
}
