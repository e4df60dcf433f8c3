/*
 * Declares one request to load every member of a group by id and the view callback that receives
 * the resulting list.
 */
package dorletec.com.immodule.group.contract;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ShowAllGroupMemberContract {
    public interface IShowAllGroupMemberPresenter{
        void getAllGroupMember(String groupId);
    }

    public interface IShowAllGroupMemberView extends BaseContract.BaseView{
        void onGetAllGroupMember(List<GroupMemberBean> memberList);
    }
}
