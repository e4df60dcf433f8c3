/*
 * Pairs a presenter whose single set call sends all of one friend's settings together with a view
 * that is told through delSuccess when a removal succeeded.
 */
package dorletec.com.friendmodule.friendinfo.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface FriendSettingContacts {
    interface FriendSettingView extends BaseContract.BaseView{
        void delSuccess();
    }
    interface FriendSettingPresenter{
        void set(String friendId, String remark, String tag, boolean isTop, boolean isBlack, boolean isMute, boolean isDel, String phoneNumber, boolean isStar, boolean isProfile);
    }
}
