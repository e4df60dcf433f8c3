package com.zenvatra.corelib.db;

import com.google.gson.annotations.SerializedName;
import com.zenvatra.corelib.bean.BaseModule;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * A group as the server sends it: the group, the signed-in user's own member row (memberInfo,
 * absent when the user is not a member), the members, and the user's display settings for it.
 * A failed answer may carry a code ("10011": the user has left the group). GroupInfoBean rows are
 * cached per signed-in user (ownId); the group's id is kept in column circleId.
 */
public class GroupInfo extends BaseModule<GroupInfo.DataBean> {
    private String code;

    public String getCode() {
        return code;
    }

    public static class DataBean {
        private GroupInfoBean groupInfo;
        private GroupMemberBean memberInfo;
        private List<GroupMemberBean> memberList;
        private int memberCount;
        private int msgset2 = 1;
        private int msgset3 = 1;
        private boolean circleFiles;

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public GroupMemberBean getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(GroupMemberBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        public List<GroupMemberBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<GroupMemberBean> memberList) {
            this.memberList = memberList;
        }

        public int getMemberCount() {
            return memberCount;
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

        public boolean isCircleFiles() {
            return circleFiles;
        }

        public static class GroupInfoBean extends DataSupport {
            private String ownId;
            @SerializedName("id")
            private String circleId;
            private String name;
            private String avatar;
            private String announcement;
            /** "3": joining needs an invitation confirmed by the owner; "2" or empty: free. */
            private String inviteSwitch;
            private String qrCode;
            private String createUser;
            private int memberNum;
            private long createTime;
            private long modifyTime;

            public void setOwnId(String ownId) {
                this.ownId = ownId;
            }

            public String getId() {
                return circleId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public String getInviteSwitch() {
                return inviteSwitch;
            }

            public String getQrCode() {
                return qrCode;
            }

            public String getCreateUser() {
                return createUser;
            }

            public int getMemberNum() {
                return memberNum;
            }

            public void setMemberNum(int memberNum) {
                this.memberNum = memberNum;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getModifyTime() {
                return modifyTime;
            }
        }
    }
}
