/*
 * A static facade for instant messaging. init runs only in the app's main process, where it stores
 * the context and connect URL, initialises CmeIMClient and creates the ChatDbManager.
 * Server-facing calls go to the WebSocketHelper singleton, and local reads and writes go to that
 * ChatDbManager. The message services are started and stopped through the CoreLib context. The
 * current user's identity comes from CmeIMClient. Every database call therefore depends on init
 * having completed in the main process first, since chatDbManager is only assigned there.
 */
package dorletec.com.immodule;

import android.content.Context;
import android.content.Intent;

import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.bean.UserInfo;
import dorletec.com.immodule.manager.ChatManager;
import dorletec.com.immodule.manager.ConversationManager;
import dorletec.com.immodule.socket.WebSocketHelper;
import dorletec.com.immodule.socket.service.IMMessageService;
import dorletec.com.immodule.socket.service.MessageMiddlewareService;
import dorletec.com.immodule.utils.ChatDbManager;
import dorletec.com.immodule.utils.SystemUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.event.UIEvent;
import com.neovisionaries.ws.client.WebSocket;

import java.util.List;

public class CmeIM {

    /**
     * Assigned only by init in the main process. In other processes it stays null, so the database
     * delegates below cannot be used there.
     */
    public static ChatDbManager chatDbManager;
    public static String mConnectUrl;
    private static Context mContext;
    private static ChatManager chatManager;
    private static ConversationManager conversationManager;

    /**
     * The target of the chat currently open; setChatTargetId replaces it.
     */
    public static String chatTargetId = "";
    public static String chatTargetName;


    /**
     * 只在主进程中初始化
     */
    public static void init(Context context, String connectUrl) {

        // A null context is rejected outright. A process whose name differs from the package name,
        // such as one declared with a separate process name, returns quietly and leaves all state
        // unset.
        if (context == null) throw new IllegalArgumentException("Context异常");
        String curProcessName = SystemUtils.getCurProcessName(context);
        String packageName = context.getPackageName();
        if (curProcessName == null || packageName == null || !packageName.equals(curProcessName)) {
            return;
        }
        mContext = context;
        mConnectUrl = connectUrl;
        // CmeIMClient repeats the same process check, so it initialises only when this method gets
        // past its own check.
        CmeIMClient.init(mContext);
        chatDbManager = new ChatDbManager();
    }

    public static Context getmContext() {
        return mContext;
    }

    public static void setChatTargetId(String chatTargetId) {
        CmeIM.chatTargetId = chatTargetId;
    }

    /**
     * 重连socket
     */
    public static void disconnectAndReconnect() {
        // Uses the CoreLib context rather than mContext, and does nothing if that context is null.
        // Calling startService on a running service delivers a new start request instead of
        // creating a second instance.
        if (CoreLib.getContext() != null) {
            CoreLib.getContext().startService(new Intent(CoreLib.getContext(), IMMessageService.class));
            CoreLib.getContext().startService(new Intent(CoreLib.getContext(), MessageMiddlewareService.class));
        }
    }

    /**
     * 停止消息服务
     */
    public static void disconnect() {
        // Stops both services that disconnectAndReconnect starts; without a CoreLib context it
        // does nothing.
        if (CoreLib.getContext() != null) {
            CoreLib.getContext().stopService(new Intent(CoreLib.getContext(), IMMessageService.class));
            CoreLib.getContext().stopService(new Intent(CoreLib.getContext(), MessageMiddlewareService.class));

        }
    }


    /**
     * 发送服务器接口 请求掉线
     *
     * @param userId
     */
    public static void requestDisConnect(String userId) {
        // The server calls from here down only forward to the WebSocketHelper singleton and keep
        // no state in this class.
        WebSocketHelper.getInstance().requestDisConnect(userId);
    }

    /**
     * 请求离线消息
     *
     * @param userId
     * @param lastTime
     */
    public static void requestOfflineMessage(String userId, String lastTime) {
        WebSocketHelper.getInstance().requestOfflineMessage(userId, lastTime);
    }

    /**
     * 向服务器心跳包
     *
     * @param webSocket
     * @param userId
     */
    public static void hearBeat(WebSocket webSocket, String userId) {
        WebSocketHelper.getInstance().hearBeat(webSocket, userId);
    }

    /**
     * 历史消息
     *
     * @param targetId
     * @param page
     * @param isGroup
     */
    public static void getHistory(String targetId, int page, boolean isGroup) {
        WebSocketHelper.getInstance().getHistory(targetId, page, isGroup);
    }

    public static void getServerMessageHistory(String targetId, int page) {
        WebSocketHelper.getInstance().getServerMessageHistory(targetId, page);
    }


    public static void getConversationList() {
        WebSocketHelper.getInstance().getConversationList();
    }

    public static void stickyConversation(String targetId, boolean sticky,String type) {
        WebSocketHelper.getInstance().stickyConversation(targetId, sticky, type);
    }

    public static void deleteConv(String targetId) {
        WebSocketHelper.getInstance().deleteConv(targetId);
    }


