/*
 * Declares how the bound-phones screen loads its list and makes one entry the default: the
 * presenter takes the entry id, and the view gets the list or a success or failure signal.
 */
package dorletec.com.personalinfomodule.mine.contract;

import dorletec.com.personalinfomodule.mine.bean.BindedPhoneBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface BindPhondContract {
    interface IBindPhonePresenter {
        void getBindedPhones();
        void setDefault(String id);
    }

    interface BindPhoneView extends BaseContract.BaseView {
        void onGetBindedPhones(List<BindedPhoneBean> phones);
        void onSetDefaultSuccess();
        void onSetDefaultFailed();
    }
}
