/*
 * Links a presenter that fetches one sign-in record by its id to a view that receives that
 * record's DataBean.
 */
package dorletec.com.immodule.chatsign.contract;

import dorletec.com.immodule.chatsign.bean.SignDetails;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * One sign-in record.
 */
public interface ISignDetailsContract {

    interface IView extends BaseContract.BaseView {
        void onGetSignList(SignDetails.DataBean dataBean);
    }

    interface IPresenter {
        void getSignList(String signId);
    }
}
