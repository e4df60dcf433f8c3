package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of one page of the group search.
 */
public class SearchGroup extends BaseModule<SearchGroup.DataBean> {

    public static class DataBean {
        private List<GroupData> list;

        public List<GroupData> getList() {
            return list;
        }
    }
}
