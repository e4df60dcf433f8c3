/*
 * Nested answer types: Label wraps the list, each DateBean is one label with an id, a name and its
 * members, and each Members entry is one friend in that label. All are Serializable. FriendList
 * holds a list of DateBean, and DbManager stores a user's whole label list as one JSON row.
 */
package com.zenvatra.corelib.db;

import com.zenvatra.corelib.bean.BaseModule;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the friend-label list: data holds the user's labels, each with its members.
 */
public class Label extends BaseModule<List<Label.DateBean>> {

    public static class DateBean implements Serializable {
        private String id;
        private String labelName;
        private List<Members> members;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        /**
         * No setter for members. The list stays null when a label arrives without members.
         */
        public List<Members> getMembers() {
            return members;
        }

        public static class Members implements Serializable {
            private String friendId;
            private String memoName;
            private String avatar;
            /**
             * jianPin has both a getter and a setter. quanPin has only a setter, so the full
             * spelling can be stored but not read back through this class.
             */
            private String jianPin;
            private String quanPin;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getJianPin() {
                return jianPin;
            }

            public void setJianPin(String jianPin) {
                this.jianPin = jianPin;
            }

            public void setQuanPin(String quanPin) {
                this.quanPin = quanPin;
            }
        }
    }
}
