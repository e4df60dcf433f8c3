/*
 * The presenter's addFriend takes the target id and the request text, and the view is told through
 * addSuccess.
 */
package dorletec.com.friendmodule.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * Contract of the friend request screen.
 */
public interface VerificationFriendContract {

    interface VerificationFriendView extends BaseContract.BaseView {
        void addSuccess();
    }

    interface VerificationFriendPresenter {
        void addFriend(String id, String text);
    }
}
