/*
 * Declares only a view callback for a successful notice save; the presenter interface is empty.
 */
package dorletec.com.immodule.group.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface IGroupNoticeContract {
    interface IPresenter{

    }
    interface IView extends BaseContract.BaseView{
        void onUpdateGroupNoticeSuccess();
    }
}
