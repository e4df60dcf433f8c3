/*
 * Declares the search presenter's searchChatHistory(searchKey) and the two view callbacks. One
 * callback receives the group-and-friend results together with the search key, and the other
 * receives a collection of local chat histories.
 */
package dorletec.com.immodule.search.contract;

import dorletec.com.immodule.search.bean.LocalChatHistoryBean;
import dorletec.com.immodule.search.bean.SearchResultItemBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.Collection;
import java.util.List;

/**
 * 搜索
 */
public interface ISearchContract {
    interface IView extends BaseContract.BaseView {
        void onGetGroupAndFriendList(List<SearchResultItemBean> searchList, String searchKey);

        void onGetLocalChatHistory(Collection<LocalChatHistoryBean> histories);
    }

    interface IPresenter {
        void searchChatHistory(String searchKey);
    }
}
