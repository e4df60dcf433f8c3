/*
 * Carries a handle name together with one nested group of four string parameters, as a
 * serializable bean with plain accessors. No setter validates or copies its value, and every field
 * stays null until it is set.
 */
package com.zenvatra.coreuimodule.base.bean;

import java.io.Serializable;

public class UpdateMessageSettingBean implements Serializable {

    private String handleName;
    private ParamsBean params;

    public String getHandleName() {
        return handleName;
    }

    public void setHandleName(String handleName) {
        this.handleName = handleName;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in this bean.
     */
    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Declared static, so it can be built and set on its own before being passed to setParams.
     */
    public static class ParamsBean implements Serializable {

        private String paramId;
        private String msgsetValue;
        private String msgsetType;
        private String notifType;

        public String getMsgsetValue() {
            return msgsetValue;
        }

        public void setMsgsetValue(String msgsetValue) {
            this.msgsetValue = msgsetValue;
        }

        public String getParamId() {
            return paramId;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public String getNotifType() {
            return notifType;
        }

        public void setNotifType(String notifType) {
            this.notifType = notifType;
        }

        public String getMsgsetType() {
            return msgsetType;
        }

        public void setMsgsetType(String msgsetType) {
            this.msgsetType = msgsetType;
        }

    }
}
