/*
 * Serializable holder for note or work-node content. Most fields have getters only; remark and
 * doing also have setters, so these are the two values code can change after the content is read.
 */
package dorletec.com.immodule.bean;

import java.io.Serializable;

/**
 * The content of a note or work-node message.
 */
public class ChatNoteMessageBean implements Serializable {
    private String title;
    private String msgInfo;
    private String time;
    private String link;
    private String remark;
    private String nodeId;
    private String workId;
    private boolean doing;
    private String workurl;
    /**
     * This flag has no setter and reads false unless it is set by reflection.
     */
    private boolean showDoneButton;

    public String getTitle() {
        return title;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getWorkId() {
        return workId;
    }

    public boolean isDoing() {
        return doing;
    }

    public void setDoing(boolean doing) {
        this.doing = doing;
    }

    public String getWorkurl() {
        return workurl;
    }

    public boolean isShowDoneButton() {
        return showDoneButton;
    }
}
