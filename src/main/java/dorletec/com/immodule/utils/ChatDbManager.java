package dorletec.com.immodule.utils;

import android.content.ContentValues;
import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.corelib.db.GroupSettingTable;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local IM store of the signed-in user: chat messages (ChatMessageBean, keyed by owner and
 * msgId), conversations (ConversationBean, keyed by ownerId and targetId) and chat settings
 * (GroupSettingTable, keyed by userId and groupId). Saving a message also brings its
 * conversation up to date: last message, time, send state and unread count.
 */
public class ChatDbManager {
    /** Messages per page, as the chat screens expect. */
    private static final int PAGE_SIZE = 20;
    private static final String MSG = "owner = ? and msgId = ?";
    private static final String CONV = "ownerId = ? and targetId = ?";
    private static final String SETTING = "userId = ? and groupId = ?";
    /** The row ids of the messages handed out by getMessageList for each chat since its page 1. */
    private final Map<String, Set<Long>> handedOut = new ConcurrentHashMap<>();

    private static String uid() {
        String uid = CmeIM.getInstance().getCurrentUserId();
        return uid == null ? "" : uid;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---- messages -----------------------------------------------------------------------------

    /**
     * Stores a message, or updates the stored one with the same msgId (the server's echo of a
     * sent message, or a history message already held).
     *
     * @param isRead true for history messages, which count as read
     * @return true when the message was new
     */
    public boolean saveMessage(ChatMessageBean message, boolean isRead) {
        if (message == null) return false;
        if (TextUtils.isEmpty(message.getOwner())) message.setOwner(uid());
        ChatMessageBean old = TextUtils.isEmpty(message.getMsgId()) ? null : getMessage(message.getMsgId());
        boolean isNew = old == null;
        if (isNew) {
            message.save();
        } else {
            keepLocalParts(message, old);
            message.saveOrUpdate(MSG, message.getOwner(), message.getMsgId());
        }
        boolean unread = isNew && !isRead && message.getDirect() == ChatMessageBean.Direct.RECEIVE
                && !TextUtils.equals(message.getTargetId(), CmeIM.chatTargetId);
        touchConversation(message, unread);
        return isNew;
    }

    /** Writes the whole message over the stored one with its msgId. */
    public void updateMessage(ChatMessageBean message) {
        if (message == null || TextUtils.isEmpty(message.getMsgId())) return;
        if (TextUtils.isEmpty(message.getOwner())) message.setOwner(uid());
        ChatMessageBean old = getMessage(message.getMsgId());
        if (old != null) keepLocalParts(message, old);
        message.saveOrUpdate(MSG, message.getOwner(), message.getMsgId());
        touchConversation(message, false);
    }

    /** An echo or history copy carries no local file; the stored one keeps it. */
    private static void keepLocalParts(ChatMessageBean message, ChatMessageBean old) {
        if (TextUtils.isEmpty(message.getLocalFilePath())) message.setLocalFilePath(old.getLocalFilePath());
        if (message.getVoiceLength() == 0) message.setVoiceLength(old.getVoiceLength());
    }

    public void updateMessageContent(ChatMessageBean message) {
        if (message == null || TextUtils.isEmpty(message.getMsgId())) return;
        ContentValues values = new ContentValues();
        values.put("content", message.getContent());
        DataSupport.updateAll(ChatMessageBean.class, values, MSG, uid(), message.getMsgId());
    }

    /** Turns the message into a centred notice that it was recalled; the row stays. */
    public void reCallMessageSuccess(String msgId) {
        ChatMessageBean message = getMessage(msgId);
        if (message == null) return;
        String who = TextUtils.equals(message.getSendId(), uid()) ? "你" : "\"" + nullToEmpty(message.getNickName()) + "\"";
        message.setContent(who + "撤回了一条消息");
        message.setType(ChatMessageBean.Type.CENTER_TEXT);
        message.setMsgType(ChatMessageBean.MSG_TYPE_CENTER_TEXT);
        message.save();
        ConversationBean conv = getConversation(message.getTargetId());
        if (conv != null && conv.getCreateTime() <= message.getSendTime()) {
            conv.setLastMsg(message.getContent());
            conv.save();
        }
    }

    public ChatMessageBean getMessage(String msgId) {
        return DataSupport.where(MSG, uid(), nullToEmpty(msgId)).findFirst(ChatMessageBean.class);
    }

    public void deleteMessage(String msgId) {
        DataSupport.deleteAll(ChatMessageBean.class, MSG, uid(), nullToEmpty(msgId));
    }

    /** The picture and video messages of a chat, oldest first. */
    public List<ChatMessageBean> getPicMessage(String targetId) {
        return DataSupport.where("owner = ? and targetId = ? and type in (?, ?)", uid(), nullToEmpty(targetId),
                String.valueOf(ChatMessageBean.Type.IMAGE), String.valueOf(ChatMessageBean.Type.VIDEO))
                .order("sendTime asc, id asc").find(ChatMessageBean.class);
    }

    /**
     * One page (20) of a chat's messages, oldest first. Page 1 is the newest page; a later page
     * holds the 20 messages before the ones handed out since page 1, of which the earliest was
     * sent at lastTime (messages of that same millisecond not handed out yet come first), or,
     * without a time, the page-th page counted from the newest.
     */
    public List<ChatMessageBean> getMessageList(String targetId, int page, long lastTime) {
        if (page <= 1 || !handedOut.containsKey(nullToEmpty(targetId))) {
            handedOut.put(nullToEmpty(targetId), Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>()));
        }
        Set<Long> shown = handedOut.get(nullToEmpty(targetId));
        List<ChatMessageBean> list;
        if (page > 1 && lastTime > 0) {
            list = new ArrayList<>();
            for (ChatMessageBean m : DataSupport.where("owner = ? and targetId = ? and sendTime = ?", uid(), nullToEmpty(targetId), String.valueOf(lastTime))
                    .order("id desc").find(ChatMessageBean.class)) {
                if (list.size() < PAGE_SIZE && !shown.contains(m.getId())) list.add(m);
            }
            if (list.size() < PAGE_SIZE) {
                list.addAll(DataSupport.where("owner = ? and targetId = ? and sendTime < ?", uid(), nullToEmpty(targetId), String.valueOf(lastTime))
                        .order("sendTime desc, id desc").limit(PAGE_SIZE - list.size()).find(ChatMessageBean.class));
            }
        } else {
            list = DataSupport.where("owner = ? and targetId = ?", uid(), nullToEmpty(targetId))
                    .order("sendTime desc, id desc").limit(PAGE_SIZE).offset(Math.max(page - 1, 0) * PAGE_SIZE)
                    .find(ChatMessageBean.class);
        }
        for (ChatMessageBean m : list) shown.add(m.getId());
        Collections.reverse(list);
        return list;
    }