    public static void deleteOrReCallMessage(boolean isGroup, String mainId, String msgId, String optType, String targetId, String lastMsg) {
        WebSocketHelper.getInstance().deleteOrReCallMessage(isGroup, mainId, msgId, optType, targetId, lastMsg);
    }

    public static void sendGroupMessage(String groupId, String content, int msgType, String msgId) {
        WebSocketHelper.getInstance().sendGroupMessage(groupId, content, msgType, msgId);
    }

    public static void sendSingleMessage(String toUserId, String content, int msgType, String msgId) {
        WebSocketHelper.getInstance().sendSingleMessage(toUserId, content, msgType, msgId);
    }

    /*
    以上为与接口交互
     */

    /**
     * 更新会话中群聊人数
     *
     * @param groupId
     * @param userNum
     */
    public static void updateConversationUserNum(String groupId, int userNum) {
        // Like every database delegate below, this throws NullPointerException if init has not
        // assigned chatDbManager.
        chatDbManager.updateConversationUserNum(groupId, userNum);
    }


    public static void updateMessage(ChatMessageBean myMessage) {
        chatDbManager.updateMessage(myMessage);
    }

    public static void reCallMessageSuccess(String messageId) {
        chatDbManager.reCallMessageSuccess(messageId);
    }

    public static boolean saveMessage(ChatMessageBean messageBean, boolean isRead) {
        return chatDbManager.saveMessage(messageBean, isRead);
    }

    public static void updateMessageContent(ChatMessageBean chatMessage) {
        chatDbManager.updateMessageContent(chatMessage);
    }

    /**
     * 清除自己账号下的 聊天消息 、会话表中的chat_id 及lastMessage
     */
    public static void clearDbData() {
        chatDbManager.clearDbData();
    }

    public static void setGroupTop(String id, boolean isTop) {
        chatDbManager.setGroupTop(id, isTop);
    }

    public static void saveOrUpdateConversation(ConversationBean conversationBean) {
        chatDbManager.saveOrUpdateConversation(conversationBean);
    }

    public static void saveAllConversations(List<ConversationBean> dataList) {
        chatDbManager.saveAllConversations(dataList);
    }

    public static ConversationBean getConversation(String id) {
        return chatDbManager.getConversation(id);
    }

    /**
     * 设置会话不免打扰
     *
     * @param groupId
     * @param showTip
     */
    public static void setGroupShowTip(String groupId, boolean showTip) {
        chatDbManager.setGroupShowTip(groupId, showTip);
    }

    public static boolean getGroupIsShowTip(String groupId) {
        return chatDbManager.getGroupIsShowTip(groupId);
    }

    /**
     * 获取当前会话下所有的图片消息
     *
     * @param currentChatId
     * @return
     */
    public static List<ChatMessageBean> getPicMessage(String currentChatId) {
        return chatDbManager.getPicMessage(currentChatId);
    }

    public static void setConversationRead(String id) {
        chatDbManager.setConversationRead(id);
        // The database is written before the event is posted, so listeners that re-query see the
        // conversation already marked read.
        new UIEvent("event_update_conversation_read").setMessage(id).post();
    }

    public static ChatMessageBean getMessage(String messageId) {
        return chatDbManager.getMessage(messageId);
    }

    public static void deleteConversation(String targetId) {
        chatDbManager.deleteConversation(targetId);
    }

    public static void deleteMessage(final String msgId) {
        chatDbManager.deleteMessage(msgId);
    }

    public static void updateConversationLastMsg(ChatMessageBean chatMessage) {
        chatDbManager.updateConversationLastMsg(chatMessage);
    }

    public static void updateConversation(ConversationBean conversationBean) {
        chatDbManager.updateConversation(conversationBean);
    }

    public static List<ConversationBean> getGroupAndSingleConversation() {
        return chatDbManager.getGroupAndSingleConversation();

    }

    public static void updateConversationName(String id, final String groupName) {
        chatDbManager.updateConversationName(id, groupName);
    }

    public static void setGroupSaveToContact(String groupId, boolean isSaaveToContact) {
        chatDbManager.setGroupSaveToContact(groupId, isSaaveToContact);
    }

    public static void setGroupShowNickname(String id, boolean showNickname) {
        chatDbManager.setGroupShowNickname(id, showNickname);
    }

    public static void setGroupInviteConfirm(String groupId, boolean inviteConfirm) {
        chatDbManager.setGroupInviteConfirm(groupId, inviteConfirm);
    }

    public static int getUnReadMessageCount(int type) {
        return chatDbManager.getUnReadMessageCount(type);
    }

    public static int getWorkPageGroupUnReadCount() {
        return chatDbManager.getWorkPageGroupUnReadCount();
    }

    /**
     * 获取会话列表的所有数据 群聊与单聊
     *
     * @return
     */
    public static List<ConversationBean> getConversationListPageData() {
        return chatDbManager.getConversationListPageData();
    }

