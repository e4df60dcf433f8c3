/*
 * Carries a list with one DataBean per organisation: its id, its name and its newest news item in
 * LastMediaBean. FriendCircleFragment hands the list to the header's rotating view. On a page tap,
 * it reads orgId and orgName at the same position to open that organisation's news.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * The latest news of each of the user's organisations.
 */
public class PushData extends BaseModule<List<PushData.DataBean>> {

    public static class DataBean {
        private String orgId;
        private String orgName;
        private LastMediaBean lastMedia;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        /**
         * Stays null when the answer has no lastMedia, since Gson leaves a missing field at its
         * default, so a caller must check before reading it.
         */
        public LastMediaBean getLastMedia() {
            return lastMedia;
        }

        public static class LastMediaBean {
            private String photo;
            private String nickName;
            private String createDate;
            private String mediaTitle;
            private String mediaContent;

            public String getPhoto() {
                return photo;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateDate() {
                return createDate;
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
