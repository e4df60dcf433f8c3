/*
 * Generic reply wrapper that, together with its ErrorBean, is Serializable so whole replies can be
 * passed on; for that to work, T must be Serializable too. Success needs only one of the two
 * flags. error carries a code and a message when the server refuses.
 */
package com.zenvatra.corelib.bean;

import java.io.Serializable;

/**
 * 接口通用返回：{"state":1,"success":true,"message":"...","data":...,"error":{"code":"...","msg":"..."}}
 */
public class BaseModule<T> implements Serializable {

    private int state;
    private boolean success;
    private String message;
    private T data;
    private ErrorBean error;

    /**
     * success 为 true 或 state 为 1 都算成功
     */
    public boolean isSuccess() {
        // A reply with state 0 and success false fails even if data is present, and error is not
        // consulted.
        return success || state == 1;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Static so it can be used on its own, as CommonErrorBean's error field does.
     */
    public static class ErrorBean implements Serializable {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
