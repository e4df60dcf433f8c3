/*
 * Defines the friend page's view callbacks for the loaded friend list, an error message and a
 * request count. It also defines a presenter that loads friends from the network or the database
 * and fetches the request count.
 */
package dorletec.com.friendmodule.contract;

import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

/**
 * 好友页面契约类
 */
public interface FriendListContract {

    interface IFriendListView extends BaseContract.BaseView {
        void onGetFriendList(List<FriendList> friendLists);
        void error(String s);
        void requestSuccess(int count);
    }


    interface IFriendListPresenter {
        void getFriendList(String userFriendId);
        void getFriendListFromNet(String userId);
        void getFriendListFromDb(String userId);
        void getRequestCount();
    }
}
