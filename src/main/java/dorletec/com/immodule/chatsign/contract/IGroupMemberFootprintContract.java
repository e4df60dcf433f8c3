package dorletec.com.immodule.chatsign.contract;

import dorletec.com.immodule.chatsign.bean.SignDetaisList;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * The members' footprint map: one member's sign-ins of a day.
 */
public interface IGroupMemberFootprintContract {

    interface IView extends BaseContract.BaseView {
        void onGetSignList(SignDetaisList.DataBean signDetais);
    }

    interface IPresenter {
        void getSignList(String groupId, String userId, String time);
    }
}