    /**
     * 获取工作页面的会话列表
     * 按业务规则 服务器下发的会话围整个组织 基本只有 单聊和 群聊之分！
     * 群聊这个组织 只对应 工作页面
     *
     * @return
     */
    public static List<ConversationBean> getWorkGroupConversationListPageData() {
        return chatDbManager.getWorkGroupConversationListPageData();
    }

    /**
     * 获取所有群聊的会话列表
     *
     * @return
     */
    public static List<ConversationBean> getAllGroupConversationListData() {
        return chatDbManager.getAllGroupConversationListData();
    }


    /**
     * 只是单纯更改msgset2／3
     * <p>
     * 根据服务器下发 会话消息处理 会话在 通知中心／工作页面／会话列表 的显示状态
     *
     * @param targetId
     * @param status2
     * @param status3
     */
    public static void updateLocalConvShowSetting(final String targetId, final int status2, final int status3) {
        // Both lookups run before any change. Either record may be missing, and each one that
        // exists gets the same msgset2 and msgset3 values.
        ConversationBean conv = chatDbManager.getConversation(targetId);
        GroupSettingTable gst = getGroupSetting(targetId);

        if (conv != null) {
            conv.setMsgset2(status2);
            conv.setMsgset3(status3);

            chatDbManager.updateConversation(conv);
        }
        if (gst != null) {
            gst.setMsgset2(status2);
            gst.setMsgset3(status3);

            updateGroupSetting(gst);
        }
    }

    public static GroupSettingTable getGroupSetting(String id) {
        return chatDbManager.getGroupSetting(id);
    }

    private static void updateGroupSetting(GroupSettingTable gst) {
        // Scopes the save to the current user's row for this group. If no user is stored, the user
        // id passed is the empty string returned by CmeIMClient.
        gst.saveOrUpdate("userId = ? and groupId = ?", CmeIM.getInstance().getCurrentUserId(), gst.getGroupId());
    }


    public static void updateLocalConvShowSetting(final String targetId, String key, String value) {
        ConversationBean conv = chatDbManager.getConversation(targetId);
        GroupSettingTable gst = getGroupSetting(targetId);

        int iValue;
        try {
            // A non-numeric or null value throws NumberFormatException, which is logged. The
            // method then returns without changing either record.
            iValue = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Keys "1", "2" and "3" choose msgset1, msgset2 or msgset3, and any other key changes
        // nothing. For example, key "2" with value "0" sets msgset2 to 0 on both the conversation
        // and the group setting. A null key would throw NullPointerException at this switch.
        switch (key) {
            case "1":
                if (conv != null) {
                    conv.setMsgset1(iValue);
                    chatDbManager.updateConversation(conv);
                }
                if (gst != null) {
                    gst.setMsgset1(iValue);
                    updateGroupSetting(gst);
                }
                break;
            case "2":
                if (conv != null) {
                    conv.setMsgset2(iValue);
                    chatDbManager.updateConversation(conv);
                }
                if (gst != null) {
                    gst.setMsgset2(iValue);
                    updateGroupSetting(gst);
                }
                break;
            case "3":
                if (conv != null) {
                    conv.setMsgset3(iValue);
                    chatDbManager.updateConversation(conv);
                }
                if (gst != null) {
                    gst.setMsgset3(iValue);
                    updateGroupSetting(gst);
                }
                break;
        }
    }

    public static List<ChatMessageBean> getMessageList(String targetId, int page, long lastTime) {

        return chatDbManager.getMessageList(targetId, page, lastTime);
    }

    /**
     * 单例只需一份直接在此处初始化
     */
    static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM makes that
         * one-time initialisation thread-safe.
         */
        static CmeIM instance = new CmeIM();
    }

    public static CmeIM getInstance() {
        return SingletonHolder.instance;
    }

    public ChatManager getChatManager() {
        // Double-checked creation under the class lock, so a single ChatManager is built on first
        // use and then shared through a static field.
        if (chatManager == null) {
            synchronized (CmeIM.class) {
                if (chatManager == null) {
                    chatManager = new ChatManager();
                }
            }
        }
        return chatManager;
    }

    public ConversationManager getConversationManager() {
        if (conversationManager == null) {
            synchronized (CmeIM.class) {
                if (conversationManager == null) {
                    conversationManager = new ConversationManager();
                }
            }
        }
        return conversationManager;
    }

    public String getCurrentUserId() {
        // Returns an empty string when no user is stored; see CmeIMClient.
        return CmeIMClient.getInstance().getCurrentUserId();
    }

    public void clearCurrentUserInfo() {
        CmeIMClient.getInstance().clearCurrentUserInfo();
    }

    public UserInfo getCurrentUserInfo() {
        return CmeIMClient.getInstance().getCurrentUserInfo();
    }

    public void setCurrentUserInfo(UserInfo user) {
        CmeIMClient.getInstance().setCurrentUserInfo(user);
    }

    /**
     * 查询聊天消息
     *
     * @param keyWord
     */
    public static void searchLocalMessage(String keyWord) {
        // Returns nothing itself; the search is handed entirely to ChatDbManager.
        chatDbManager.searchLocalMessage(keyWord);
    }
}
