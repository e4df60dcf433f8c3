/*
 * Wraps the answer for one service account's profile. BaseModule carries the answer, and DataBean
 * holds the name, avatar, introduction, body and address as plain strings with only getters, so
 * nothing here changes them once the answer is read.
 */
package dorletec.com.immodule.servermessage.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * A service account's profile.
 */
public class OfficialDetailBean extends BaseModule<OfficialDetailBean.DataBean> {

    public static class DataBean {
        private String name;
        private String avatar;
        private String introduce;
        private String body;
        private String address;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getBody() {
            return body;
        }

        public String getAddress() {
            return address;
        }
    }
}
