/*
 * A friend row that serves both as parsed server data and as a local table row.
 * DbManager.saveFriendInfo sets ownId and friendId before calling saveOrUpdate with the same two
 * values. As a result, each signed-in user keeps at most one row per friend, and a second save
 * updates that row instead of adding a new one.
 */
package com.zenvatra.corelib.db;

import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.bean.work.OrganizationModel;
import com.zenvatra.corelib.bean.work.ProfessionGroupModel;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.List;

/**
 * A friend as the server sends it (friend list, friend detail), cached locally per signed-in user
 * (ownId). The lists (labels, organisations, professions, jobs) are not stored locally.
 */
public class FriendList extends DataSupport implements Serializable {
    /**
     * Has a setter but no getter in this class. DbManager fills it with the current user id, and
     * every query matches on it.
     */
    private String ownId;
    private String friendId;
    private String memoName;
    private String userNickName;
    private String avatar;
    /**
     * Both spellings have setters, so they can be filled in on the device after the friend is
     * parsed and then saved with the row.
     */
    private String memoSpelling;
    private String allSpelling;
    /** "0" a friend, "1" deleted by the other side. */
    private String isDel;
    /** "1" starred. */
    private String stared;
    /**
     * These two are plain booleans and read false unless set. By contrast, isDel and stared are
     * strings compared against "0" and "1".
     */
    private boolean friend;
    private boolean disturbed;
    /**
     * Both start at 1 rather than 0. A friend built without these values therefore reads 1 until a
     * setter or the parsed answer overwrites it.
     */
    private int msgset2 = 1;
    private int msgset3 = 1;
    private String mobile;
    private String address;
    private String descrip;
    /** "1" when the friend may not see the user's circle. */
    private String meCirclePms;
    /** "1" when the user does not see the friend's circle. */
    private String friendCirclePms;
    /**
     * The list fields are null unless the answer carries them; their getters return the held
     * lists.
     */
    private List<Label.DateBean> lables;
    private List<OrganizationModel> orgList;
    private List<ProfessionGroupModel> professionList;
    private List<JobModel> jobList;

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMemoSpelling() {
        return memoSpelling;
    }

    public void setMemoSpelling(String memoSpelling) {
        this.memoSpelling = memoSpelling;
    }

    public String getAllSpelling() {
        return allSpelling;
    }

    public void setAllSpelling(String allSpelling) {
        this.allSpelling = allSpelling;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getStared() {
        return stared;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /**
     * Named getDisturbed rather than isDisturbed, and it reads false when the value was never set.
     */
    public boolean getDisturbed() {
        return disturbed;
    }

    public int getMsgset2() {
        return msgset2;
    }

    public void setMsgset2(int msgset2) {
        this.msgset2 = msgset2;
    }

    public int getMsgset3() {
        return msgset3;
    }

    public void setMsgset3(int msgset3) {
        this.msgset3 = msgset3;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getMeCirclePms() {
        return meCirclePms;
    }

    public String getFriendCirclePms() {
        return friendCirclePms;
    }

    public List<Label.DateBean> getLables() {
        return lables;
    }

    public List<OrganizationModel> getOrgList() {
        return orgList;
    }

    public List<ProfessionGroupModel> getProfessionList() {
        return professionList;
    }

    public List<JobModel> getJobList() {
        return jobList;
    }
}
