package dorletec.com.immodule.group.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of creating a group or changing its name or settings: the group as it now is.
 */
public class UpdateGroupInfo extends BaseModule<UpdateGroupInfo.DataBean> {

    public static class DataBean {
        private String id;
        private String name;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
