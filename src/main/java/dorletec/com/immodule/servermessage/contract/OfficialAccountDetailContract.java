/*
 * Defines the MVP pair for the official-account detail screen: the presenter loads details by id,
 * and the view receives the detail data and an area name.
 */
package dorletec.com.immodule.servermessage.contract;

import dorletec.com.immodule.servermessage.bean.OfficialDetailBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface OfficialAccountDetailContract {
    interface IOfficialAccountDetailView extends BaseContract.BaseView {
        void onGetOfficialDetail(OfficialDetailBean.DataBean dataBean);

        void onGetAreaNameResult(String areaName);
    }

    interface IOfficialAccountDetailPresenter {
        void getOfficialAccountDetail(String id);
    }
}
