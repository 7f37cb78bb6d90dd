/*
 * Holds every field of one need as read back for display and editing: contact, film, schedule,
 * crew size, budget, credits, attachments, status and stage types. Platform, series type and style
 * each appear twice, once as text and once as an id list, and the two copies are separate fields
 * that nothing here keeps in step. All members are plain fields with accessors, and no method
 * computes or validates anything.
 */
package com.rm.retail.me.model.entity;

import com.rm.retail.release.model.entity.FileUrlListBean;
import java.io.Serializable;
import java.util.List;

/**
 * 需求详情（平台、类型、风格为显示文字，对应的id在*List中）
 */
public class NeedDetailEntity implements Serializable {

    /**
     * id, userId and operateAdminId are ints, so any of them that was never set reads as 0.
     */
    private int id;
    private int userId;
    private int operateAdminId;
    private String contactPeople;
    private String job;
    private String telephone;
    private String mail;
    private String filmName;
    /**
     * An int here but a String in NeedUpdateEntity, so copying it across needs a conversion; for
     * example, String.valueOf(2) gives "2".
     */
    private int filmType;
    /**
     * Setting seriesType does not change seriesTypeList, nor the reverse, so code that edits one
     * must update the other itself.
     */
    private String seriesType;
    /**
     * Its element type matches NeedUpdateEntity.seriesType, which takes a List<Integer>, while the
     * String seriesType here has no counterpart there.
     */
    private List<Integer> seriesTypeList;
    private String playPlatform;
    /**
     * Like seriesTypeList, this is kept apart from its text field. NeedUpdateEntity has both
     * playPlatform and playPlatformList as List<Integer>, and either can take this list's type.
     */
    private List<Integer> playPlatformList;
    private String style;
    /**
     * The id list for style, matching the List<Integer> style field in NeedUpdateEntity.
     */
    private List<Integer> styleList;
    private String address;
    /**
     * Dates are kept as Strings in whatever format they were set; nothing here parses or compares
     * them.
     */
    private String prepareDate;
    private String beginDate;
    /**
     * An int here and a String in NeedUpdateEntity, like filmType.
     */
    private int filmingStarted;
    /**
     * continueDay and shootDay are text, not numbers, so adding or comparing them needs parsing
     * first.
     */
    private String continueDay;
    private String shootDay;
    /**
     * Both crew counts are ints here but Strings in NeedUpdateEntity. A value of 15 becomes "15"
     * when copied through String.valueOf, and an unset count becomes "0", not null.
     */
    private int groupPeopleNumber;
    private int groupCarNumber;
    /**
     * budget is text, so its amount and unit are whatever string was set.
     */
    private String budget;
    private String description;
    private String director;
    private String performer;
    private String prodCompany;
    private String exeCompany;
    private String otherReq;
    /**
     * Null until set. The list getters return the stored list itself, not a copy, so changes made
     * through a getter show in this object.
     */
    private List<String> picUrlList;
    /**
     * Uses the same FileUrlListBean class as NeedUpdateEntity, so this list can be set there as
     * is. Serializing the whole entity succeeds only if the list objects and their FileUrlListBean
     * elements are serializable.
     */
    private List<FileUrlListBean> fileUrlList;
    /**
     * Starts at 0 like the other int fields, so an unset status is indistinguishable from 0.
     */
    private int reqStatus;
    /**
     * Items are NeedDetailEntity.StageTypeListBean, a different class from
     * NeedUpdateEntity.StageTypeListBean, so the list cannot be assigned across; each item has to
     * be copied into the other type.
     */
    private List<StageTypeListBean> stageTypeList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOperateAdminId() {
        return operateAdminId;
    }

    public void setOperateAdminId(int operateAdminId) {
        this.operateAdminId = operateAdminId;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public int getFilmType() {
        return filmType;
    }

    public void setFilmType(int filmType) {
        this.filmType = filmType;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public List<Integer> getSeriesTypeList() {
        return seriesTypeList;
    }

    public void setSeriesTypeList(List<Integer> seriesTypeList) {
        this.seriesTypeList = seriesTypeList;
    }

    public String getPlayPlatform() {
        return playPlatform;
    }

    public void setPlayPlatform(String playPlatform) {
        this.playPlatform = playPlatform;
    }

    public List<Integer> getPlayPlatformList() {
        return playPlatformList;
    }

    public void setPlayPlatformList(List<Integer> playPlatformList) {
        this.playPlatformList = playPlatformList;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<Integer> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<Integer> styleList) {
        this.styleList = styleList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrepareDate() {
        return prepareDate;
    }

    public void setPrepareDate(String prepareDate) {
        this.prepareDate = prepareDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public int getFilmingStarted() {
        return filmingStarted;
    }

    public void setFilmingStarted(int filmingStarted) {
        this.filmingStarted = filmingStarted;
    }

    public String getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(String continueDay) {
        this.continueDay = continueDay;
    }

    public String getShootDay() {
        return shootDay;
    }

    public void setShootDay(String shootDay) {
        this.shootDay = shootDay;
    }

    public int getGroupPeopleNumber() {
        return groupPeopleNumber;
    }

    public void setGroupPeopleNumber(int groupPeopleNumber) {
        this.groupPeopleNumber = groupPeopleNumber;
    }

    public int getGroupCarNumber() {
        return groupCarNumber;
    }

    public void setGroupCarNumber(int groupCarNumber) {
        this.groupCarNumber = groupCarNumber;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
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

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getProdCompany() {
        return prodCompany;
    }

    public void setProdCompany(String prodCompany) {
        this.prodCompany = prodCompany;
    }

    public String getExeCompany() {
        return exeCompany;
    }

    public void setExeCompany(String exeCompany) {
        this.exeCompany = exeCompany;
    }

    public String getOtherReq() {
        return otherReq;
    }

    public void setOtherReq(String otherReq) {
        this.otherReq = otherReq;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<FileUrlListBean> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<FileUrlListBean> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public int getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(int reqStatus) {
        this.reqStatus = reqStatus;
    }

    public List<StageTypeListBean> getStageTypeList() {
        return stageTypeList;
    }

    public void setStageTypeList(List<StageTypeListBean> stageTypeList) {
        this.stageTypeList = stageTypeList;
    }

    /**
     * 一个主类型及其子类型id
     */
    public static class StageTypeListBean implements Serializable {

        /**
         * Defaults to 0 when unset.
         */
        private int stageMainTypeId;
        /**
         * stageSubTypeId and stageSubTypeIdList are both List<Integer> but independent fields;
         * setting one leaves the other as it was.
         */
        private List<Integer> stageSubTypeId;
        private List<Integer> stageSubTypeIdList;

        public int getStageMainTypeId() {
            return stageMainTypeId;
        }

        public void setStageMainTypeId(int stageMainTypeId) {
            this.stageMainTypeId = stageMainTypeId;
        }

        public List<Integer> getStageSubTypeId() {
            return stageSubTypeId;
        }

        public void setStageSubTypeId(List<Integer> stageSubTypeId) {
            this.stageSubTypeId = stageSubTypeId;
        }

        public List<Integer> getStageSubTypeIdList() {
            return stageSubTypeIdList;
        }

        public void setStageSubTypeIdList(List<Integer> stageSubTypeIdList) {
            this.stageSubTypeIdList = stageSubTypeIdList;
        }
    }
}
