/*
 * Holds an invitation's content. Both it and the nested MembersBean are Serializable, so a whole
 * invitation with its member list can go through Java serialization. Only confirm has a setter.
 */
package dorletec.com.immodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The content of a group invitation message: who invites whom into which group, with a note, and
 * whether it was confirmed.
 */
public class GroupInviteJoinBean implements Serializable {
    private String content;
    /**
     * The list is null when it is not set.
     */
    private List<MembersBean> members;
    private boolean confirm;
    private String group_id;
    private String user_name;
    private String user_photo;
    private String note;

    public String getContent() {
        return content;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getNote() {
        return note;
    }

    /**
     * Holds one invited person's id, name and photo. It is Serializable because it is serialized
     * with the outer bean's list, and static so that it keeps no reference to the outer bean.
     */
    public static class MembersBean implements Serializable {
        private String id;
        private String name;
        private String photo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
