/*
 * Wraps the answer listing one member's sign-ins for a group, covering a day or a month. DataBean
 * holds the list, a count and the member's name and head image. Each SignHistoryBean holds one
 * record's id, time, coordinates, point, address, object, text and images. Only the getters are
 * exposed, so screens read the answer as it arrived.
 */
package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member's sign-ins in a group on a day or in a month, in time order, with the member and the count.
 */
public class SignDetaisList extends BaseModule<SignDetaisList.DataBean> {

    /**
     * num is read as its own field and is not computed from signHistory's size here. Nothing
     * checks signHistory for null, so callers that iterate it must.
     */
    public static class DataBean {
        private ArrayList<SignHistoryBean> signHistory;
        private int num;
        private String userName;
        private String userHeadImage;

        public ArrayList<SignHistoryBean> getSignHistory() {
            return signHistory;
        }

        public int getNum() {
            return num;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadImage() {
            return userHeadImage;
        }

        /**
         * Unlike DataBean, each history entry is Serializable, so a single record can be put into
         * a Bundle or Intent on its own.
         */
        public static class SignHistoryBean implements Serializable {
            private String id;
            /** seconds */
            private long signTime;
            private double latitude;
            private double longitude;
            private String interestPoint;
            private String address;
            private String ocObject;
            private String content;
            private String images;

            public String getId() {
                return id;
            }

            public long getSignTime() {
                return signTime;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getInterestPoint() {
                return interestPoint;
            }

            public String getAddress() {
                return address;
            }

            public String getOcObject() {
                return ocObject;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
