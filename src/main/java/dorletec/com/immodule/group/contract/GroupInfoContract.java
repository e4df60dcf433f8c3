/*
 * Pairs presenter requests for a group's info, its member list and leaving the group with the view
 * callbacks that receive the results.
 */
package dorletec.com.immodule.group.contract;

import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface GroupInfoContract {
    interface IGroupInfoPresenter{
        void getGroupInfo(String groupId);
        void getMemberList(String groupId);
        void quitGroup(String groupId);
    }

    interface IGroupInfoView extends BaseContract.BaseView{
        /**
         * GroupInfoPresenter takes isMaster, showNick and showHeadImg from the same memberInfo it
         * passes in.
         */
        void onGetGroupInfo(GroupInfo.DataBean.GroupInfoBean groupInfo, GroupMemberBean memberInfo, boolean isMaster, String showNick, String showHeadImg);
        void onGetMemberList(List<GroupMemberBean> memberList);
        /**
         * 退出群
         */
        void quit();
        /**
         * GroupInfoPresenter calls this with null when no usable data arrived or the request
         * failed.
         */
        void onGetGroupSetting(GroupInfo.DataBean dataBean);

        void update();
    }
}
