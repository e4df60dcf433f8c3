/*
 * Plain bean for the open-functions reply: state, message and a list of DataBean entries, each a
 * function id with its type. There is no success helper, so callers read state directly.
 */
package com.dorletec.intelligent.loginmodule.login.bean;

import java.util.List;

/**
 * 系统开放功能（/sys/fun/open-fun 的返回）
 */
public class SystemFunBean {

    private int state;
    private String message;
    /**
     * Null when the reply has no data; getData returns it unchanged.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String funId;
        /** 功能类型，"2" 为开放给本用户的系统功能 */
        private String funType;

        public String getFunId() {
            return funId;
        }

        public void setFunId(String funId) {
            this.funId = funId;
        }

        public String getFunType() {
            return funType;
        }

        public void setFunType(String funType) {
            this.funType = funType;
        }

        @Override
        public String toString() {
            // Used for logging, and null fields print as the word null.
            return "DataBean{funId='" + funId + "', funType='" + funType + "'}";
        }
    }
}
