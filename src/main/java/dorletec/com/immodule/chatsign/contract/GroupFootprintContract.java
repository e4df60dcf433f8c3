package dorletec.com.immodule.chatsign.contract;

import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;
import dorletec.com.immodule.chatsign.bean.GroupUnSignMemberBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's footprints of a day: who signed in and who did not.
 */
public interface GroupFootprintContract {

    interface IView extends BaseContract.BaseView {
        void onGetPageData(int signCount, ArrayList<GroupMemberSignBean> signList, int unSignCount, List<GroupUnSignMemberBean> unSignList);
    }

    interface IPresenter {
        void getGroupSignList(String groupId, String range, String date);
    }
}
