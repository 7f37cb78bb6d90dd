/*
 * Holds one stage's details for display: location parts, area, type and style text, working hours,
 * voltage, parking, notes, description, pictures and two flags. Every field is independent, and
 * nothing here checks, parses or combines them.
 */
package com.rm.retail.home.model.entity;

import java.util.List;

/**
 * 现场详情（浏览用，类型、风格等为显示文字）
 */
public class ScenesDetailEntity {

    private String name;
    private String country;
    private String province;
    private String city;
    private String address;
    /**
     * Kept as text; nothing here reads it as a number.
     */
    private String stageArea;
    /**
     * These four fields are Strings, unlike the Integer id lists in NeedDetailEntity, so their
     * values cannot be passed where those ids are expected without conversion.
     */
    private String stageMainTypeId;
    private String stageSubTypeId;
    private String stageStyleId;
    private String filmTypeId;
    private String workTime;
    private String voltage;
    /**
     * An int, so it is 0 when never set; this class gives no meaning to other values.
     */
    private int parking;
    private String otherNote;
    private String stageDesc;
    /**
     * Null until set. The getter returns the stored list, not a copy.
     */
    private List<String> picUrlList;
    /**
     * Both flags are plain ints that default to 0, so an unset flag reads the same as an explicit
     * 0.
     */
    private int ifCollect;
    private int ifMyLikeStage;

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

    public String getStageSubTypeId() {
        return stageSubTypeId;
    }

    public void setStageSubTypeId(String stageSubTypeId) {
        this.stageSubTypeId = stageSubTypeId;
    }

    public String getStageStyleId() {
        return stageStyleId;
    }

    public void setStageStyleId(String stageStyleId) {
        this.stageStyleId = stageStyleId;
    }

    public String getFilmTypeId() {
        return filmTypeId;
    }

    public void setFilmTypeId(String filmTypeId) {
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
