/*
 * Holds one page of an organisation's news: a DataBean wrapping a list of ListBean items. Each
 * item has its own mediaId, author id and nickname, date, photo, title and body.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * A page of an organisation's news.
 */
public class PushMsgListBean extends BaseModule<PushMsgListBean.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Null when the answer has no list, since Gson leaves a missing field at its default, so a
         * caller must check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String mediaId;
            private String userId;
            private String nickName;
            private String createDate;
            private String photo;
            private String mediaTitle;
            private String mediaContent;

            /**
             * The id of this news item; PushMsgDetails carries no such id.
             */
            public String getMediaId() {
                return mediaId;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getPhoto() {
                return photo;
            }

            public String getMediaTitle() {
                return mediaTitle;
            }

            public String getMediaContent() {
                return mediaContent;
            }
        }
    }
}
