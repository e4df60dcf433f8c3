/*
 * Pairs a view that receives GroupData lists from either a random listing or a search with a
 * presenter that pages both, the search also taking a key and type.
 */
package dorletec.com.friendmodule.contract;

import dorletec.com.friendmodule.bean.GroupData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface FindCircleContract {
    interface FindCircleView extends BaseContract.BaseView {
        void randomSuccess(List<GroupData> list);

        void success(List<GroupData> list);
    }

    interface Presenter {
        void randomGroup(int pageNum);

        void search(String key, int pageNum, int type);
    }
}
