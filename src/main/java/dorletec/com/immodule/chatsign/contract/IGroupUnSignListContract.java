package dorletec.com.immodule.chatsign.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * The page of members who did not sign in; its list is handed over by the footprint screen.
 */
public interface IGroupUnSignListContract {

    interface IView extends BaseContract.BaseView {
    }

    interface IPresenter {
    }
}