    /** Text and @ messages of the user that contain the key word, newest first. */
    public List<ChatMessageBean> searchLocalMessage(String keyWord) {
        return DataSupport.where("owner = ? and type in (?, ?) and content like ?", uid(),
                String.valueOf(ChatMessageBean.Type.TEXT), String.valueOf(ChatMessageBean.Type.AT), "%" + nullToEmpty(keyWord) + "%")
                .order("sendTime desc").find(ChatMessageBean.class);
    }

    /** Removes the user's messages and the last-message text of the user's conversations. */
    public void clearDbData() {
        DataSupport.deleteAll(ChatMessageBean.class, "owner = ?", uid());
        ContentValues values = new ContentValues();
        values.put("lastMsg", "");
        DataSupport.updateAll(ConversationBean.class, values, "ownerId = ?", uid());
    }

    /** The text a conversation row shows for a message. */
    private static String preview(ChatMessageBean m) {
        String content = nullToEmpty(m.getContent());
        switch (m.getType()) {
            case ChatMessageBean.Type.IMAGE: return "[图片]";
            case ChatMessageBean.Type.VOICE: return "[语音]";
            case ChatMessageBean.Type.VIDEO: return "[视频]";
            case ChatMessageBean.Type.FILE: return "[文件]";
            case ChatMessageBean.Type.LOCATION: return "[位置]";
            case ChatMessageBean.Type.CARD: return "[名片]";
            case ChatMessageBean.Type.INVITE: return "[群邀请]";
            case ChatMessageBean.Type.TEXT_AND_PIC: return "[图文]";
            case ChatMessageBean.Type.TEXT_AND_LINK: return "[链接]";
            case ChatMessageBean.Type.BIG_EMOJI: return "[表情]";
            case ChatMessageBean.Type.REPORT_WORK_MESSAGE: return "[工作汇报]";
            case ChatMessageBean.Type.TYPE_WORK_PENDING: return "[待办]";
            case ChatMessageBean.Type.TYPE_NOTE: return "[笔记]";
            case ChatMessageBean.Type.TYPE_SIGN: return "[签到]";
            case ChatMessageBean.Type.TYPE_WORK_MESSAGE: return "[工作消息]";
            case ChatMessageBean.Type.WORK_MESSAGE:
            case ChatMessageBean.Type.WORK_PENDING_MESSAGE: return nullToEmpty(m.getTargetName());
            case ChatMessageBean.Type.AT:
                try {
                    return new JSONObject(content).optString("text", content);
                } catch (Exception e) {
                    return content;
                }
            default: return content;
        }
    }

