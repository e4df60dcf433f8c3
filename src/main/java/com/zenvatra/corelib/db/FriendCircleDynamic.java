package com.zenvatra.corelib.db;

import org.litepal.crud.DataSupport;

/**
 * The friend-circle news not yet seen by one user (ownId): how many, and who caused the latest
 * ("10" a new post, "11" a like or comment).
 */
public class FriendCircleDynamic extends DataSupport {
    private String ownId;
    private String userId;
    private String type;
    private String userHead;
    private int unReadCount;
    private long time;

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
