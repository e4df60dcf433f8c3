package dorletec.com.immodule.bean;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * One row of the conversation list, for one signed-in user (ownerId) and one chat target. The
 * server sends these in the socket conversation list (cmd 16) under the same field names; the
 * local table is kept up to date by ChatDbManager as messages come and go.
 */
public class ConversationBean extends DataSupport implements Serializable {
    private String ownerId;
    private String targetId;
    private String sessionName;
    private String sessionIcon;
    /** "3" single chat, "5" group, "6" work messages, "25" service account. */
    private String sessionType;
    /** Time of the last message, epoch ms. */
    private long createTime;
    private String lastMsg;
    private String draft;
    private int unReadNum;
    private int sendState;
    /** "1" pinned, "0" not; a JSON boolean is read as "true"/"false". */
    private String isTop;
    private boolean isShowTip = true;
    private boolean isAt;
    private boolean isInvite;
    private int inviteCount;
    private int groupMemberCount;
    private int msgset1 = 1;
    private int msgset2 = 1;
    private int msgset3 = 1;
    /** Picked in the forward chooser; not stored. */
    private transient boolean select;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionIcon() {
        return sessionIcon;
    }

    public void setSessionIcon(String sessionIcon) {
        this.sessionIcon = sessionIcon;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public boolean getIsTop() {
        return "1".equals(isTop) || "true".equalsIgnoreCase(isTop);
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public boolean getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    public boolean getIsAt() {
        return isAt;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    public boolean getIsInvite() {
        return isInvite;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public int getMsgset2() {
        return msgset2;
    }

    public int getMsgset3() {
        return msgset3;
    }

    public void setMsgset1(int msgset1) {
        this.msgset1 = msgset1;
    }

    public void setMsgset2(int msgset2) {
        this.msgset2 = msgset2;
    }

    public void setMsgset3(int msgset3) {
        this.msgset3 = msgset3;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** Clears the unread count and the @-mention mark, in memory only. */
    public void setConversationRead() {
        unReadNum = 0;
        isAt = false;
    }
}
