/*
 * Routes each JSON text pushed by the server to a handler chosen by its "cmdType" string. Each
 * handler re-parses the text with Gson into its own response bean, stores the result through
 * CmeIM, DbManager or SharedPreferences, and tells the UI through a named UIEvent. Single, group,
 * server and history chat messages all go through getChatMessageBean, which builds and saves a
 * ChatMessageBean before any event is posted. Conversation lists are parsed and saved on a
 * single-thread scheduler, and their Subscription is kept in a static field so
 * logoutAndCancelAllOperation can cancel it. All state is static, and most handlers compare sender
 * ids against CmeIM's current user id.
 */
package dorletec.com.immodule.socket;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.socket.response.ChangePwdMessage;
import dorletec.com.immodule.socket.response.ConvListModule;
import dorletec.com.immodule.socket.response.GroupMessageResponse;
import dorletec.com.immodule.socket.response.HistoryMessageBean;
import dorletec.com.immodule.socket.response.IdentificationResult;
import dorletec.com.immodule.socket.response.OperateConvResponse;
import dorletec.com.immodule.socket.response.OperateMessageResponse;
import dorletec.com.immodule.socket.response.SocketErrorBean;
import dorletec.com.immodule.socket.response.SystemResponseMessage;
import dorletec.com.immodule.socket.response.WSCommonResponse;
import dorletec.com.immodule.socket.response.WorkMessageResponse;
import dorletec.com.immodule.socket.service.IMMessageService;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.manager.DbManager;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * description：收到服务器推送来的消息的处理
 */


public class SocketPushUtils {

    /**
     * Log tag, used only by dealSysErrorMessage.
     */
    private static final String TAG = "socket";
    /**
     * Holds the pipeline of the most recent conversation list so logoutAndCancelAllOperation can
     * unsubscribe it; each new list overwrites it, so earlier lists still running can no longer be
     * cancelled from here.
     */
    private static Subscription dealConvSubscription;
    /** saves the conversation lists one at a time, in the order they came */
    private static final Scheduler convScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    //处理消息
    public static void dealPushMessage(String message) {
        // Only JSONException from the org.json probe is caught. NumberFormatException from
        // parseInt or parseLong in getChatMessageBean is not caught here and propagates to the
        // caller.
        try {
            //收到服务器推送过来的消息
            if (TextUtils.isEmpty(message)) {
                return;
            }

            // The org.json parse is used only to read cmdType; text without that key is dropped
            // before any Gson parsing.
            JSONObject jsonObject = new JSONObject(message);
            if (!jsonObject.has("cmdType")) return;

            String cmdType = jsonObject.getString("cmdType");
            // The common bean is only checked for null and its fields are never read; each handler
            // parses the full message again into its own type.
            WSCommonResponse response = GsonUtils.parseJsonWithGson(message, WSCommonResponse.class);

            if (response != null) {

                // Any cmdType not listed, and "1000", is ignored. For example, "14" goes to
                // dealHistoryMessage with isGroupMessage true, and "12" with false.
                switch (cmdType) {
                    case "2"://认证消息
                    case "8":    //心跳回应
                        dealIdentify(message);
                        break;

                    case "4"://单聊消息
                        dealSingleMessage(message);
                        break;

                    case "6"://群聊消息
                        dealGroupMessage(message);
                        break;

                    case "10"://系统消息
                        dealSysMessage(message);
                        break;

                    case "12"://单聊历史消息
                    case "14"://群聊历史消息
                        dealHistoryMessage(message, cmdType.equals("14"));
                        break;

                    case "16"://会话列表数据
                        dealConvList(message);
                        break;

                    case "18"://操作会话结果通知
                        dealOperateConvResult(message);
                        break;

                    case "20"://退出登录结果通知
                        dealExitReault(message);
                        break;

                    case "22"://消息操作回执
                    case "24"://群消息操作回执
                        dealOperateMessageResult(message, cmdType.equals("24"));
                        break;

                    case "25"://推送服务端消息 通用
                        dealServerMessage(message);
                        break;

                    case "1000":
                        break;

                    case "28"://服务器历史消息推送
                        dealServerHistoryMessage(message);
                        break;

                    case "44"://系统异常信息
                        dealSysErrorMessage(message);
                        break;

                    case "77"://服务器下发工作消息
                        dealWorkMessage(message);
                        break;

                    case "88"://账号异地登陆
                        dealLoginInOtherPhoneMessage(message);
                        break;

                    case "90"://密码修改后的推送，退出登录
                        dealChangePwdMessage(message);
                        break;
                    case "30":
                        //服务器下发公告
                        new UIEvent("event_blob_announcement").post();
                        break;
                    case "31":
                        //服务器下发全部会话的新消息提醒设置
                        dealAllConvDisturbMessage(message);
                        break;
                    case "32":
                        //服务器下发单个会话的新消息提醒设置
                        dealSingleConvDisturbMessage(message);
                        break;

                }
            }

        } catch (JSONException e) {
            LogUtils.i("解析出错：" + e.getMessage());
            e.printStackTrace();
        }

    }

