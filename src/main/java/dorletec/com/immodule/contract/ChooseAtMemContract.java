/*
 * Pairs a presenter that loads the members of one group, keyed by group id, with a view that gets
 * them as GroupMemberBean rows.
 */
package dorletec.com.immodule.contract;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ChooseAtMemContract {

    interface IChooseAtMemPresenter {
        void getMemberList( String groupId);
    }

    interface IChooseAtMemView extends BaseContract.BaseView {
        void onGetMemberList(List<GroupMemberBean> beans);
    }

}
