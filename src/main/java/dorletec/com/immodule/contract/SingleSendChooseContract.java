/*
 * Pairs a presenter that fetches recent chats with a view that gets them back as conversations
 * through nearChatSuccess.
 */
package dorletec.com.immodule.contract;

import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface SingleSendChooseContract {
    interface SendView extends BaseContract.BaseView {

        void nearChatSuccess(List<ConversationBean> conversationBeanList);
    }

    interface Presenter{
        void getNearChat();
    }
}
