/*
 * Pairs the friend profile view with its presenter: getFriendInfo loads one user's details, which
 * return through infoSuccess, while friendCirclePics receives an image list and error receives a
 * message.
 */
package dorletec.com.friendmodule.friendinfo.contract;

import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface FriendInfoContract {
    interface IView extends BaseContract.BaseView {
        void infoSuccess(FriendList data);
        void friendCirclePics(List<String> list);
        void error(String message);
    }
    interface IPresenter {
        void getFriendInfo(String userId);
    }
}
