/*
 * Holds the server's answer for one news item: the author's nickname and photo, the date, the
 * title and the body, all as strings read from JSON.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * One organisation news item.
 */
public class PushMsgDetails extends BaseModule<PushMsgDetails.DataBean> {

    public static class DataBean {
        private String nickName;
        private String createDate;
        private String photo;
        private String mediaTitle;
        private String mediaContent;

        public String getNickName() {
            return nickName;
        }

        /**
         * The date is kept as the string sent; no parsing happens here.
         */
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
