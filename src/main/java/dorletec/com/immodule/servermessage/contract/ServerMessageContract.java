/*
 * Defines the MVP pair for the official-account message screen. The presenter loads remote and
 * local history and takes new or sent messages, and the view adds messages, refreshes, reports
 * whether more history exists and scrolls.
 */
package dorletec.com.immodule.servermessage.contract;

import dorletec.com.immodule.bean.ChatMessageBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ServerMessageContract {
    interface IServerMessageView extends BaseContract.BaseView{

        //添加消息
        void addMessage(ChatMessageBean chatMessageBean);
        //刷新列表
        void refreshListView();
        //是否有更多消息
        void hasMore(boolean hasMore);

        void notifyAdapter();

        /**
         * The argument is named size; callers likely pass the list size, but only the int
         * parameter is fixed here.
         */
        void scrollToPosition(int size);
    }

    interface IServerMessagePresenter{
        void loadHistoryMessages(int serverMessageId);

        void loadLocalHistoryMessage(int pageSize, long parseLong);

        void onNewMessage(ChatMessageBean chatMessageBean);

        void onSendSuccess(ChatMessageBean chatMessageBean);

        /**
         * Exposes the presenter's message list, which the view can hand to its adapter.
         */
        List<ChatMessageBean> getMessageList();
    }
}
