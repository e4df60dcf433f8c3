/*
 * Wraps the answer for a single sign-in record. BaseModule carries the answer status, and DataBean
 * carries the record: where it was made, who made it, in which group, when, and what was noted.
 * DataBean has only getters, so nothing here changes the record after it is read.
 */
package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * One sign-in record with its member and group.
 */
public class SignDetails extends BaseModule<SignDetails.DataBean> {

    public static class DataBean {
        /**
         * These are the coordinates of the sign-in itself. As primitives, they read 0.0 whenever
         * they were never set.
         */
        private double latitude;
        private double longitude;
        private String userRealName;
        private String userPhoto;
        private String groupName;
        /** seconds */
        private long signTime;
        private String address;
        private String ocObject;
        private String content;
        /**
         * The images stay one string as received. Nothing here splits it into separate entries.
         */
        private String images;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public String getGroupName() {
            return groupName;
        }

        public long getSignTime() {
            return signTime;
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
