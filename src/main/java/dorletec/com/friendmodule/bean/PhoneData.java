/*
 * Lists the user accounts matched from the phone's contacts. Each DataBean holds a nickname,
 * avatar, mobile and friend flag, plus two spelling fields that have setters so they can be filled
 * in after parsing.
 */
package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the phone contacts that are users: each with whether the user is already a friend.
 */
public class PhoneData extends BaseModule<List<PhoneData.DataBean>> {

    public static class DataBean {
        private String nickName;
        private String avatar;
        private String mobile;
        /**
         * Read through isIsFriend; as a primitive it stays false when never set.
         */
        private boolean isFriend;
        private String memoSpelling;
        /**
         * Only a setter exists for this field, so nothing in this class reads it back.
         */
        private String allSpelling;

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isIsFriend() {
            return isFriend;
        }

        public String getMemoSpelling() {
            return memoSpelling;
        }

        public void setMemoSpelling(String memoSpelling) {
            this.memoSpelling = memoSpelling;
        }

        public void setAllSpelling(String allSpelling) {
            this.allSpelling = allSpelling;
        }
    }
}
