package dorletec.com.immodule.chatsign.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * The sign-in screen: the user's sign-in count in the group.
 */
public interface IGroupSignContract {

    interface IView extends BaseContract.BaseView {
        void onGetSignCount(int signCount);
    }

    interface IPresenter {
        void getMyGroupSignInfo(String groupId);
    }
}
