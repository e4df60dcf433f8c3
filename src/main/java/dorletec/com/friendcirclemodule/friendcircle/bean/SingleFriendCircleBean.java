/*
 * Holds one post as the server sends it: author, text, picture field, creation time as a number,
 * the list of likes, the list of comments, and a flag for the current user's like. Each comment
 * carries its own author and, for a reply, the replied user's id and name. Each like carries only
 * the liker's id and avatar. All fields are filled by JSON parsing, and there are no setters.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * One post with its likes and comments, and whether the current user liked it.
 */
public class SingleFriendCircleBean extends BaseModule<SingleFriendCircleBean.DataBean> {

    public static class DataBean {
        private String id;
        private String userId;
        private String avatar;
        private String memoName;
        private String contentText;
        private String contentPic;
        /**
         * A number here, while FriendCircleMsg keeps its time as a string.
         */
        private long createTime;
        private boolean hasPraises;
        private List<PraisesBean> praises;
        private List<CommentsBean> comments;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getContentText() {
            return contentText;
        }

        public String getContentPic() {
            return contentPic;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Returns the server's hasPraises flag as sent; it is not worked out from the praises
         * list.
         */
        public boolean isHasPraises() {
            return hasPraises;
        }

        /**
         * Null when the answer has no praises array; an empty array gives an empty list.
         */
        public List<PraisesBean> getPraises() {
            return praises;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class PraisesBean {
            private String userId;
            private String avatar;

            public String getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class CommentsBean {
            private String id;
            private String userId;
            private String memoName;
            private String avatar;
            private long createTime;
            /**
             * Together with replyMemoName, this names the user the comment answers, the same as
             * the fields of the same name in FriendComment.
             */
            private String replyUserId;
            private String replyMemoName;
            private String content;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getMemoName() {
                return memoName;
            }

            public String getAvatar() {
                return avatar;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getReplyUserId() {
                return replyUserId;
            }

            public String getReplyMemoName() {
                return replyMemoName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
