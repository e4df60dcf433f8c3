package dorletec.com.immodule.chatsign.contract;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

/**
 * The login-by-location switch and the location logins it makes.
 */
public interface ISearchSanBaoContract {

    interface IView extends BaseContract.BaseView {
        void onGetSearchCheck(boolean check);
    }
}
