/*
 * Holds the server's answer to the notices query as a list of DataBean entries, each one notice
 * about a post. Each entry carries who acted (memoName, avatar), a copy of the post's text and
 * picture field, the time, the comment content and contentType.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * The user's circle notices: likes (contentType "1") and comments ("2") on the user's posts,
 * newest first.
 */
public class FriendCircleMsg extends BaseModule<List<FriendCircleMsg.DataBean>> {

    public static class DataBean {
        private String circleContentId;
        private String memoName;
        private String avatar;
        private String circleContentText;
        private String circleContentPic;
        private String createTime;
        private String content;
        private String contentType;

        /**
         * The post id, which FriendCommentListActivity passes on to open the post.
         */
        public String getCircleContentId() {
            return circleContentId;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCircleContentText() {
            return circleContentText;
        }

        public String getCircleContentPic() {
            return circleContentPic;
        }

        /**
         * The time stays a string as sent; nothing here parses it.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
