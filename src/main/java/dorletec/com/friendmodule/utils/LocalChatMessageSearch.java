/*
 * Listens on the event bus for a local message search, runs it against the chat database on a
 * background thread, and posts the grouped matches back as a new event. Each match is keyed by
 * session type and target id. Its name and icon come from the stored conversation when one exists,
 * and otherwise from the message itself.
 */
package dorletec.com.friendmodule.utils;

import android.os.Bundle;
import android.text.TextUtils;

import dorletec.com.friendmodule.bean.SearchLocalChatMessageResult;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.utils.ChatDbManager;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Answers "event_search_local_message" (message = keyword) with
 * "event_search_local_message_result": bundle "result" maps each conversation ("3"/"5" + its id)
 * to the user's stored text messages in it that contain the keyword, newest conversation first.
 */
public class LocalChatMessageSearch {
    /**
     * One database manager per listener, reused for every search.
     */
    private final ChatDbManager chatDbManager = new ChatDbManager();

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUiEvent(UIEvent event) {
        // Other events and empty keywords return without posting any result.
        if (!"event_search_local_message".equals(event.getEvent()) || TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        LinkedHashMap<String, List<SearchLocalChatMessageResult>> result = new LinkedHashMap<>();
        for (ChatMessageBean message : chatDbManager.searchLocalMessage(event.getMessage())) {
            String sessionType = message.isGroup() ? "5" : "3";
            // In a one-to-one chat the target is the other party. Example: if the current user u1
            // sent to u2, the target is u2; if u2 sent to u1, it is also u2.
            String targetId = message.isGroup() ? message.getGroupId()
                    : TextUtils.equals(message.getSendId(), CoreLib.getCurrentUserId()) ? message.getReceiverId() : message.getSendId();
            String name;
            String icon;
            ConversationBean conversation = chatDbManager.getConversation(targetId);
            if (conversation != null) {
                name = conversation.getSessionName();
                icon = conversation.getSessionIcon();
            } else if (message.isGroup()) {
                name = message.getTargetName();
                icon = message.getGroupPhoto();
            } else {
                boolean sent = TextUtils.equals(message.getSendId(), CoreLib.getCurrentUserId());
                name = sent ? message.getTargetName() : message.getNickName();
                icon = sent ? null : message.getAvatarId();
            }
            // Example: group g7 gives key "5g7" and a chat with u2 gives "3u2". The LinkedHashMap
            // keeps keys in the order they are first met in the search results.
            String key = sessionType + targetId;
            if (!result.containsKey(key)) {
                result.put(key, new ArrayList<SearchLocalChatMessageResult>());
            }
            result.get(key).add(new SearchLocalChatMessageResult(sessionType, targetId, name, icon));
        }
        Bundle bundle = new Bundle();
        // LinkedHashMap is Serializable, so the whole map fits in the bundle. When nothing
        // matches, an empty map is still posted.
        bundle.putSerializable("result", result);
        new UIEvent("event_search_local_message_result").setBundle(bundle).post();
    }
}
