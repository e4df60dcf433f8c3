/*
 * Builds the JSON commands of the chat socket protocol and queues them for sending. Each public
 * method fills a request body and wraps it in a WSCommonModule with a numeric cmdType string. The
 * result is serialized through GsonUtils and handed to send, which writes it on one background
 * thread in call order. Most methods write to the socket stored by build, so build must run first;
 * requestConnect and hearBeat take the socket as an argument instead. The sender id in message,
 * history and conversation requests is read from CmeIM's current user at call time.
 */
package dorletec.com.immodule.socket;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.socket.request.ConvModule;
import dorletec.com.immodule.socket.request.GetOfflineMessageModule;
import dorletec.com.immodule.socket.request.GroupChatHistory;
import dorletec.com.immodule.socket.request.HearBeatModule;
import dorletec.com.immodule.socket.request.OperateMessageModule;
import dorletec.com.immodule.socket.request.SendGroupMessageModule;
import dorletec.com.immodule.socket.request.SendSingleMessageModule;
import dorletec.com.immodule.socket.request.SingleChatHistory;
import dorletec.com.immodule.socket.request.StickyModule;
import dorletec.com.immodule.socket.request.WSCommonModule;
import dorletec.com.immodule.socket.request.WSConnectModel;
import dorletec.com.immodule.socket.request.WSDisConnectModel;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.neovisionaries.ws.client.WebSocket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebSocketHelper {

    /**
     * Created eagerly, and the private constructor prevents other instances, so every caller
     * shares the stored socket and the send queue.
     */
    private static final WebSocketHelper ourInstance = new WebSocketHelper();
    /**
     * Target of every send except requestConnect and hearBeat. It is null until build runs, and
     * while it is null those commands are logged and then dropped.
     */
    private WebSocket webSocket;

    public static WebSocketHelper getInstance() {
        return ourInstance;
    }

    private WebSocketHelper() {
    }

    /**
     * Stores the socket for later calls and returns this, so a request can be chained, as in
     * getInstance().build(socket).getConversationList().
     */
    public WebSocketHelper build(WebSocket webSocket) {
        this.webSocket = webSocket;
        return this;
    }


    /**
     * Sends cmdType 1 on the given socket rather than the stored one, so it can run before build.
     * When nothing is stored, the device token defaults to an empty string and the device type to
     * "android".
     */
    public void requestConnect(WebSocket webSocket, String userId) {
        String token = SharedPreferencesUtil.getInstance().get("umeng_device_token", "");
        String deviceType = SharedPreferencesUtil.getInstance().get("umeng_device_type", "android");
        WSConnectModel connectModel = new WSConnectModel(userId, "YOUR_IM_APP_ID", deviceType, token, "1");
        WSCommonModule<WSConnectModel> commonModule = new WSCommonModule<>();

        commonModule.setCmdType("1");
        commonModule.setDataBody(connectModel);

        String cmdJson = GsonUtils.parseClassToJson(commonModule);

        send(webSocket, cmdJson);


        // The connect command is already queued by this point, so an empty token is only logged
        // and does not stop the connect.
        if (TextUtils.isEmpty(token)) {

            LogUtils.i("socket", "deviceToken 是空");

        }
    }

    /**
     * Logs every text, but queues it only when a socket is given; with null the command is logged
     * and never sent. The Runnable captures the socket passed in, so a later build does not
     * redirect commands that are already queued.
     */
    private void send(WebSocket webSocket, String text) {

        LogUtils.i("socket", "socket 发送消息：" + text);

        if (webSocket != null) {
            // Writing on the executor keeps socket I/O off the calling thread, and its single
            // thread keeps commands in call order.
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    webSocket.sendText(text);
                }
            });
        }
    }

    //发送消息执行队列
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();


    /**
     * Sends cmdType 99 for the current user on the stored socket, with one millisecond timestamp
     * string as both the third and fourth body values. For example, if currentTimeMillis returns
     * 5000, both carry "5000".
     */
    public void requestOfflineMessage(String userId, String deviceId) {
        String current = String.valueOf(System.currentTimeMillis());
        GetOfflineMessageModule getOfflineMessageModule = new GetOfflineMessageModule(CmeIM.getInstance().getCurrentUserId(), "", current, current);
        WSCommonModule<GetOfflineMessageModule> module = new WSCommonModule<>();
        module.setCmdType("99");
        module.setDataBody(getOfflineMessageModule);
        String cmdJson = GsonUtils.parseClassToJson(module);
        send(webSocket, cmdJson);
    }


    /**
     * Sends cmdType 19 only when a device token is stored. TextUtils.isEmpty treats both null and
     * "" as missing, so without a token the method returns and nothing is queued.
     */
    public void requestDisConnect(String userId) {
        String token = SharedPreferencesUtil.getInstance().get("umeng_device_token");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        String deviceType = SharedPreferencesUtil.getInstance().get("umeng_device_type", "android");

        WSDisConnectModel disConnectModel = new WSDisConnectModel(userId, deviceType, token, "1");
        WSCommonModule<WSDisConnectModel> module = new WSCommonModule<>();
        module.setCmdType("19");
        module.setDataBody(disConnectModel);
        String cmdJson = GsonUtils.parseClassToJson(module);
        send(webSocket, cmdJson);
    }


    /**
     * Sends cmdType 7 with a new HearBeatModule on the socket it is given, not the stored one.
     */
    public void hearBeat(WebSocket webSocket, String userId) {

        WSCommonModule<HearBeatModule> module = new WSCommonModule<>();
        module.setCmdType("7");
        module.setDataBody(new HearBeatModule());
        String cmdJson = GsonUtils.parseClassToJson(module);
        send(webSocket, cmdJson);
    }

    /**
     * Sends cmdType 3. msgType goes out as its decimal string, so 2 becomes "2", and msgId is
     * passed through unchanged as msg_id.
     */
    public void sendSingleMessage(String toUserId, String content, int msgType, String msgId) {

        SendSingleMessageModule singleMessageModule = new SendSingleMessageModule();
        singleMessageModule.setContent(content);
        singleMessageModule.setContent_type(String.valueOf(msgType));
        singleMessageModule.setMsg_id(msgId);
        singleMessageModule.setReceive_id(toUserId);
        singleMessageModule.setSend_id(CmeIM.getInstance().getCurrentUserId());

        WSCommonModule<SendSingleMessageModule> module = new WSCommonModule<>();
        module.setCmdType("3");
        module.setDataBody(singleMessageModule);
        String cmdJson = GsonUtils.parseClassToJson(module);
        send(webSocket, cmdJson);
    }

    /**
     * Group counterpart of sendSingleMessage under cmdType 5, with the group id in place of a
     * receiver id.
     */
    public void sendGroupMessage(String groupId, String content, int msgType, String msgId) {
        SendGroupMessageModule module = new SendGroupMessageModule();
        module.setSend_id(CmeIM.getInstance().getCurrentUserId());
        module.setMsg_id(msgId);
        module.setContent_type(String.valueOf(msgType));
        module.setGroup_id(groupId);
        module.setContent(content);

        WSCommonModule<SendGroupMessageModule> commonModule = new WSCommonModule<>();
        commonModule.setCmdType("5");
        commonModule.setDataBody(module);
        String cmdJson = GsonUtils.parseClassToJson(commonModule);
        send(webSocket, cmdJson);

    }

    /**
     * targetId is the group id when group is true and the receiving user's id otherwise. cmdType 13
     * requests group history and 11 requests single-chat history.
     */
    public void getHistory(String targetId, int page, boolean group) {

        if (group) {
            WSCommonModule<GroupChatHistory> groupModule = new WSCommonModule<>();
            groupModule.setCmdType("13");
            GroupChatHistory history = new GroupChatHistory();
            history.send_id = CmeIM.getInstance().getCurrentUserId();
            // The page argument is stored in page_size as given, and the same holds in the
            // single-chat branch.
            history.page_size = page;
            history.group_id = targetId;

            groupModule.setDataBody(history);

            String cmdJson = GsonUtils.parseClassToJson(groupModule);
            send(webSocket, cmdJson);
        } else {
            WSCommonModule<SingleChatHistory> singleModule = new WSCommonModule<>();
            singleModule.setCmdType("11");

            SingleChatHistory singleChatHistory = new SingleChatHistory();
            singleChatHistory.send_id = CmeIM.getInstance().getCurrentUserId();
            singleChatHistory.page_size = page;
            singleChatHistory.receive_id = targetId;
            singleModule.setDataBody(singleChatHistory);

            String cmdJson = GsonUtils.parseClassToJson(singleModule);

            send(webSocket, cmdJson);
        }
    }

    /**
     * Reuses the group history body under cmdType 27, so targetId travels as group_id.
     */
    public void getServerMessageHistory(String targetId, int page) {
        WSCommonModule<GroupChatHistory> groupModule = new WSCommonModule<>();
        groupModule.setCmdType("27");
        GroupChatHistory history = new GroupChatHistory();
        history.send_id = CmeIM.getInstance().getCurrentUserId();
        history.page_size = page;
        history.group_id = targetId;

        groupModule.setDataBody(history);

        String cmdJson = GsonUtils.parseClassToJson(groupModule);
        send(webSocket, cmdJson);
    }

    /**
     * A group message sends cmdType 23; otherwise 21 is sent. msgId fills msg_group_id, while the
     * sender is always the current user.
     */
    public void deleteOrReCallMessage(boolean isGroup, String mainId, String msgId, String optType, String receive_id, String last_msg) {

        // One OperateMessageModule body serves both the group and the single case; only the
        // cmdType differs.
        WSCommonModule<OperateMessageModule> commonModuleDelete = new WSCommonModule<>();
        if (isGroup) {
            commonModuleDelete.setCmdType("23");
        } else {
            commonModuleDelete.setCmdType("21");
        }
        OperateMessageModule module = new OperateMessageModule();
        module.setLast_msg(last_msg);
        module.setMsg_group_id(msgId);
        // mainId, not msgId, fills msg_id; optType, receive_id and last_msg pass through
        // unchanged.
        module.setMsg_id(mainId);
        module.setOpt_type(optType);
        module.setReceive_id(receive_id);
        module.setSend_id(CmeIM.getInstance().getCurrentUserId());

        commonModuleDelete.setDataBody(module);
        String cmdJson = GsonUtils.parseClassToJson(commonModuleDelete);

        send(webSocket, cmdJson);
    }


    /**
     * Requests the conversation list with cmdType 15, and the body carries only the current user's
     * send_id.
     */
    public void getConversationList() {

        WSCommonModule<ConvModule> commonModule = new WSCommonModule<>();
        commonModule.setCmdType("15");
        ConvModule convModule = new ConvModule();
        convModule.send_id = CmeIM.getInstance().getCurrentUserId();
        commonModule.setDataBody(convModule);
        String cmdJson = GsonUtils.parseClassToJson(commonModule);
        send(webSocket, cmdJson);
    }

    /**
     * cmdType 17 carries several conversation operations, told apart by opt. Here "1" pins the
     * conversation and "2" unpins it.
     */
    public void stickyConversation(String targetId, boolean sticky, String type) {

        WSCommonModule<StickyModule> commonModule = new WSCommonModule<>();

        commonModule.setCmdType("17");

        String uid = CmeIM.getInstance().getCurrentUserId();
        String opt = sticky ? "1" : "2";
        // StickyModule's constructor takes the user id, opt and target id in that order, and
        // deleteConv builds the same body.
        StickyModule module = new StickyModule(uid, opt, targetId);
        commonModule.setDataBody(module);
        String cmdJson = GsonUtils.parseClassToJson(commonModule);
        send(webSocket, cmdJson);
    }

    public void deleteConv(String targetId) {
        WSCommonModule<StickyModule> commonModule = new WSCommonModule<>();
        commonModule.setCmdType("17");

        String uid = CmeIM.getInstance().getCurrentUserId();
        // Reuses cmdType 17 and the StickyModule body, with opt "4" in place of the pin values "1"
        // and "2".
        String opt = "4";
        StickyModule module = new StickyModule(uid, opt, targetId);
        commonModule.setDataBody(module);
        String cmdJson = GsonUtils.parseClassToJson(commonModule);
        send(webSocket, cmdJson);
    }
}
