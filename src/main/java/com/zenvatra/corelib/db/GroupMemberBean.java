package com.zenvatra.corelib.db;

import java.io.Serializable;

/**
 * A member of a group as the server sends it; check marks it picked in a member list.
 */
public class GroupMemberBean implements Serializable {
    private String userId;
    private String userNick;
    private String avatar;
    private boolean check;

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
