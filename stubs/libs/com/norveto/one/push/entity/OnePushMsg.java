// Stand-in for the OnePush push library (com.norveto.one.push): a push as the receiver gets it.
package com.norveto.one.push.entity;

import java.io.Serializable;
import java.util.Map;

public class OnePushMsg implements Serializable {
    private final int notifyId;
    private final String title;
    private final String content;
    private final String extraMsg;
    private final Map<String, String> keyValue;

    public OnePushMsg(int notifyId, String title, String content, String extraMsg, Map<String, String> keyValue) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.extraMsg = extraMsg;
        this.keyValue = keyValue;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }

    @Override
    public String toString() {
        return "OnePushMsg{notifyId=" + notifyId + ", title='" + title + "', content='" + content + "', extraMsg='" + extraMsg + "', keyValue=" + keyValue + "}";
    }
}
