/*
 * Splits a search result into two lists, friends and groups, each item a small nested class with
 * an id, display names and an avatar. Both lists are only read through getters.
 */
package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the main search: the user's friends and groups whose names hold the keyword.
 */
public class SearchData extends BaseModule<SearchData.DataBean> {

    public static class DataBean {
        /**
         * The groups list holds MemberListBean items, not GroupData, so code written for one type
         * does not take the other.
         */
        private List<FriendListBean> friendList;
        private List<MemberListBean> groupList;

        public List<FriendListBean> getFriendList() {
            return friendList;
        }

        public List<MemberListBean> getGroupList() {
            return groupList;
        }

        public static class FriendListBean {
            private String friendId;
            /**
             * A friend has both a memo name and the user's own nickname, and the caller chooses
             * which one to show.
             */
            private String memoName;
            private String userNickName;
            private String avatar;

            public String getFriendId() {
                return friendId;
            }

            public String getMemoName() {
                return memoName;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class MemberListBean {
            private String id;
            private String name;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
