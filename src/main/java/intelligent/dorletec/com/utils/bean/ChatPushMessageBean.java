/*
 * Holds a chat push payload parsed by Gson from the push's "parameter" JSON. It is Serializable so
 * it can ride in a Bundle on the notification's click intent. In group pushes the sender fields
 * are filled from the group keys.
 */
package intelligent.dorletec.com.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatPushMessageBean implements Serializable {


    /**
     * sendId：发送人id   --------推送中群聊为groupId
     * sendName：发送人名称  -------推送中群聊为groupName
     * sendHead：发送人头像  -------推送中群聊为groupHead
     */
    @SerializedName(value = "sendId", alternate = "groupId")
    private String sendId;//    发送人
    @SerializedName(value = "sendName", alternate = "groupName")
    private String sendName;//发送人名称
    @SerializedName(value = "sendHead", alternate = "groupHead")
    private String sendHead;

    /**
     * True only for msgType 6; every other value, including the default 0, counts as not a group.
     */
    public boolean isGroup() {
        if (getMsgType() == 6) {
            return true;
        } else {
            return false;
        }
    }

    private int msgType;


    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendHead() {
        return sendHead;
    }

    public void setSendHead(String sendHead) {
        this.sendHead = sendHead;
    }

    /**
     * Lists all four fields for log output.
     */
    @Override
    public String toString() {
        return "ChatPushMessageBean{" +
                "msgType=" + msgType +

                ", sendId='" + sendId + '\'' +
                ", sendName='" + sendName + '\'' +
                ", sendHead='" + sendHead + '\'' +
                '}';
    }
}