    //认证消息
    private static void dealIdentify(String message) {
        // Switches again on the parsed bean's cmdType, which comes from the same text as the outer
        // switch, so "2" and "8" separate here.
        IdentificationResult identificationResult = GsonUtils.parseJsonWithGson(message, IdentificationResult.class);

        if (identificationResult != null) {
            switch (identificationResult.getCmdType()) {
                case "2"://认证消息
                    //认证成功的时候回话，获取离线消息
                    new UIEvent("event_identify_scoket_success").postSticky();
                    // After authentication succeeds, offline messages are requested with two empty
                    // arguments and the conversation list is fetched.
                    CmeIM.requestOfflineMessage("", "");
                    //获取会话列表
                    CmeIM.getConversationList();
                    break;
                case "8":    //心跳回应
                    //收到心跳回应，重置心跳
                    IMMessageService.hasReceiveHeart();
                    break;
            }

        }
    }

    //单聊消息
    private static void dealSingleMessage(String message) {
        GroupMessageResponse response = GsonUtils.parseJsonWithGson(message, GroupMessageResponse.class);
        if (response == null || response.getDataBody() == null) return;

        // "3" marks a single-chat session, and false marks a live message. getChatMessageBean
        // returns null when saving fails and the sender is someone else, and in that case no event
        // is posted.
        ChatMessageBean chatMessageBean = getChatMessageBean(response.getDataBody(), "3", false);

        if (chatMessageBean != null) {
            new UIEvent("event_new_single_message").
                    putExtra("message", chatMessageBean).post();
        }
    }

    //群聊消息
    private static void dealGroupMessage(String message) {
        GroupMessageResponse response = GsonUtils.parseJsonWithGson(message, GroupMessageResponse.class);
        if (response == null || response.getDataBody() == null) return;
        // "5" is the only session type that getChatMessageBean treats as a group.
        ChatMessageBean chatMessageBean = getChatMessageBean(response.getDataBody(), "5", false);
        if (chatMessageBean != null) {
            new UIEvent("event_new_group_message").
                    putExtra("message", chatMessageBean).post();
        }
    }

    //系统消息
    private static void dealSysMessage(String message) {
        SystemResponseMessage systemResponse = GsonUtils.parseJsonWithGson(message, SystemResponseMessage.class);
        if (systemResponse == null || systemResponse.getDataBody() == null) return;
        SystemResponseMessage.DataBody dataBody = systemResponse.getDataBody();
        SystemResponseMessage.DataBody.JsonData jsonData = dataBody.jsonData;
        // Any msgType not listed, and "31", posts nothing.
        switch (dataBody.msgType) {
            case "1": //添加好友的请求
                new UIEvent("event_add_friend_request")
                        .setMessage(jsonData.requestId).putExtra("isRead", false).post();
                break;

            case "2"://同意或拒绝添加好友 请求回应
            case "8"://同意或拒绝添加好友 请求回应
                UIEvent uiEvent = new UIEvent("event_accept_request");
                // The requestId is attached only when statue is "1"; for any other value the event
                // is posted with no message.
                if (TextUtils.equals(jsonData.statue, "1")) {
                    uiEvent.setMessage(jsonData.requestId);
                }
                uiEvent.post();
                break;

            case "10"://有朋友发朋友圈消息了
                //排除自己发的朋友圈消息
                if (!TextUtils.equals(jsonData.userId, CmeIM.getInstance().getCurrentUserId())) {
                    // Unread post entries are keyed by the poster's userId and stored with type
                    // "10".
                    DbManager.saveFriendCircleUnRead(jsonData.userId, "10", jsonData.userHead);
                    //有新的朋友圈消息了
                    new UIEvent("event_new_circle_message").post();
                }
                break;

            case "11"://有朋友评论或点赞了朋友圈消息
            case "12":
                //排除自己发的朋友圈消息
                if (!TextUtils.equals(jsonData.sendId, CmeIM.getInstance().getCurrentUserId())) {
                    // Comments and likes are keyed by sendId and both stored with type "11", even
                    // when msgType is "12", so they share one unread category.
                    DbManager.saveFriendCircleUnRead(jsonData.sendId, "11", jsonData.userHead);
                    //有新的朋友圈消息了
                    new UIEvent("event_new_circle_message").post();
                }
                break;

            case "31"://系统通知
                break;

        }
    }


