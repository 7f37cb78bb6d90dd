/*
 * Holds only a token string, null until setToken is called.
 */
package com.rm.retail.me.model.entity;

/**
 * 登录、注册返回的登录信息
 */
public class LoginEntity {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
