/*
 * Carries a person's profile from one screen to another. It implements Serializable so it can
 * travel as an intent extra, and Java serialization then needs every field's runtime value to be
 * serializable too, including the label, organization and job lists. Only getters are shown, so
 * nothing in this class changes a field once it is filled.
 */
package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.work.OrganizationModel;
import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.db.Label;

import java.io.Serializable;
import java.util.List;

/**
 * A person's profile as another screen passes it to the friend profile (extra "from").
 */
public class PeopleInfo implements Serializable {
    private String accId;
    private String nickName;
    private String trueName;
    /**
     * A primitive, so it reads false when never set; its getter is named getIsFriend rather than
     * isFriend.
     */
    private boolean isFriend;
    private String avatar;
    private String address;
    private String mobile;
    /**
     * The field and getter names keep the spellings descripition and lables, so renaming either
     * field also changes the getter callers use.
     */
    private String descripition;
    private List<Label.DateBean> lables;
    /**
     * This field, meCirclePms, friendCirclePms and stared are kept as strings, not booleans, so
     * callers must compare them as text.
     */
    private String isDel;
    private List<OrganizationModel> orgList;
    private List<JobModel> jobList;
    private String meCirclePms;
    private String friendCirclePms;
    private String stared;

    public String getAccId() {
        return accId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDescripition() {
        return descripition;
    }

    public List<Label.DateBean> getLables() {
        return lables;
    }

    public String getIsDel() {
        return isDel;
    }

    public List<OrganizationModel> getOrgList() {
        return orgList;
    }

    public List<JobModel> getJobList() {
        return jobList;
    }

    public String getMeCirclePms() {
        return meCirclePms;
    }

    public String getFriendCirclePms() {
        return friendCirclePms;
    }

    public String getStared() {
        return stared;
    }
}
