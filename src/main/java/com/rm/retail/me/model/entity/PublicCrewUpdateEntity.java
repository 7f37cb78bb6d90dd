/*
 * Carries an edit to a stage the user already published. It has the same contact, location,
 * category, condition, text and image fields as PublicCrewEntity, plus the int id of the stage
 * being changed. It does not extend PublicCrewEntity, so filling it from a publish request or from
 * ScenesDetailEntity means copying fields one by one. Its attachment list uses the release
 * package's FileUrlListBean directly, the same element type ScenesDetailEntity uses, so that list
 * can be passed across unchanged. A List of PublicCrewEntity.FileUrlListBean cannot be assigned
 * here, because Java generic lists do not convert between element types.
 */
package com.rm.retail.me.model.entity;

import com.rm.retail.release.model.entity.FileUrlListBean;
import java.io.Serializable;
import java.util.List;

/**
 * 修改现场请求体
 */
public class PublicCrewUpdateEntity implements Serializable {

    /**
     * An int, so it reads 0 if never set rather than null.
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
    private String stageArea;
    /**
     * Held as a String, as in PublicCrewEntity, though ScenesDetailEntity gives it as an int.
     */
    private String stageMainTypeId;
    /**
     * Sub types have only this one list here, while film types and styles each have a second list
     * further down.
     */
    private List<Integer> stageSubTypeId;
    private List<Integer> stageStyleId;
    private List<Integer> filmTypeId;
    /**
     * Work time, voltage and parking stay Strings, so the int values from ScenesDetailEntity have
     * to be turned into text before they are set.
     */
    private String workTime;
    private String voltage;
    private String parking;
    private String otherNote;
    private String stageDesc;
    private List<String> picUrlList;
    /**
     * filmTypeIdList and stageStyleIdList are separate fields from filmTypeId and stageStyleId
     * above, though all four are Integer lists; setting one pair never touches the other, so
     * callers choose which to fill.
     */
    private List<Integer> filmTypeIdList;
    private List<Integer> stageStyleIdList;
    private List<FileUrlListBean> fileUrlList;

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

    public String getStageArea() {
        return stageArea;
    }

    public void setStageArea(String stageArea) {
        this.stageArea = stageArea;
    }

    public String getStageMainTypeId() {
        return stageMainTypeId;
    }

    public void setStageMainTypeId(String stageMainTypeId) {
        this.stageMainTypeId = stageMainTypeId;
    }

    public List<Integer> getStageSubTypeId() {
        return stageSubTypeId;
    }

    public void setStageSubTypeId(List<Integer> stageSubTypeId) {
        this.stageSubTypeId = stageSubTypeId;
    }

    public List<Integer> getStageStyleId() {
        return stageStyleId;
    }

    public void setStageStyleId(List<Integer> stageStyleId) {
        this.stageStyleId = stageStyleId;
    }

    public List<Integer> getFilmTypeId() {
        return filmTypeId;
    }

    public void setFilmTypeId(List<Integer> filmTypeId) {
        this.filmTypeId = filmTypeId;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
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

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<Integer> getFilmTypeIdList() {
        return filmTypeIdList;
    }

    public void setFilmTypeIdList(List<Integer> filmTypeIdList) {
        this.filmTypeIdList = filmTypeIdList;
    }

    public List<Integer> getStageStyleIdList() {
        return stageStyleIdList;
    }

    public void setStageStyleIdList(List<Integer> stageStyleIdList) {
        this.stageStyleIdList = stageStyleIdList;
    }

    public List<FileUrlListBean> getFileUrlList() {
        return fileUrlList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setFileUrlList(List<FileUrlListBean> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }
}
