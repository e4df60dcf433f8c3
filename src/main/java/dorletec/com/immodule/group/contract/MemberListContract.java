/*
 * Declares the presenter operations on a group's members: list them in a given order, add or
 * remove members by user id, and create a group from chosen member ids, plus the view callbacks
 * that report each result.
 */
package dorletec.com.immodule.group.contract;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface MemberListContract {
    interface IMemberListView extends BaseContract.BaseView {
        void onGetMemberList(List<GroupMemberBean> data);

        void onGetChoosedMembers(List<String> memberIds);

        void success();
        void createGroupSuccess(String notice, String group_id, String groupName);
    }

    interface IMemberListPresenter {
        void getMemberList(String groupId, String orderType);

        void removeMember(String groupId, List<String> userIds);

        void addMember(String groupId, List<String> userIds);
        void createGroup(List<String> memberIds);
    }
}
