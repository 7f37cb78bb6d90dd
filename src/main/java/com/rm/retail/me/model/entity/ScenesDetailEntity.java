/*
 * Describes one of the user's stages in full, adding processStatus and a creation time to the
 * publish fields. Its types differ from the request beans. Area, main type, work time, voltage and
 * parking are ints here but Strings in PublicCrewEntity and PublicCrewUpdateEntity. Sub type,
 * style and film type each come both as a String and as a List of Integer ids. Turning a detail
 * into an update request therefore needs conversion for the int fields and a choice of which list
 * to send. All members are bare fields with plain accessors.
 */
package com.rm.retail.me.model.entity;

import com.rm.retail.release.model.entity.FileUrlListBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我的现场详情（区域、类型等为id，类型和风格另有显示文字）
 */
public class ScenesDetailEntity implements Serializable {

    /**
     * Same int type as the id in PublicCrewUpdateEntity, so it can be copied across directly; it
     * is 0 if never set.
     */
    private int id;
    private String userName;
    private String telephone;
    private String mail;
    private String name;
    private String country;
    private String province;
    private String city;
    private String address;
    /**
     * Area and main type are single int ids here; as primitives they give 0 rather than null when
     * the value is missing.
     */
    private int stageArea;
    private int stageMainTypeId;
    /**
     * Sub type, style and film type each have a String field and a separate List field. These are
     * set independently, and nothing in this class keeps them in step.
     */
    private String stageSubTypeId;
    private List<Integer> stageSubTypeIdList;
    private String stageStyleId;
    private List<Integer> stageStyleIdList;
    private String filmTypeId;
    private List<Integer> filmTypeIdList;
    /**
     * Work time, voltage and parking are ints here, while the request beans hold them as Strings.
     */
    private int workTime;
    private int voltage;
    private int parking;
    private String otherNote;
    private String stageDesc;
    private List<String> picUrlList;
    /**
     * Uses the release package's FileUrlListBean, the same element type as
     * PublicCrewUpdateEntity's attachment list, so the list can be handed over without copying its
     * elements.
     */
    private List<FileUrlListBean> fileUrlList;
    /**
     * Kept as an int, the same form as processStatus in ScenesListEntity and ResponseInfoEntity.
     */
    private int processStatus;
    /**
     * Kept as the String it was given; nothing here parses or formats it.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStageArea() {
        return stageArea;
    }

    public void setStageArea(int stageArea) {
        this.stageArea = stageArea;
    }

    public int getStageMainTypeId() {
        return stageMainTypeId;
    }

    public void setStageMainTypeId(int stageMainTypeId) {
        this.stageMainTypeId = stageMainTypeId;
    }

    public String getStageSubTypeId() {
        return stageSubTypeId;
    }

    public void setStageSubTypeId(String stageSubTypeId) {
        this.stageSubTypeId = stageSubTypeId;
    }

    public List<Integer> getStageSubTypeIdList() {
        return stageSubTypeIdList;
    }

    public void setStageSubTypeIdList(List<Integer> stageSubTypeIdList) {
        this.stageSubTypeIdList = stageSubTypeIdList;
    }

    public String getStageStyleId() {
        return stageStyleId;
    }

    public void setStageStyleId(String stageStyleId) {
        this.stageStyleId = stageStyleId;
    }

    public List<Integer> getStageStyleIdList() {
        return stageStyleIdList;
    }

    public void setStageStyleIdList(List<Integer> stageStyleIdList) {
        this.stageStyleIdList = stageStyleIdList;
    }

    public String getFilmTypeId() {
        return filmTypeId;
    }

    public void setFilmTypeId(String filmTypeId) {
        this.filmTypeId = filmTypeId;
    }

    public List<Integer> getFilmTypeIdList() {
        return filmTypeIdList;
    }

    public void setFilmTypeIdList(List<Integer> filmTypeIdList) {
        this.filmTypeIdList = filmTypeIdList;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getParking() {
        return parking;
    }

    public void setParking(int parking) {
        this.parking = parking;
    }

    public String getOtherNote() {
        return otherNote;
    }

    public void setOtherNote(String otherNote) {
        this.otherNote = otherNote;
    }

    public String getStageDesc() {
        return stageDesc;
    }

    public void setStageDesc(String stageDesc) {
        this.stageDesc = stageDesc;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    /**
     * The accessors store and return list references as they are, so the lists are shared with
     * whoever set them or read them.
     */
    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<FileUrlListBean> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(List<FileUrlListBean> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
