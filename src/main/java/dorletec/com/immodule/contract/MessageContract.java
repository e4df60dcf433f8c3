/*
 * Describes the conversation list screen. The presenter loads conversations from the network or
 * from local storage, and it sticks, unsticks, sorts and deletes them. The view gets the lists and
 * the header data, and it exposes its current list so that those changes can act on it.
 */
package dorletec.com.immodule.contract;

import dorletec.com.immodule.bean.ConvHeaderBean;
import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface MessageContract {

    interface IMessagePresenter {
        void getNetConversationList();

        void getLocalConversationList();

        void stickyConversation(int position, String id);

        void unStickyConversation(int position, String id);

        void sortConversation();

        void deleteConversation(String eCid);
    }

    interface IMessageView extends BaseContract.BaseView {
        void onGetConversationList(List<ConversationBean> beans);

        void notifyPageData();

        List<ConversationBean> getConversationList();

        void onGetConvHeaderData(List<ConvHeaderBean> beans);
    }
}