    //历史消息
    private static void dealHistoryMessage(String message, boolean isGroupMessage) {
        HistoryMessageBean historyMessageBean = GsonUtils.parseJsonWithGson(message, HistoryMessageBean.class);
        //服务器返回历史消息
        if (historyMessageBean == null || historyMessageBean.getDataBody() == null || historyMessageBean.getDataBody().getData() == null || historyMessageBean.getDataBody().getData().size() <= 0) {
            new UIEvent("event_no_more_history_message").post();
            return;
        }
        //保存一下
        HistoryMessageBean.DataBody msgGroup = historyMessageBean.getDataBody();
        List<ChatMessageBean> list = new ArrayList<>();
        for (GroupMessageResponse.DataBody dataBody : msgGroup.getData()) {
            // If the current user id becomes empty partway through, the loop stops without posting
            // any event, and messages already saved by getChatMessageBean stay saved.
            if (TextUtils.isEmpty(CmeIM.getInstance().getCurrentUserId()))
                return;
            ChatMessageBean chatMessageBean;
            if (isGroupMessage) {
                chatMessageBean = getChatMessageBean(dataBody, "5", true);
            } else {
                chatMessageBean = getChatMessageBean(dataBody, "3", true);
            }
            // With isRead true, getChatMessageBean never returns null, so every entry is added.
            if (chatMessageBean != null) list.add(chatMessageBean);
        }


        // The cast only fits putExtra's Serializable parameter; ArrayList implements Serializable.
        new UIEvent("event_get_history_message").
                putExtra("historyMessage", (Serializable) list).post();
    }


