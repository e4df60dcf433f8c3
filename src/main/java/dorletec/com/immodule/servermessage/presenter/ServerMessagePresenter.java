/*
 * Keeps the in-memory message list for one conversation, seeded in the constructor with page 1
 * from the local store. The list changes as older pages load, new messages arrive or a sent
 * message is confirmed. onNewMessage sends the current user's own messages to onSendSuccess, which
 * updates the matching entry in place or appends it. mView is null-checked only in
 * loadLocalHistoryMessage, so onNewMessage and onSendSuccess need a bound view.
 */
package dorletec.com.immodule.servermessage.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.servermessage.contract.ServerMessageContract;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

/**
 * Description：ServerMessagePresenter<br>
 */
public class ServerMessagePresenter extends RxPresenter<ServerMessageContract.IServerMessageView> implements ServerMessageContract.IServerMessagePresenter {
    private List<ChatMessageBean> messageList;
    private String chatTo;
    private ConversationBean conversationBean;

    public ServerMessagePresenter(ConversationBean conversationBean) {
        this.conversationBean = conversationBean;
        chatTo = conversationBean.getTargetId();
        // getMessageList returns this same list object, and later loads only clear and add to it.
        // A caller holding the reference therefore sees every change.
        messageList = CmeIM.getMessageList(chatTo, 1, 0);
    }


    @Override
    public List<ChatMessageBean> getMessageList() {
        return messageList;
    }

    @Override
    public void loadLocalHistoryMessage(int page, long lastMessageID) {
        List<ChatMessageBean> messageList = CmeIM.getMessageList(chatTo, page, lastMessageID);
        // An empty result passes this test and reaches the else branch that reports no more
        // history. A non-empty page is used only when its first message targets this conversation;
        // otherwise it is dropped without any view call.
        if (messageList.isEmpty() || isCurrentPageData(messageList)) {
            if (messageList != null && messageList.size() > 0) {
                // Page 1 replaces the list instead of extending it, so reloading the first page
                // does not duplicate messages.
                if (page == 1) {
                    this.messageList.clear();
                }
                int messageSize = messageList.size();
                // A page of fewer than 20 messages, for example 12, means the oldest history has
                // been reached. Exactly 20 reports that more may exist.
                if (mView != null && messageSize < 20) {
                    mView.hasMore(false);
                }
                if (messageSize == 20) {
                    if (mView != null) {
                        mView.hasMore(true);
                    }
                }
                // Older messages go to the front. Scrolling to messageSize keeps the previous top
                // message in view: after prepending 20, the old first item sits at index 20.
                this.messageList.addAll(0, messageList);
                if (mView != null) {
                    mView.scrollToPosition(messageSize);
                }

            } else {
                if (mView != null) {
                    mView.hasMore(false);
                }
            }
        }
    }

    @Override
    public void loadHistoryMessages(int page) {
        // Only issues the server history request; nothing is added to the list or sent to the view
        // here.
        CmeIM.getServerMessageHistory(chatTo, page);
    }

    @Override
    public void onNewMessage(ChatMessageBean messageBean) {
        // Center text messages go straight to the view and are never matched against pending
        // sends.
        if (messageBean.getType() == ChatMessageBean.Type.CENTER_TEXT) {
            mView.addMessage(messageBean);
            return;
        }
        // A message whose sender is the current user is treated as the echo of a send and merged
        // into the existing entry.
        if (TextUtils.equals(messageBean.getSendId(), CoreLib.getCurrentUserId())) {
            onSendSuccess(messageBean);
        } else {
            // type 6 gets no special handling yet
            if (messageBean.getType() == ChatMessageBean.Type.AT) {

            }
            mView.addMessage(messageBean);
        }
    }

    @Override
    public void onSendSuccess(ChatMessageBean chatMessageBean) {
        if (messageList != null) {
            int messagePosition = -1;
            // The newest entries are checked first. The first msgId match is marked SUCCESS, gets
            // the server main id, is persisted through CmeIM.updateMessage and ends the scan.
            for (int i = messageList.size() - 1; i >= 0; i--) {
                ChatMessageBean messageBean = messageList.get(i);
                if (TextUtils.equals(messageBean.getMsgId(), chatMessageBean.getMsgId())) {
                    messagePosition = i;
                    messageBean.setSendState(ChatMessageBean.Status.SUCCESS);
                    messageBean.setMainId(chatMessageBean.getMainId());
                    mView.refreshListView();
                    CmeIM.updateMessage(messageBean);
                    break;
                }
            }
            // With no msgId match in the list, the message is added as a new one.
            if (messagePosition < 0) {
                mView.addMessage(chatMessageBean);
            }
        }
    }

    private boolean isCurrentPageData(List<ChatMessageBean> messageBeans) {
        // Only the first message is checked; an empty list counts as not belonging to this
        // conversation.
        return messageBeans.size() > 0 ? isCurrentPageData(messageBeans.get(0)) : false;
    }

    private boolean isCurrentPageData(ChatMessageBean messageBean) {
        if (messageBean == null) {
            return false;
        }
        return TextUtils.equals(messageBean.getTargetId(), chatTo);
    }
}
