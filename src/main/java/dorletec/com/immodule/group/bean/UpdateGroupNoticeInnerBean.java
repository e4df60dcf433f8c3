/*
 * Serializable record of a group's id, name, notice, owner id, owner create time, invite switch
 * and an isowner flag. It can be built empty and filled by setters, or built in one go by the
 * all-fields constructor. Every String getter turns a null field into an empty string, so readers
 * never get null from a getter, while toString prints the raw fields.
 */
package dorletec.com.immodule.group.bean;

import java.io.Serializable;

public class UpdateGroupNoticeInnerBean implements Serializable {
    private boolean isowner;
    private String groupId;
    private String groupName;
    private String groupNotice;
    private String group_owner_id;
    /**
     * A primitive long, so it reads 0 until set and has no null case like the String fields.
     */
    private long group_owner_create_time;
    private String inviteSwitch;

    public UpdateGroupNoticeInnerBean() {
    }

    public UpdateGroupNoticeInnerBean(boolean isowner, String groupId, String groupName, String groupNotice, String group_owner_id, long group_owner_create_time, String inviteSwitch) {
        this.isowner = isowner;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupNotice = groupNotice;
        this.group_owner_id = group_owner_id;
        this.group_owner_create_time = group_owner_create_time;
        this.inviteSwitch = inviteSwitch;
    }

    public boolean isowner() {
        return isowner;
    }

    public void setIsowner(boolean isowner) {
        this.isowner = isowner;
    }

    /**
     * For example, after the no-argument constructor getGroupId() returns "" rather than null; the
     * other String getters behave the same way.
     */
    public String getGroupId() {
        return groupId==null?"":groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName==null?"":groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice==null?"":groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroup_owner_id() {
        return group_owner_id==null?"":group_owner_id;
    }

    public void setGroup_owner_id(String group_owner_id) {
        this.group_owner_id = group_owner_id;
    }

    public long getGroup_owner_create_time() {
        return group_owner_create_time;
    }

    public void setGroup_owner_create_time(long group_owner_create_time) {
        this.group_owner_create_time = group_owner_create_time;
    }

    public String getInviteSwitch() {
        return inviteSwitch==null?"":inviteSwitch;
    }

    public void setInviteSwitch(String inviteSwitch) {
        this.inviteSwitch = inviteSwitch;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so an unset String shows as
        // null here although its getter would return an empty string.
        return "UpdateGroupNoticeInnerBean{" + "isowner=" + isowner + ", groupId='" + groupId + '\'' + ", groupName='" + groupName + '\'' + ", groupNotice='" + groupNotice + '\'' + ", group_owner_id='" + group_owner_id + '\'' + ", group_owner_create_time=" + group_owner_create_time + ", inviteSwitch='" + inviteSwitch + '\'' + '}';
    }
}
