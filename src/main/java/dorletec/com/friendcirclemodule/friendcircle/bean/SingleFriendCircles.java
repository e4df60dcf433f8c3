/*
 * Holds one page of a single user's posts together with that user's cover, name and avatar. Each
 * ListBean is one post with its id, creation time, text, a numeric content type and its picture
 * field.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.google.gson.annotations.SerializedName;
import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * One user's posts, a page at a time (newest first), with the user's cover.
 */
public class SingleFriendCircles extends BaseModule<SingleFriendCircles.DataBean> {

    public static class DataBean {
        private String cover;
        private String memoName;
        /**
         * The JSON key is photo, but the value is read through the avatar field and getAvatar.
         */
        @SerializedName("photo")
        private String avatar;
        private List<ListBean> list;

        public String getCover() {
            return cover;
        }

        public String getMemoName() {
            return memoName;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private long createTime;
            private String contentText;
            /**
             * contentType is an int here, whereas FriendCircleMsg keeps its contentType as a
             * string.
             */
            private int contentType;
            private String contentPic;

            public String getId() {
                return id;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getContentText() {
                return contentText;
            }

            public int getContentType() {
                return contentType;
            }

            public String getContentPic() {
                return contentPic;
            }
        }
    }
}
