/*
 * Holds one upload token string, null until setToken is called.
 */
package com.rm.retail.home.model.entity;

/**
 * 七牛上传token
 */
public class TokenEntity {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
