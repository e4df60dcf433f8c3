package dorletec.com.friendmodule.searchintelligent.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of one page of the search for users who are not friends.
 */
public class SearchDatas extends BaseModule<SearchDatas.DataBean> {

    public static class DataBean {
        private List<IntelligentData> list;

        public List<IntelligentData> getList() {
            return list;
        }
    }
}
