/*
 * Login-success data made Serializable so it can be passed in an Intent or a Bundle: access token,
 * user id and a UserInfoBean, which must itself be Serializable for that to work.
 */
package com.zenvatra.corelib.bean;

import java.io.Serializable;

/**
 * 登录成功的数据：凭证、用户 ID、用户资料
 */
public class AccountLoginResultBean implements Serializable {

    private String access_token;
    private String userId;
    private UserInfoBean userInfo;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
