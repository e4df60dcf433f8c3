package com.zenvatra.corelib.db;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A member of a group as the server sends it, cached locally per signed-in user (ownerId); the
 * group's id is kept in column circleId. spell and simpleSpell are the pinyin of the nickname and
 * its index letter, filled by the screens that sort members.
 */
public class GroupMemberBean extends DataSupport implements Serializable {
    private String ownerId;
    private String circleId;
    private String userId;
    private String userNick;
    private String avatar;
    private String spell;
    private String simpleSpell;
    private boolean isMaster;
    private boolean disturbed;
    /** picked in a member list; not stored */
    private transient boolean check;

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSimpleSpell() {
        return simpleSpell;
    }

    public void setSimpleSpell(String simpleSpell) {
        this.simpleSpell = simpleSpell;
    }

    public boolean getIsMaster() {
        return isMaster;
    }

    public boolean getDisturbed() {
        return disturbed;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "GroupMemberBean{circleId='" + circleId + "', userId='" + userId + "', userNick='" + userNick + "', isMaster=" + isMaster + "}";
    }
}