    /** Makes or updates the conversation of a message. */
    private void touchConversation(ChatMessageBean m, boolean countUnread) {
        if (TextUtils.isEmpty(m.getTargetId())) return;
        ConversationBean conv = getConversation(m.getTargetId());
        boolean incomingSingle = !m.isGroup() && m.getDirect() != ChatMessageBean.Direct.SEND;
        if (conv == null) {
            conv = new ConversationBean();
            conv.setOwnerId(uid());
            conv.setTargetId(m.getTargetId());
            conv.setSessionType(m.getSessionType());
            conv.setIsTop("0");
            GroupSettingTable setting = getGroupSetting(m.getTargetId());
            if (setting != null) {
                conv.setIsTop(setting.getIsTop() ? "1" : "0");
                conv.setIsShowTip(setting.getIsShowTip());
            }
        }
        String name = !TextUtils.isEmpty(m.getTargetName()) ? m.getTargetName() : incomingSingle ? m.getNickName() : null;
        if (!TextUtils.isEmpty(name)) conv.setSessionName(name);
        String icon = !TextUtils.isEmpty(m.getGroupPhoto()) ? m.getGroupPhoto() : incomingSingle ? m.getAvatarId() : null;
        if (!TextUtils.isEmpty(icon)) conv.setSessionIcon(icon);
        if (m.getSendTime() >= conv.getCreateTime()) {
            conv.setLastMsg(preview(m));
            conv.setCreateTime(m.getSendTime());
            conv.setSendState(m.getSendState());
        }
        if (countUnread) {
            conv.setUnReadNum(conv.getUnReadNum() + 1);
            if (m.getType() == ChatMessageBean.Type.AT && nullToEmpty(m.getContent()).contains(uid())) conv.setIsAt(true);
        }
        conv.saveOrUpdate(CONV, uid(), m.getTargetId());
    }

    // ---- conversations ------------------------------------------------------------------------

    public ConversationBean getConversation(String targetId) {
        return DataSupport.where(CONV, uid(), nullToEmpty(targetId)).findFirst(ConversationBean.class);
    }

    /** Stores the conversation over the user's one with the same target; a kept draft survives. */
    public void saveOrUpdateConversation(ConversationBean conv) {
        if (conv == null || TextUtils.isEmpty(conv.getTargetId())) return;
        conv.setOwnerId(uid());
        if (conv.getDraft() == null) {
            ConversationBean old = getConversation(conv.getTargetId());
            if (old != null) conv.setDraft(old.getDraft());
        }
        conv.saveOrUpdate(CONV, uid(), conv.getTargetId());
    }

    public void updateConversation(ConversationBean conv) {
        saveOrUpdateConversation(conv);
    }

    /** Stores the server's conversation list, and its pins into the chat settings. */
    public void saveAllConversations(List<ConversationBean> list) {
        if (list == null) return;
        for (ConversationBean conv : list) {
            saveOrUpdateConversation(conv);
            if (!TextUtils.isEmpty(conv.getTargetId())) setGroupTop(conv.getTargetId(), conv.getIsTop());
        }
    }

    /** Removes the conversation and its messages. */
    public void deleteConversation(String targetId) {
        DataSupport.deleteAll(ConversationBean.class, CONV, uid(), nullToEmpty(targetId));
        DataSupport.deleteAll(ChatMessageBean.class, "owner = ? and targetId = ?", uid(), nullToEmpty(targetId));
    }

    /** Clears the unread count and @ mark, and marks the chat's messages read. */
    public void setConversationRead(String targetId) {
        ConversationBean conv = getConversation(targetId);
        if (conv != null && (conv.getUnReadNum() != 0 || conv.getIsAt())) {
            conv.setConversationRead();
            conv.save();
        }
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        DataSupport.updateAll(ChatMessageBean.class, values, "owner = ? and targetId = ? and isRead = 0", uid(), nullToEmpty(targetId));
    }

    public void updateConversationLastMsg(ChatMessageBean message) {
        if (message == null) return;
        ConversationBean conv = getConversation(message.getTargetId());
        if (conv == null) return;
        conv.setLastMsg(preview(message));
        conv.setCreateTime(message.getSendTime());
        conv.setSendState(message.getSendState());
        conv.save();
    }

    public void updateConversationName(String targetId, String name) {
        ConversationBean conv = getConversation(targetId);
        if (conv == null) return;
        conv.setSessionName(name);
        conv.save();
    }

