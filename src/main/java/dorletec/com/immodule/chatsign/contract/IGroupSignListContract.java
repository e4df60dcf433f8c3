package dorletec.com.immodule.chatsign.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * The page of members who signed in; its list is handed over by the footprint screen.
 */
public interface IGroupSignListContract {

    interface IView extends BaseContract.BaseView {
    }

    interface IPresenter {
    }
}
