/*
 * Profile bean that SessionManager stores as JSON text and parses back on first read.
 */
package com.rm.retail.common.entity;

/**
 * The signed-in user's profile, as the user-info request returns it and SessionManager keeps it.
 */
public class UserEntity {

    private String userName;
    private String avatar;
    private String telephone;
    private String mail;
    /**
     * 1 when unread messages are waiting.
     */
    private int newMessage;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(int newMessage) {
        this.newMessage = newMessage;
    }
}
