/*
 * Generic reply whose data is read back as a string for a second parse. As in BaseModule, either
 * flag is enough for success.
 */
package com.zenvatra.corelib.bean;

import com.google.gson.JsonElement;

/**
 * data 以 JSON 文本交给调用方再次解析的通用返回。
 * 服务端的 data 可以是字符串，也可以直接是 JSON 数组/对象（此时 getData() 返回其 JSON 文本）。
 */
public class BaseBean {

    private int state;
    private boolean success;
    private String message;
    private JsonElement data;

    public boolean isSuccess() {
        return success || state == 1;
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

    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            // A primitive gives its own text, so "abc" returns abc without quotes and 5 returns 5.
            // Arrays and objects fall through to toString, their JSON text.
            return data.getAsString();
        }
        return data.toString();
    }
}