    public void updateConversationUserNum(String groupId, int userNum) {
        ConversationBean conv = getConversation(groupId);
        if (conv == null) return;
        conv.setGroupMemberCount(userNum);
        conv.save();
    }

    /** The user's conversations, pinned ones first, then the latest first. */
    private List<ConversationBean> conversations(String where, String... types) {
        String[] conditions = new String[types.length + 2];
        conditions[0] = "ownerId = ?" + where;
        conditions[1] = uid();
        System.arraycopy(types, 0, conditions, 2, types.length);
        List<ConversationBean> list = DataSupport.where(conditions).order("createTime desc").find(ConversationBean.class);
        List<ConversationBean> sorted = new ArrayList<>();
        for (ConversationBean c : list) if (c.getIsTop()) sorted.add(c);
        for (ConversationBean c : list) if (!c.getIsTop()) sorted.add(c);
        return sorted;
    }

    /** Every conversation of the user (the message tab). */
    public List<ConversationBean> getConversationListPageData() {
        return conversations("");
    }

    public List<ConversationBean> getAllTypeConversation() {
        return conversations("");
    }

    /** Group and work-message conversations (the work page). */
    public List<ConversationBean> getWorkGroupConversationListPageData() {
        return conversations(" and sessionType in (?, ?)", "5", "6");
    }

    public List<ConversationBean> getAllGroupConversationListData() {
        return conversations(" and sessionType = ?", "5");
    }

    /** Single and group chats (forward targets). */
    public List<ConversationBean> getGroupAndSingleConversation() {
        return conversations(" and sessionType in (?, ?)", "3", "5");
    }

    /**
     * Unread messages in conversations that show new-message tips: all of them for type 0,
     * otherwise those of session type "type".
     */
    public int getUnReadMessageCount(int type) {
        return unread(type == 0 ? conversations("") : conversations(" and sessionType = ?", String.valueOf(type)));
    }

    public int getWorkPageGroupUnReadCount() {
        return unread(getWorkGroupConversationListPageData());
    }

    private static int unread(List<ConversationBean> list) {
        int count = 0;
        for (ConversationBean c : list) if (c.getIsShowTip()) count += c.getUnReadNum();
        return count;
    }

    // ---- chat settings ------------------------------------------------------------------------

    public GroupSettingTable getGroupSetting(String groupId) {
        return DataSupport.where(SETTING, uid(), nullToEmpty(groupId)).findFirst(GroupSettingTable.class);
    }

    private GroupSettingTable obtainSetting(String groupId) {
        GroupSettingTable setting = getGroupSetting(groupId);
        return setting != null ? setting : new GroupSettingTable(uid(), groupId);
    }

    private void saveSetting(GroupSettingTable setting) {
        setting.saveOrUpdate(SETTING, uid(), setting.getGroupId());
    }

    public void setGroupTop(String groupId, boolean isTop) {
        GroupSettingTable setting = obtainSetting(groupId);
        setting.setIsTop(isTop);
        saveSetting(setting);
        ConversationBean conv = getConversation(groupId);
        if (conv != null && conv.getIsTop() != isTop) {
            conv.setIsTop(isTop ? "1" : "0");
            conv.save();
        }
    }

    public void setGroupShowTip(String groupId, boolean showTip) {
        GroupSettingTable setting = obtainSetting(groupId);
        setting.setIsShowTip(showTip);
        saveSetting(setting);
        ConversationBean conv = getConversation(groupId);
        if (conv != null && conv.getIsShowTip() != showTip) {
            conv.setIsShowTip(showTip);
            conv.save();
        }
    }

    public boolean getGroupIsShowTip(String groupId) {
        GroupSettingTable setting = getGroupSetting(groupId);
        if (setting != null) return setting.getIsShowTip();
        ConversationBean conv = getConversation(groupId);
        return conv == null || conv.getIsShowTip();
    }

    public void setGroupSaveToContact(String groupId, boolean saveToContact) {
        GroupSettingTable setting = obtainSetting(groupId);
        setting.setIsSaveToContact(saveToContact);
        saveSetting(setting);
    }

    public void setGroupShowNickname(String groupId, boolean showNickname) {
        GroupSettingTable setting = obtainSetting(groupId);
        setting.setIsShowNickname(showNickname);
        saveSetting(setting);
    }

    public void setGroupInviteConfirm(String groupId, boolean inviteConfirm) {
        GroupSettingTable setting = obtainSetting(groupId);
        setting.setIsInviteConfirm(inviteConfirm);
        saveSetting(setting);
    }
}
