package dorletec.com.workmodule.work.bean;

import java.io.Serializable;

/**
 * A work message: type 0 scene, 1 app, 2 meeting, 3 schedule, 4 device; meetings and schedules
 * point at their record through relationId.
 */
public class MyWorkMessageBean implements Serializable {
    private String msgId;
    private int msgType;
    private String relationId;
    private String sendUsername;
    private String reciveUsername;
    private long createTime;
    private String msgContent;

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public String getReciveUsername() {
        return reciveUsername;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
