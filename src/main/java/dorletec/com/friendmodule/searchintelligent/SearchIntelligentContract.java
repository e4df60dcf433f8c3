/*
 * Declares the presenter's paged search request and the view callbacks: success takes one page of
 * search results, randomSuccess a set of random recommendations.
 */
package dorletec.com.friendmodule.searchintelligent;

import dorletec.com.friendmodule.searchintelligent.bean.IntelligentData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface SearchIntelligentContract {

    interface Persenter{

        /**
         * The activity passes a one-based page and the page size as count.
         */
        void searchContacts(String content,int page,int count);

    }
    interface SearchIntelligentView extends BaseContract.BaseView{

        void success(List<IntelligentData> list);

        void randomSuccess(List<IntelligentData> list);
    }
}
