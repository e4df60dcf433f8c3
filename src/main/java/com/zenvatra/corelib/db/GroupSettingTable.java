/*
 * Local settings row for one user in one group or chat. The two-argument constructor fixes the
 * owning user and group. The no-argument constructor leaves both null, for the database library to
 * fill when it loads a row. Setters change single options in memory; storing them is left to the
 * row's own save calls.
 */
package com.zenvatra.corelib.db;

import org.litepal.crud.DataSupport;

/**
 * Local chat settings of one user (userId) for one group or chat (groupId): pin, new-message
 * tips, saved to contacts, members' nicknames shown, invitations need confirming, and the
 * msgset1..3 display switches (notification centre, work page, conversation list).
 */
public class GroupSettingTable extends DataSupport {
    /**
     * userId and groupId have no setters, so they stay as the constructor left them.
     */
    private String userId;
    private String groupId;
    private boolean isTop;
    /**
     * isShowTip and isShowNickname start true, and msgset1 to msgset3 start at 1. A new row
     * therefore shows tips and nicknames, while pin, saved-to-contacts and invite-confirm start
     * false.
     */
    private boolean isShowTip = true;
    private boolean isSaveToContact;
    private boolean isShowNickname = true;
    private boolean isInviteConfirm;
    private int msgset1 = 1;
    private int msgset2 = 1;
    private int msgset3 = 1;

    public GroupSettingTable() {
    }

    public GroupSettingTable(String userId, String groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public boolean getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    public boolean getIsSaveToContact() {
        return isSaveToContact;
    }

    public void setIsSaveToContact(boolean isSaveToContact) {
        this.isSaveToContact = isSaveToContact;
    }

    public boolean getIsShowNickname() {
        return isShowNickname;
    }

    public void setIsShowNickname(boolean isShowNickname) {
        this.isShowNickname = isShowNickname;
    }

    public boolean getIsInviteConfirm() {
        return isInviteConfirm;
    }

    public void setIsInviteConfirm(boolean isInviteConfirm) {
        this.isInviteConfirm = isInviteConfirm;
    }

    /**
     * The three msgset values have setters only; nothing in this class reads them back.
     */
    public void setMsgset1(int msgset1) {
        this.msgset1 = msgset1;
    }

    public void setMsgset2(int msgset2) {
        this.msgset2 = msgset2;
    }

    public void setMsgset3(int msgset3) {
        this.msgset3 = msgset3;
    }
}
