// Stand-in for the OnePush push library (com.norveto.one.push): the result of a command such as
// registering.
package com.norveto.one.push.entity;

import java.io.Serializable;

public class OnePushCommand implements Serializable {
    private final int type;
    private final int resultCode;
    private final String token;

    public OnePushCommand(int type, int resultCode, String token) {
        this.type = type;
        this.resultCode = resultCode;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "OnePushCommand{type=" + type + ", resultCode=" + resultCode + ", token='" + token + "'}";
    }
}