    //会话列表消息
    private static void dealConvList(final String message) {
        LogUtils.i("conv_trace", "获取到网络会话列表：" + FormatUtils.getDetailTime());

        // Parsing and database writes run on one background thread, each list after the one that
        // came before it; only onNext runs on the main thread. The map parses the captured message,
        // which is the same value as s.
        dealConvSubscription = Observable.just(message).observeOn(convScheduler).map(new Func1<String, ConvListModule>() {
            @Override
            public ConvListModule call(String s) {
                // Parses the captured message on the conversation scheduler thread, not on the
                // thread that called dealPushMessage.
                ConvListModule convListModule = GsonUtils.parseJsonWithGson(message, ConvListModule.class);
                if (convListModule != null && convListModule.getDataBody() != null && convListModule.getDataBody().getData() != null) {
                    List<ConversationBean> data = new ArrayList<>();
                    for (ConversationBean bean : convListModule.getDataBody().getData()) {
                        // Returning null here stops the whole list. onNext skips a null, so the
                        // flag stays true and no event is posted, and conversations already saved
                        // one by one stay saved.
                        if (TextUtils.isEmpty(CmeIM.getInstance().getCurrentUserId()))
                            return null;
                        // Stamps each conversation with the current user as owner before it is
                        // stored.
                        bean.setOwnerId(CmeIM.getInstance().getCurrentUserId());
                        // The flag defaults to true, so the first list is collected and stored in
                        // one batch by saveAllConversations. After onNext sets it false, later
                        // lists are saved one conversation at a time, with setGroupTop applied to
                        // each.
                        if (SharedPreferencesUtil.getInstance().get("should_load_conversation_list", true)) {
                            data.add(bean);
                        } else {
                            CmeIM.saveOrUpdateConversation(bean);
                            CmeIM.setGroupTop(bean.getTargetId(), bean.getIsTop());
                        }
                    }
                    if (data.size() > 0) CmeIM.saveAllConversations(data);
                }
                // The module is returned even when its body or data is null. In that case onNext
                // still clears the flag and posts the event although nothing was saved.
                return convListModule;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<ConvListModule>() {
            @Override
            public void onNext(ConvListModule convListModule) {
                if (convListModule != null) {
                    LogUtils.i("conv_trace", "保存处理完会话列表：" + FormatUtils.getDetailTime());
                    // The flag is cleared only after a list has been handled without stopping, so
                    // an aborted first load keeps the batch path for the next list.
                    SharedPreferencesUtil.getInstance().put("should_load_conversation_list", false);
                    new UIEvent("event_get_conversation_message").post(); //会话列表获取回应
                }
            }
        });
    }


    //操作会话列表结果回执
    private static void dealOperateConvResult(String message) {
        OperateConvResponse operateConv = GsonUtils.parseJsonWithGson(message, OperateConvResponse.class);

        if (operateConv == null || operateConv.getDataBody() == null) return;
        OperateConvResponse.DataBodyBean dataBodyBean = operateConv.getDataBody();

        UIEvent uiEvent = new UIEvent("event_operate_conv_result");
        // The whole parsed data body is handed to the UI unchanged.
        uiEvent.putExtra("dataBean", dataBodyBean);
        uiEvent.post();
    }


    //退出登录 回执
    private static void dealExitReault(String message) {

        // The logout reply reuses the identification bean; only its status boolean is forwarded.
        IdentificationResult identificationResult = GsonUtils.parseJsonWithGson(message, IdentificationResult.class);
        if (identificationResult == null || identificationResult.getDataBody() == null) {
            return;
        }

        IdentificationResult.DataBody dataBody = identificationResult.getDataBody();
        new UIEvent("event_exit_account_message").putExtra("result", dataBody.isStatus()).post();
    }


    //消息操作 回执，类型2为撤回
    private static void dealOperateMessageResult(String message, boolean isGroup) {
        OperateMessageResponse operateMessageResponse = GsonUtils.parseJsonWithGson(message, OperateMessageResponse.class);
        if (operateMessageResponse == null || operateMessageResponse.getDataBody() == null) return;
        OperateMessageResponse.DataBody dataBody = operateMessageResponse.getDataBody();
        String msgGroupId = dataBody.getMsgGroupId();

        // optType "1" is ignored. "2" (recall) first marks the local message recalled, then posts
        // the msgGroupId as the message and the groupId as an extra. Any other optType does
        // nothing.
        if (TextUtils.equals(dataBody.getOptType(), "1")) {
            //类型1不处理
        } else if (TextUtils.equals(dataBody.getOptType(), "2")) {
            CmeIM.reCallMessageSuccess(msgGroupId);
            new UIEvent("event_recall_message").setMessage(msgGroupId).putExtra("groupId", dataBody.getGroupId()).post();
        }
    }


    //服务器推送消息
    private static void dealServerMessage(String message) {
        GroupMessageResponse response = GsonUtils.parseJsonWithGson(message, GroupMessageResponse.class);
        if (response == null || response.getDataBody() == null) return;
        // "25" is not "5", so server messages are built as non-group, and their target is the
        // groupId or the sender as in single chat.
        ChatMessageBean chatMessageBean = getChatMessageBean(response.getDataBody(), "25", false);
        if (chatMessageBean != null) {
            //如果是自己发给自己的服务器消息，那么更新发送之前插入的消息
            if (TextUtils.equals(chatMessageBean.getSendId(), CmeIM.getInstance().getCurrentUserId())) {
                // In either case the message is then posted as a single-chat event.
                CmeIM.updateMessage(chatMessageBean);
            }
            //发送聊天消息给ui层
            new UIEvent("event_new_single_message").
                    putExtra("message", chatMessageBean).post();
        }
    }

    //服务器历史消息
    private static void dealServerHistoryMessage(String message) {
        // Works like dealHistoryMessage, but it never checks the current user id and always uses
        // session type "25".
        HistoryMessageBean historyMessageBean = GsonUtils.parseJsonWithGson(message, HistoryMessageBean.class);
        //服务器返回历史消息

        if (historyMessageBean == null || historyMessageBean.getDataBody() == null || historyMessageBean.getDataBody().getData() == null || historyMessageBean.getDataBody().getData().size() <= 0) {
            new UIEvent("event_no_more_history_message").post();
            return;
        }
        //保存一下
        HistoryMessageBean.DataBody msgGroup = historyMessageBean.getDataBody();
        List<ChatMessageBean> list = new ArrayList<>();
        for (GroupMessageResponse.DataBody dataBody : msgGroup.getData()) {
            // isRead true means getChatMessageBean always returns a bean here.
            ChatMessageBean chatMessageBean = getChatMessageBean(dataBody, "25", true);
            if (chatMessageBean != null) list.add(chatMessageBean);
        }
        new UIEvent("event_get_history_message").
                putExtra("historyMessage", (Serializable) list).post();
    }


    //服务器广播设置当前账号的会话的 免打扰
    private static void dealAllConvDisturbMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONObject data = object.getJSONObject("dataBody");
            // A missing dataBody or disState throws JSONException, which leaves the stored setting
            // unchanged. disState 0 stores true (show new-message alerts), and any other value
            // stores false.
            int disState = data.getInt("disState");
            /*
             * 0 是不免打扰
             * 1 是 免打扰
             */
            SharedPreferencesUtil.getInstance().put("setting_message_receiver_new_message", disState == 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //服务器返回后设置单个会话的 免打扰设置
    private static void dealSingleConvDisturbMessage(String message) {

        try {
            JSONObject object = new JSONObject(message);
            JSONObject data = object.getJSONObject("dataBody");
            // As above, a missing disturbed, receiveId or userId field aborts with no change.
            int disturbed = data.getInt("disturbed");
            //会话id
            String receiveId = data.getString("receiveId");

            String setter = data.getString("userId");

            //disturbed 为 0 时显示新消息提醒
            if (TextUtils.equals(setter, CoreLib.getCurrentUserId())) {
                CmeIM.setGroupShowTip(receiveId, disturbed == 0);
                //发通知告诉会话界面更新
                new UIEvent("event_sticky_or_unsticky_conv").post();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //服务器系统异常信息
    private static void dealSysErrorMessage(String message) {
        LogUtils.i(TAG, "出现系统异常信息");

        // The log line is written before parsing, so it appears even when the body is null and no
        // event is posted.
        SocketErrorBean socketErrorBean = GsonUtils.parseJsonWithGson(message, SocketErrorBean.class);
        if (socketErrorBean == null || socketErrorBean.getDataBody() == null) {
            return;
        }

        SocketErrorBean.DataBodyBean dataBody = socketErrorBean.getDataBody();

        UIEvent uiEvent = new UIEvent("event_socket_error_message");
        uiEvent.putExtra("errorMessage", dataBody.getMessage());
        uiEvent.putExtra("errorCode", dataBody.getCode());
        uiEvent.post();
    }


    //服务器下发工作消息
    private static void dealWorkMessage(String message) {
        WorkMessageResponse response = GsonUtils.parseJsonWithGson(message, WorkMessageResponse.class);
        if (response == null || response.getDataBody() == null) {
            return;
        }
        // Only the code string reaches the UI, as the event message.
        String code = response.getDataBody().getCode();
        new UIEvent("event_work_message").setMessage(code).post();

    }


    //账号异地登陆
    private static void dealLoginInOtherPhoneMessage(String message) {
        // Parsed before disconnecting, but only the event's message depends on the result. The
        // disconnect calls and the event happen even when parsing yields null.
        SocketErrorBean socketErrorBean = GsonUtils.parseJsonWithGson(message, SocketErrorBean.class);

        //关闭服务
        CmeIM.requestDisConnect(CmeIM.getInstance().getCurrentUserId());
        //断开链接
        CmeIM.disconnect();
        UIEvent event = new UIEvent("event_account_login_in_other_phone");
        if (socketErrorBean != null && socketErrorBean.getDataBody() != null)
            event.setMessage(socketErrorBean.getDataBody().getMessage());
        event.post();
    }


    //修改密码后服务器推送通知
    private static void dealChangePwdMessage(String message) {
        ChangePwdMessage changePwdMessage = GsonUtils.parseJsonWithGson(message, ChangePwdMessage.class);
        if (changePwdMessage == null || changePwdMessage.getDataBody() == null) return;
        // Reuses the other-device login event id. Unlike dealLoginInOtherPhoneMessage, nothing is
        // disconnected here.
        UIEvent event = new UIEvent("event_account_login_in_other_phone");
        ChangePwdMessage.DataBodyBean dataBodyBean = changePwdMessage.getDataBody();
        if (dataBodyBean.getJsonData() != null) {
            // The event is posted only when jsonData is present and isAndroidDevice is false;
            // otherwise this push has no effect.
            if (!dataBodyBean.getJsonData().isAndroidDevice()) {
                event.setMessage("您的密码已经修改，请重新登录");
                event.post();
            }

        }
    }


    //解析服务器推送的消息体
    private static ChatMessageBean getChatMessageBean(GroupMessageResponse.DataBody dataBody, String sessionType, boolean isRead) {
        //是否是群
        boolean isGroup = TextUtils.equals(sessionType, "5");
        // Builds a bean from one pushed or historical message body, saves it, and returns it or
        // null. Null ids and avatars become "".
        ChatMessageBean chatMessageBean = new ChatMessageBean();

        chatMessageBean.setMainId(TextUtils.isEmpty(dataBody.getId()) ? "" : dataBody.getId());
        chatMessageBean.setMsgId(TextUtils.isEmpty(dataBody.getMsgGroupId()) ? "" : dataBody.getMsgGroupId());
        chatMessageBean.setSessionType(sessionType);

        // contentType and createTime are parsed as numbers, so a missing or non-numeric value
        // throws NumberFormatException before anything is saved.
        chatMessageBean.setType(Integer.parseInt(dataBody.getContentType()));
        chatMessageBean.setOwner(CmeIM.getInstance().getCurrentUserId());

        // RECEIVE is only the default; it becomes SEND below when the creator is the current user
        // or when contentType is 0.
        chatMessageBean.setDirect(ChatMessageBean.Direct.RECEIVE);
        chatMessageBean.setSendState(ChatMessageBean.Status.SUCCESS);//消息默认发送成功

        chatMessageBean.setAvatarId(TextUtils.isEmpty(dataBody.getCreateHead()) ? "" : dataBody.getCreateHead());
        chatMessageBean.setGroupPhoto(TextUtils.isEmpty(dataBody.getGroupHead()) ? "" : dataBody.getGroupHead());
        chatMessageBean.setGroup(isGroup);

        chatMessageBean.setContent(dataBody.getContent());

        chatMessageBean.setGroupId(dataBody.getGroupId());

        chatMessageBean.setNickName(dataBody.getCreateName());
        chatMessageBean.setTargetName(dataBody.getGroupName());

        chatMessageBean.setSendId(dataBody.getCreateId());//设置真实的发送者id
        chatMessageBean.setReceiverId(dataBody.getReceiveId());//设置真实的接受者id
        chatMessageBean.setSendTime(Long.parseLong(dataBody.getCreateTime()));
        chatMessageBean.setIsRead(isRead);


        // Group messages always target the groupId.
        if (isGroup) { //如果是群
            chatMessageBean.setTargetId(dataBody.getGroupId());
            if (TextUtils.equals(dataBody.getCreateId(), CmeIM.getInstance().getCurrentUserId())) {
                chatMessageBean.setDirect(ChatMessageBean.Direct.SEND);
            }
        } else {//如果是单聊
            // For example, user A receiving from B sets the target to B. A's own echoed message
            // keeps the target as groupId, because the server puts the peer there.
            if (TextUtils.equals(dataBody.getCreateId(), CmeIM.getInstance().getCurrentUserId())) {
                chatMessageBean.setDirect(ChatMessageBean.Direct.SEND);
                chatMessageBean.setTargetId(dataBody.getGroupId());//单聊的服务器发来的targetId为群id
            } else {
                chatMessageBean.setTargetId(dataBody.getCreateId());
            }
        }

        //如果是消息通知，也做数据库和ui刷新
        if (Integer.parseInt(dataBody.getContentType()) == 0) {
            chatMessageBean.setDirect(ChatMessageBean.Direct.SEND);
        }
        //保存消息
        boolean isSaveSuccess = CmeIM.saveMessage(chatMessageBean, isRead);
        // Only a live message that failed to save and came from someone else yields null. The
        // current user's own messages are returned even when saving fails.
        if (!isRead && !isSaveSuccess) {//如果是实时消息，并且保存失败的不需要发送
            //防止自己收到自己的消息
            if (!TextUtils.equals(dataBody.getCreateId(), CmeIM.getInstance().getCurrentUserId())) {
                return null;
            }
        }

        return chatMessageBean;
    }


    /**
     * Cancels only the conversation-list pipeline held in dealConvSubscription; the other handlers
     * run synchronously and hold nothing to cancel.
     */
    public static void logoutAndCancelAllOperation() {

        if (dealConvSubscription != null) dealConvSubscription.unsubscribe();

    }
}
