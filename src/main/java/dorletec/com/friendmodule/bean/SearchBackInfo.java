package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of the user lookup by account: data is null when no user has the account.
 */
public class SearchBackInfo extends BaseModule<SearchBackInfo.DataBean> {

    public static class DataBean {
        private String accId;

        public String getAccId() {
            return accId;
        }
    }
}
