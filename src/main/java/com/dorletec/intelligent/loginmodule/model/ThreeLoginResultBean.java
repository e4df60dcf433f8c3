/*
 * Reply of third-party login and of the later phone binding: state, message, and a DataBean
 * holding the access token and the user id. No success helper exists, so callers test state and
 * data themselves.
 */
package com.dorletec.intelligent.loginmodule.model;

/**
 * 三方登录 / 三方绑定手机号的返回。state 为 1 且带凭证时表示已登录。
 */
public class ThreeLoginResultBean {

    private int state;
    private String message;
    /**
     * Null when the reply carries no data, so check it before reading the token.
     */
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String access_token;
        private String userId;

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
    }
}
