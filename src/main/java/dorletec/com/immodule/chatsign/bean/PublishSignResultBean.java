package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * The answer to a new sign-in: the id of the stored record.
 */
public class PublishSignResultBean extends BaseModule<PublishSignResultBean.DataBean> {

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
