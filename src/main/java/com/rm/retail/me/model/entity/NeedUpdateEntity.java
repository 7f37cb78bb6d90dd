/*
 * Holds the fields sent when a need is changed. It mirrors NeedDetailEntity, but the id lists sit
 * in the fields named like that class's text fields, and the counts, film type and started flag
 * are Strings. Only accessors are present, and every reference field left unset stays null.
 */
package com.rm.retail.me.model.entity;

import com.rm.retail.release.model.entity.FileUrlListBean;
import com.rm.retail.release.model.entity.PublishEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 修改需求请求体
 */
public class NeedUpdateEntity implements Serializable {

    /**
     * The need's id is the only int field, so if left unset it reads 0.
     */
    private int id;
    /**
     * Contact and credit fields are free text, passed through unchecked.
     */
    private String contactPeople;
    private String job;
    private String telephone;
    private String mail;
    private String filmName;
    /**
     * filmType, filmingStarted and both crew counts are Strings here, so any numeric value must
     * already be converted to text before it is set; nothing in this class checks that the text is
     * a number.
     */
    private String filmType;
    /**
     * seriesType, playPlatform and style hold id lists with the same element type as
     * NeedDetailEntity's seriesTypeList, playPlatformList and styleList.
     */
    private List<Integer> seriesType;
    private List<Integer> playPlatform;
    /**
     * playPlatform and playPlatformList are separate fields of the same type, so setting one
     * leaves the other null unless it is set too.
     */
    private List<Integer> playPlatformList;
    private List<Integer> style;
    private String address;
    /**
     * Date fields are plain text in whatever format the caller puts in.
     */
    private String prepareDate;
    private String beginDate;
    private String filmingStarted;
    private String continueDay;
    private String shootDay;
    private String groupPeopleNumber;
    private String groupCarNumber;
    /**
     * budget is a String both here and in NeedDetailEntity, so it copies across without
     * conversion.
     */
    private String budget;
    private String description;
    private String director;
    private String performer;
    private String prodCompany;
    private String exeCompany;
    private String otherReq;
    /**
     * The list fields store the reference passed to the setter, so later changes to that list show
     * in this object.
     */
    private List<String> picUrlList;
    /**
     * Has the same element type as NeedDetailEntity.fileUrlList, so that list can be set here
     * directly.
     */
    private List<FileUrlListBean> fileUrlList;
    /**
     * Holds this class's own StageTypeListBean items. Serializing the whole object succeeds only
     * if the assigned lists and their FileUrlListBean and StageTypeListBean items are
     * serializable.
     */
    private List<StageTypeListBean> stageTypeList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public List<Integer> getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(List<Integer> seriesType) {
        this.seriesType = seriesType;
    }

    public List<Integer> getPlayPlatform() {
        return playPlatform;
    }

    public void setPlayPlatform(List<Integer> playPlatform) {
        this.playPlatform = playPlatform;
    }

    public List<Integer> getPlayPlatformList() {
        return playPlatformList;
    }

    public void setPlayPlatformList(List<Integer> playPlatformList) {
        this.playPlatformList = playPlatformList;
    }

    public List<Integer> getStyle() {
        return style;
    }

    public void setStyle(List<Integer> style) {
        this.style = style;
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

    public String getFilmingStarted() {
        return filmingStarted;
    }

    public void setFilmingStarted(String filmingStarted) {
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

    public String getGroupPeopleNumber() {
        return groupPeopleNumber;
    }

    public void setGroupPeopleNumber(String groupPeopleNumber) {
        this.groupPeopleNumber = groupPeopleNumber;
    }

    public String getGroupCarNumber() {
        return groupCarNumber;
    }

    public void setGroupCarNumber(String groupCarNumber) {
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

    public List<StageTypeListBean> getStageTypeList() {
        return stageTypeList;
    }

    public void setStageTypeList(List<StageTypeListBean> stageTypeList) {
        this.stageTypeList = stageTypeList;
    }

    /**
     * 发布需求的主类型及子类型，另带子类型id列表
     */
    public static class StageTypeListBean extends PublishEntity.StageTypeListBean {

        /**
         * Declared only on this subclass, so a plain PublishEntity.StageTypeListBean has no such
         * list. This nested class does not itself declare Serializable; whether it is serializable
         * depends on its parent.
         */
        private List<Integer> stageSubTypeIdList;

        public List<Integer> getStageSubTypeIdList() {
            return stageSubTypeIdList;
        }

        public void setStageSubTypeIdList(List<Integer> stageSubTypeIdList) {
            this.stageSubTypeIdList = stageSubTypeIdList;
        }
    }
}
