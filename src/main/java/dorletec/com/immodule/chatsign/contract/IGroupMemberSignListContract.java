/*
 * Pairs a view that receives one member's month of sign-ins, as SignDetaisList.DataBean, with a
 * presenter that asks for them by group, user and time.
 */
package dorletec.com.immodule.chatsign.contract;

import dorletec.com.immodule.chatsign.bean.SignDetaisList;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * One member's sign-ins of a month.
 */
public interface IGroupMemberSignListContract {

    interface IView extends BaseContract.BaseView {
        void onGetSignList(SignDetaisList.DataBean signDetais);
    }

    interface IPresenter {
        void getSignList(String groupId, String userId, String time);
    }
}
