/*
 * Declares a view that receives the group list and is told to hide refresh, and a presenter
 * interface that declares no methods.
 */
package dorletec.com.friendmodule.contract;

import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface GroupListContract {
    public interface IGroupListView extends BaseContract.BaseView {
        void onGetGroupList(List<GroupInfo.DataBean.GroupInfoBean> groupList);
        void hideRefresh();
    }
    public interface IGroupListPresenter {
    }
}
