/*
 * Mutable profile of the signed-in account, with a getter and a setter for every field. It can be
 * built from JSON and then changed field by field. Configuration entries hang off it as a list of
 * SanbaoConfigBean key/value pairs, and there is no lookup method: to find one entry, scan the
 * list for the matching dataType. Both classes are Serializable, so the profile can be stored or
 * passed as one object, list included.
 */
package com.zenvatra.corelib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户资料（登录时以 "key_user_info" 保存，CoreLib.getUserInfo() 读取）
 */
public class UserInfoBean implements Serializable {

    /** 用户名（业务 ID 查询用） */
    private String userName;
    /** 登录名 */
    private String username;
    private String nickName;
    private String trueName;
    /** 头像文件 ID */
    private String avatar;
    /** "1" 男 */
    private String sex;
    private String signature;
    private String mobile;
    private String email;
    /** 注册时间（毫秒） */
    private long createTime;
    private String inviteName;
    private String ssoOpenid;
    private String sysUserManageId;
    /** 已绑定的三方平台，逗号分隔，如 "qq,wechat" */
    private String third;
    private List<SanbaoConfigBean> sanbaoConfig;

    /**
     * userName and username differ only in the case of one letter. They are separate fields with
     * separate accessors, so setting one leaves the other unchanged.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Reads 0 when no creation time was set, because a long field defaults to zero.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getSsoOpenid() {
        return ssoOpenid;
    }

    public void setSsoOpenid(String ssoOpenid) {
        this.ssoOpenid = ssoOpenid;
    }

    public String getSysUserManageId() {
        return sysUserManageId;
    }

    public void setSysUserManageId(String sysUserManageId) {
        this.sysUserManageId = sysUserManageId;
    }

    /**
     * Returns the raw comma-separated string without splitting it. A caller checking for one
     * platform must split it, and null means no value was set.
     */
    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    /**
     * May be null rather than empty when nothing was set. The held list is returned as is, so
     * changing it changes this profile.
     */
    public List<SanbaoConfigBean> getSanbaoConfig() {
        return sanbaoConfig;
    }

    public void setSanbaoConfig(List<SanbaoConfigBean> sanbaoConfig) {
        this.sanbaoConfig = sanbaoConfig;
    }

    /**
     * 用户的配置项，如 dataType "business_id" -> configData 业务 ID
     */
    public static class SanbaoConfigBean implements Serializable {
        /**
         * Both fields are plain strings with no checks, so duplicate or missing keys in the list
         * are kept as given.
         */
        private String dataType;
        private String configData;

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getConfigData() {
            return configData;
        }

        public void setConfigData(String configData) {
            this.configData = configData;
        }
    }
}
