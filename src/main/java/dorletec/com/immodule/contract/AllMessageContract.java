/*
 * Pairs a presenter that fetches every conversation with a view that gets the resulting
 * ConversationBean list back through one callback.
 */
package dorletec.com.immodule.contract;

import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface AllMessageContract {

    interface IAllMessagePresenter {
        void getAllMessageList();
    }

    interface IAllMessageView extends BaseContract.BaseView {
        void onGetAllMessageList(List<ConversationBean> beans);
    }
}
