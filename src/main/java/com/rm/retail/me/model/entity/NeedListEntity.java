/*
 * Holds the summary of one need as shown in a list: id, film name, creation time, pictures, status
 * and contact details. It implements Serializable, and since every field is an int, a String or a
 * List of Strings, serialization succeeds as long as the assigned list object is itself
 * serializable.
 */
package com.rm.retail.me.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的需求列表项
 */
public class NeedListEntity implements Serializable {

    private int id;
    private String filmName;
    /**
     * Kept as text exactly as set; nothing here parses or formats it.
     */
    private String createTime;
    /**
     * Null until set. The getter returns the stored list, so modifying it changes this entry.
     */
    private List<String> picUrlList;
    /**
     * An int that starts at 0, so a status that was never set cannot be told apart from one
     * explicitly set to 0.
     */
    private int reqStatus;
    private String contactPeople;
    private String job;
    private String telephone;
    private String mail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public int getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(int reqStatus) {
        this.reqStatus = reqStatus;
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
}
