/*
 * Splits a chat screen into a presenter and a view. The presenter side loads local and remote
 * history, sends each message kind (text, mention, emoji, image, voice, video, card, location) and
 * resends, copies, forwards or deletes single messages. It also starts photo, camera and location
 * picking. The view side exposes its adapter, list view and fragment, so a presenter can change
 * the message list directly and then ask for a refresh or scroll. Results from activities the view
 * starts are routed back through the presenter's onActivityResult.
 */
package dorletec.com.immodule.contract;

import android.content.Intent;
import android.widget.ListView;

import dorletec.com.immodule.adapter.NewChatAdapter;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.fragment.ChatFragment;
import dorletec.com.immodule.video.module.VideoLocalModule;
import dorletec.com.immodule.work.bean.WorkNodeMemberBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.dorletec.intelligent.emojimodule.emojicon.Emojicon;

import java.util.List;
import java.util.Map;

public interface ChatFragmentContract {

    interface IChatFragmentPresenter {
        ConversationBean getConversation(String eCid);

        List<ChatMessageBean> getMessageList();

        /**
         * Takes a time as well as a page, so local paging can be placed relative to a point in
         * time and not only by page index.
         */
        void loadLocalHistoryMessage(int page, long lastTime);

        void loadHistoryMessages(int page);

        void reSendMessage(ChatMessageBean bean);

        void onSendSuccess(ChatMessageBean bean);

        void copyMessage(ChatMessageBean bean);

        void forwardMessage(ChatMessageBean bean);

        void deleteMessage(ChatMessageBean bean);

        void requestChoosePic();

        void requestTakePhoto();

        void sendTextMessage(String content);

        /**
         * The mentioned users travel in a separate string map beside the plain content.
         */
        void sendAtMessage(String content,Map<String,String> atUsers);

        void sendExpression(Emojicon emojicon);

        void sendImageMessage(String imgPath);

        void sendVoiceMessage(String localFilePath,int seconds);

        void sendVideoMessage(VideoLocalModule bean);

        void sendCardMessage(String cardData,String cardName,String tipMsg);

        void sendLocationMessage(Map<String, String> data);

        void onNewMessage(ChatMessageBean chatBean);

        void reBackMessage(ChatMessageBean bean,int type);

        void selectLocation();

        void updateConversation(ConversationBean bean);

        void getCircleWork(String workId);

        /**
         * The view passes its activity results here, so picker flows that the presenter started
         * can finish in the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface IChatFragmentView extends BaseContract.BaseView {

        /**
         * Handing out the adapter and the list view lets a presenter work on the displayed rows
         * itself instead of going through callbacks.
         */
        NewChatAdapter getAdapter();

        void notifyList();

        void onGetWorkNodeMemberList(List<WorkNodeMemberBean> workNodeMemberBeans);

        void onGetWorkUrl(String workUrl);

        ChatFragment getFragment();

        ListView getListView();

        void scrollToPosition(int position);

        void refreshListView();

        void addMessage(ChatMessageBean messageBean);

        /**
         * Tells the view whether further history pages remain to be loaded.
         */
        void hasMore(boolean hasMore);

        void onDoneDotoWork(int position);
    }
}
