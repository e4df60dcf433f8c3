/*
 * Models one chat message, both as a persisted database row (it extends LitePal's DataSupport) and
 * as a Serializable value passed between components. The static create*SendMessage factories all
 * go through createCommonMessage, which fills the fields every outgoing message shares: a fresh
 * id, session routing, sender identity, time, SEND direction and in-progress state. Each factory
 * then adds its own payload and Type code. getMsgType turns the pair (direct, type) into one of
 * the MSG_TYPE_* view codes unless an explicit msgType was stored. The nested Type, Status and
 * Direct interfaces hold the code values that the type, sendState and direct fields take.
 */
package dorletec.com.immodule.bean;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;

import java.io.Serializable;
import java.util.UUID;

import org.litepal.crud.DataSupport;

/**
 * Two separate numbering spaces live here: the MSG_TYPE_* constants are the codes getMsgType
 * returns, and the Type values are what the type field stores. They overlap numerically
 * (Type.LOCATION and MSG_TYPE_CENTER_TEXT are both 7), so a value must never be passed from one
 * space to the other.
 */
public class ChatMessageBean extends DataSupport implements Serializable {
    /**
     * View codes returned by getMsgType; most content kinds have a separate SEND and RECEIVE code,
     * while invite, no-friend, centre text and the two attendance kinds use one code for both
     * directions.
     */
    public static final int MSG_TYPE_CENTER_TEXT = 7;
    public static final int MSG_TYPE_INVITE_JOIN = 16;
    public static final int MSG_TYPE_NO_FRIEND = 17;
    public static final int MSG_TYPE_RECEIVE_BIG_EMOJI = 21;
    public static final int MSG_TYPE_RECEIVE_CARD = 14;
    public static final int MSG_TYPE_RECEIVE_FILE = 5;
    public static final int MSG_TYPE_RECEIVE_IMAGE = 3;
    public static final int MSG_TYPE_RECEIVE_LOCATION = 12;
    public static final int MSG_TYPE_RECEIVE_NOTE_MESSAGE = 29;
    public static final int MSG_TYPE_RECEIVE_REPORT_WORK_MESSAGE = 25;
    public static final int MSG_TYPE_RECEIVE_SIGN_MESSAGE = 26;
    public static final int MSG_TYPE_RECEIVE_TEXT = 1;
    public static final int MSG_TYPE_RECEIVE_TEXT_AND_LINK = 19;
    public static final int MSG_TYPE_RECEIVE_VIDEO = 10;
    public static final int MSG_TYPE_RECEIVE_VOICE = 8;
    public static final int MSG_TYPE_RECEIVE_WORK_MESSAGE = 31;
    public static final int MSG_TYPE_RECEIVE_WORK_PENDING = 33;
    public static final int MSG_TYPE_SEND_BIG_EMOJI = 20;
    public static final int MSG_TYPE_SEND_CARD = 15;
    public static final int MSG_TYPE_SEND_FILE = 6;
    public static final int MSG_TYPE_SEND_IMAGE = 4;
    public static final int MSG_TYPE_SEND_LOCATION = 13;
    public static final int MSG_TYPE_SEND_NOTE_MESSAGE = 28;
    public static final int MSG_TYPE_SEND_REPORT_WORK_MESSAGE = 24;
    public static final int MSG_TYPE_SEND_SIGN_MESSAGE = 27;
    public static final int MSG_TYPE_SEND_TEXT = 2;
    public static final int MSG_TYPE_SEND_TEXT_AND_LINK = 18;
    public static final int MSG_TYPE_SEND_VIDEO = 11;
    public static final int MSG_TYPE_SEND_VOICE = 9;
    public static final int MSG_TYPE_SEND_WORK_MESSAGE = 30;
    public static final int MSG_TYPE_SEND_WORK_PENDING = 32;
    public static final int MSG_TYPE_TYPE_UNKNOWN = 1001;
    public static final int MSG_TYPE_WORK_MESSAGE = 22;
    public static final int MSG_TYPE_WORK_PENDING_MESSAGE = 23;

    private String mainId; //数据服务器返回得到的该条消息的id
    /**
     * Client-generated id set by uuid() in createCommonMessage, distinct from the server-assigned
     * mainId and from the database row id returned by getId.
     */
    private String msgId;
    private boolean isGroup; // group message or single message
    /**
     * Explicit view code; any value above 0 short-circuits getMsgType, while 0 or a negative value
     * makes it derive the code from direct and type.
     */
    private int msgType;
    private String avatarId;
    private String nickName;
    /**
     * Set from CmeIM's current user in createCommonMessage, whereas owner comes from CoreLib, so
     * the two are filled from different sources.
     */
    private String sendId;
    private String receiverId;
    private String content;
    private long sendTime;
    private String groupId;
    private String groupPhoto;//显示群icon用
    private String targetId;//群消息此属性为群组id，单聊为接收用户id
    private String targetName;//群消息此属性为群组name，  单聊为接收用户name
    private String owner;//当前登录用户的id，用于区分消息所属的登录用户
    private String localFilePath; //语音  文件  图片 视频  声音本地路径
    private int sendState;// 1:发送成功， 2：发送失败 3:发送中
    /**
     * Holds a ChatMessageBean.Type value, not a MSG_TYPE_* code; it drives getMsgType and
     * canForward.
     */
    private int type;//'消息类型 0:居中显示的文本消息 1:聊天消息文本 2:图片消息 3:语音消息 4:视频消息 5:文件消息 6:at消息',

    private int direct;// 1是接收到的消息、2所发出的消息、3时间等中间文字
    private int isRead;// 是否已读，1:已读， 0:未读
    /**
     * createCommonMessage writes "5" for group and "3" for single chat, and createWorkMessage then
     * overwrites it with "6".
     */
    private String sessionType;//  会话类型  "3"单聊会话、"5"群聊会话
    private int voiceLength;// 语音会话时长

    /**
     * Creates an empty message with every field at its default; the factories start from this and
     * fill fields through the setters.
     */
    public ChatMessageBean() {
    }

    /**
     * Because msgType is stored here, a positive value passed in is returned by getMsgType as-is
     * and direct/type are never consulted; direct, type, sendState and the routing fields stay at
     * their defaults.
     */
    public ChatMessageBean(boolean isGroup, int msgType, String avatarId, String nickName, String sendId, String receiverId, String content, long sendTime) {
        this.isGroup = isGroup;
        this.msgType = msgType;
        this.avatarId = avatarId;
        this.nickName = nickName;
        this.sendId = sendId;
        this.receiverId = receiverId;
        this.content = content;
        this.sendTime = sendTime;
    }

    /**
     * Text messages put the typed text in content and leave localFilePath unset, unlike the media
     * factories below.
     */
    public static ChatMessageBean createTextSendMessage(String targetId, boolean isGroup, String content) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setContent(content);
        message.setType(Type.TEXT);
        return message;
    }

    /**
     * Shared base for every outgoing message; callers must set content or localFilePath and a Type
     * afterwards, since both stay unset here.
     */
    private static ChatMessageBean createCommonMessage(String targetId, boolean isGroup) {
        ChatMessageBean message = new ChatMessageBean();
        // A new random id on each call, so two messages built from the same input still get
        // different msgIds.
        message.setMsgId(uuid());
        message.setGroup(isGroup);
        // Group messages carry the target in groupId and leave receiverId null; single chats do
        // the reverse, and targetId is set in both cases.
        if (isGroup) {
            message.setSessionType("5");
            message.setTargetId(targetId);
            message.setGroupId(targetId);
        } else {
            message.setSessionType("3");
            message.setTargetId(targetId);
            message.setReceiverId(targetId);
        }
        // Reads the static CmeIM.chatTargetName, shared global state; if it is null or empty,
        // targetName stays null rather than being set to an empty string.
        if (!TextUtils.isEmpty(CmeIM.chatTargetName)) {
            message.setTargetName(CmeIM.chatTargetName);
        }
        // Send time is the local wall clock in milliseconds when the bean is built, not when it is
        // actually delivered.
        message.setSendTime(System.currentTimeMillis());
        message.setSendId(CmeIM.getInstance().getCurrentUserId());
        // If no user info is available, nickName and avatarId remain null and the message is still
        // returned.
        UserInfo userInfo = CmeIM.getInstance().getCurrentUserInfo();
        if (null != userInfo) {
            message.setNickName(userInfo.getName());
            message.setAvatarId(userInfo.getPortraitUri());
        }
        // These three settings make getMsgType take its SEND branch and mark the message as in
        // progress until something updates sendState.
        message.setDirect(Direct.SEND);
        message.setOwner(CoreLib.getCurrentUserId());
        message.setSendState(Status.INPROGRESS);
        return message;
    }

    public static String uuid() {
        // A random UUID with its dashes removed, giving a 32-character hex string; for example, a
        // value of the form 8-4-4-4-12 hex digits becomes 32 contiguous digits.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    /**
     * Same shape as a text message, but Type.AT still resolves to the plain text view code
     * (MSG_TYPE_SEND_TEXT) in getMsgType.
     */
    public static ChatMessageBean createAtSendMessage(String targetId, boolean isGroup, String content) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setContent(content);
        message.setType(ChatMessageBean.Type.AT);
        return message;
    }

    /**
     * Media factories put the local path in localFilePath and leave content null.
     */
    public static ChatMessageBean createImageSendMessage(String targetId, boolean isGroup, String localFilePath) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setLocalFilePath(localFilePath);
        message.setType(ChatMessageBean.Type.IMAGE);
        return message;
    }

    public static ChatMessageBean createVoiceSendMessage(String targetId, boolean isGroup, String localFilePath) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setLocalFilePath(localFilePath);
        message.setType(ChatMessageBean.Type.VOICE);
        return message;
    }

    public static ChatMessageBean createVideoSendMessage(String targetId, boolean isGroup, String localFilePath) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setLocalFilePath(localFilePath);
        message.setType(ChatMessageBean.Type.VIDEO);
        return message;
    }

    public static ChatMessageBean createFileSendMessage(String targetId, boolean isGroup, String localFilePath) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setLocalFilePath(localFilePath);
        message.setType(ChatMessageBean.Type.FILE);
        return message;
    }

    /**
     * The location payload is passed as a file path and stored in localFilePath, the same as the
     * file-based media types.
     */
    public static ChatMessageBean createLocationSendMessage(String targetId, boolean isGroup, String localFilePath) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setLocalFilePath(localFilePath);
        message.setType(ChatMessageBean.Type.LOCATION);
        return message;
    }

    /**
     * Creates a card message with no content or path; the caller must attach the card data
     * afterwards.
     */
    public static ChatMessageBean createCardSendMessage(String targetId, boolean isGroup) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setType(ChatMessageBean.Type.CARD);
        return message;
    }

    /**
     * 创建一个考勤消息，会话类型为"6"
     */
    public static ChatMessageBean createWorkMessage(String targetId, boolean isGroup) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setType(ChatMessageBean.Type.WORK_MESSAGE);
        // This must run after createCommonMessage, because that call has already written "3" or
        // "5" and this line overwrites it.
        message.setSessionType("6");
        return message;
    }

    public static ChatMessageBean createReportWorkMessage(String targetId, boolean isGroup, ReportWorkMessageBean reportWorkMessageBean) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        // The report bean is serialised to JSON through GsonUtils and stored as the message text,
        // so readers must parse content back into that bean.
        message.setContent(GsonUtils.parseClassToJson(reportWorkMessageBean));
        message.setType(ChatMessageBean.Type.REPORT_WORK_MESSAGE);
        return message;
    }

    public static ChatMessageBean createBigExpressionSendMessage(String targetId, boolean isGroup, String content) {
        ChatMessageBean message = createCommonMessage(targetId, isGroup);
        message.setContent(content);
        message.setType(ChatMessageBean.Type.BIG_EMOJI);
        return message;
    }

    /**
     * 创建一个监察室的消息
     */
    public static ChatMessageBean createSignSendMessage(String targetId, String localFilePath) {
        // Always builds a group message, so session type is "5", groupId holds targetId and
        // receiverId is left null.
        ChatMessageBean message = createCommonMessage(targetId, true);
        message.setLocalFilePath(localFilePath);
        message.setType(ChatMessageBean.Type.TYPE_SIGN);
        return message;
    }

    /**
     * 创建一个工作大圈子的消息
     */
    public static ChatMessageBean createWorkSendMessage(String targetId, String content) {
        // Also forced to group routing; content holds the caller's text directly rather than a
        // serialised bean.
        ChatMessageBean message = createCommonMessage(targetId, true);
        message.setContent(content);
        message.setType(ChatMessageBean.Type.TYPE_WORK_MESSAGE);
        return message;
    }

    /**
     * 判断当前消息是否可以转发
     *
     * @param type 消息类型
     */
    public static boolean canForward(int type) {
        // Expects a Type value such as getType(), not a MSG_TYPE_* code. For example, TEXT (1)
        // returns true and VOICE (3) returns false; LOCATION, INVITE and every type not listed
        // return false.
        switch (type) {
            case ChatMessageBean.Type.CARD:
            case ChatMessageBean.Type.BIG_EMOJI:
            case ChatMessageBean.Type.TEXT:
            case ChatMessageBean.Type.IMAGE:
            case ChatMessageBean.Type.VIDEO:
            case ChatMessageBean.Type.FILE:
            case Type.AT:
                return true;
            default:
                return false;
        }
    }

    /**
     * 消息类型
     */
    public interface Type {

        /**
         * Stored in the type field; UN_KONWN has the same value, 1001, as MSG_TYPE_TYPE_UNKNOWN,
         * but the other values do not line up with the view codes.
         */
        int CENTER_TEXT = 0;
        /**
         * 文本
         */
        int TEXT = 1;
        /**
         * 图片
         */
        int IMAGE = 2;
        /**
         * 语音
         */
        int VOICE = 3;

        /**
         * 视频
         */
        int VIDEO = 4;
        /**
         * 文件
         */
        int FILE = 5;
        /**
         * @ 信息
         */
        int AT = 6;
        /**
         * 发送的位置信息
         */
        int LOCATION = 7;
        /**
         * 名片
         */
        int CARD = 8;
        /**
         * 群邀请 系统消息
         */
        int INVITE = 9;
        /**
         * 图文消息
         */
        int TEXT_AND_PIC = 10;
        /**
         * 非好友消息
         */
        int NO_FRIEND = 11;
        /**
         * 图文链接集锦
         */
        int TEXT_AND_LINK = 13;
        /**
         * 大表情消息
         */
        int BIG_EMOJI = 14;
        /**
         * 填报数据消息
         */
        int REPORT_WORK_MESSAGE = 15;
        /**
         * 通知有待办的消息
         */
        int TYPE_WORK_PENDING = 16;
        /**
         * 笔记消息
         */
        int TYPE_NOTE = 17;
        /**
         * 监察室消息
         */
        int TYPE_SIGN = 18;

        /**
         * 工作大圈子消息
         */
        int TYPE_WORK_MESSAGE = 21;

        /**
         * 考勤消息
         */
        int WORK_MESSAGE = 105;
        /**
         * 待办考勤消息
         */
        int WORK_PENDING_MESSAGE = 106;
        /**
         * 未知消息
         */
        int UN_KONWN = 1001;
    }

    /**
     * 收发状态
     */
    public interface Status {
        /**
         * receive or send message success
         */
        int SUCCESS = 1;
        /**
         * send message failed
         */
        int FAIL = 2;
        /**
         * send message in progress
         */
        int INPROGRESS = 3;
    }

    /**
     * 消息流向
     */
    public interface Direct {
        /**
         * message from other
         */
        int RECEIVE = 1;
        /**
         * message from yourself
         */
        int SEND = 2;
        /**
         * 居中显示的消息
         */
        int CENTER = 3;
    }

    /**
     * The database keeps isRead as an int, and this exposes it as a boolean: only exactly 1 counts
     * as read.
     */
    public boolean getIsRead() {
        return this.isRead == 1;
    }

    /**
     * Writes 1 for true and 0 for false, so the stored column only ever holds those two values
     * through this setter.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead ? 1 : 0;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    /**
     * Voice duration as set by the caller; the unit is not fixed in this class.
     */
    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Computes the view code from type and direction on every call unless an explicit positive
     * msgType was stored; the result is not written back.
     */
    public int getMsgType() {
        // An explicit code wins. For example, with msgType 0, direct 2 and type 2 (IMAGE), the
        // method falls through to the SEND switch and returns 4 (MSG_TYPE_SEND_IMAGE).
        if (this.msgType > 0) return this.msgType;
        // Only direct == SEND picks the send codes; RECEIVE, CENTER and an unset 0 all go to the
        // receive switch.
        if (this.direct == Direct.SEND) {
            switch (this.type) {
                case Type.TEXT:
                    return MSG_TYPE_SEND_TEXT;
                case Type.IMAGE:
                    return MSG_TYPE_SEND_IMAGE;
                case ChatMessageBean.Type.FILE:
                    return MSG_TYPE_SEND_FILE;
                case ChatMessageBean.Type.AT:
                    return MSG_TYPE_SEND_TEXT;
                case ChatMessageBean.Type.VOICE:
                    return MSG_TYPE_SEND_VOICE;
                case ChatMessageBean.Type.VIDEO:
                    return MSG_TYPE_SEND_VIDEO;
                case ChatMessageBean.Type.LOCATION:
                    return MSG_TYPE_SEND_LOCATION;
                case ChatMessageBean.Type.CARD:
                    return MSG_TYPE_SEND_CARD;
                case ChatMessageBean.Type.INVITE:
                    return MSG_TYPE_INVITE_JOIN;
                case ChatMessageBean.Type.NO_FRIEND:
                    return MSG_TYPE_NO_FRIEND;
                case ChatMessageBean.Type.TEXT_AND_LINK:
                    return MSG_TYPE_SEND_TEXT_AND_LINK;
                case ChatMessageBean.Type.BIG_EMOJI:
                    return MSG_TYPE_SEND_BIG_EMOJI;
                case Type.WORK_MESSAGE:
                    return MSG_TYPE_WORK_MESSAGE;
                case Type.WORK_PENDING_MESSAGE:
                    return MSG_TYPE_WORK_PENDING_MESSAGE;
                case Type.REPORT_WORK_MESSAGE:
                    return MSG_TYPE_SEND_REPORT_WORK_MESSAGE;
                case Type.TYPE_SIGN:
                    return MSG_TYPE_SEND_SIGN_MESSAGE;
                case Type.TYPE_NOTE:
                    return MSG_TYPE_SEND_NOTE_MESSAGE;
                case Type.TYPE_WORK_MESSAGE:
                    return MSG_TYPE_SEND_WORK_MESSAGE;
                case ChatMessageBean.Type.TYPE_WORK_PENDING:
                    return MSG_TYPE_SEND_WORK_PENDING;
                case ChatMessageBean.Type.CENTER_TEXT:
                    return MSG_TYPE_CENTER_TEXT;
                // Types with no case here, for example TEXT_AND_PIC (10), fall to 1001.
                default:
                    return MSG_TYPE_TYPE_UNKNOWN;
            }
        } else {
            // Mirrors the send switch with RECEIVE codes. For example, type 3 (VOICE) returns 8,
            // and CENTER_TEXT returns 7 in either branch.
            switch (this.type) {
                case Type.TEXT:
                    return MSG_TYPE_RECEIVE_TEXT;
                case Type.IMAGE:
                    return MSG_TYPE_RECEIVE_IMAGE;
                case Type.FILE:
                    return MSG_TYPE_RECEIVE_FILE;
                case Type.AT:
                    return MSG_TYPE_RECEIVE_TEXT;
                case Type.VOICE:
                    return MSG_TYPE_RECEIVE_VOICE;
                case Type.VIDEO:
                    return MSG_TYPE_RECEIVE_VIDEO;
                case Type.LOCATION:
                    return MSG_TYPE_RECEIVE_LOCATION;
                case Type.CARD:
                    return MSG_TYPE_RECEIVE_CARD;
                case Type.INVITE:
                    return MSG_TYPE_INVITE_JOIN;
                case Type.NO_FRIEND:
                    return MSG_TYPE_NO_FRIEND;
                case Type.TEXT_AND_LINK:
                    return MSG_TYPE_RECEIVE_TEXT_AND_LINK;
                case Type.BIG_EMOJI:
                    return MSG_TYPE_RECEIVE_BIG_EMOJI;
                case Type.WORK_MESSAGE:
                    return MSG_TYPE_WORK_MESSAGE;
                case Type.WORK_PENDING_MESSAGE:
                    return MSG_TYPE_WORK_PENDING_MESSAGE;
                case Type.REPORT_WORK_MESSAGE:
                    return MSG_TYPE_RECEIVE_REPORT_WORK_MESSAGE;
                case Type.TYPE_SIGN:
                    return MSG_TYPE_RECEIVE_SIGN_MESSAGE;
                case Type.TYPE_NOTE:
                    return MSG_TYPE_RECEIVE_NOTE_MESSAGE;
                case Type.TYPE_WORK_PENDING:
                    return MSG_TYPE_RECEIVE_WORK_PENDING;
                case Type.TYPE_WORK_MESSAGE:
                    return MSG_TYPE_RECEIVE_WORK_MESSAGE;
                case Type.CENTER_TEXT:
                    return MSG_TYPE_CENTER_TEXT;
                default:
                    return MSG_TYPE_TYPE_UNKNOWN;
            }
        }
    }

    /**
     * Storing a positive value pins getMsgType to it; storing 0 restores the derived behaviour.
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 返回聊天消息表中该条数据的id
     */
    public long getId() {
        // Returns the row id that LitePal keeps for this object, which is unrelated to msgId and
        // mainId.
        return getBaseObjId();
    }

    @Override
    public String toString() {
        // Prints the raw msgType field, which may be 0 even when getMsgType would return a derived
        // code.
        return "ChatMessageBean{" +
                "mainId='" + mainId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", isGroup=" + isGroup +
                ", msgType=" + msgType +
                ", avatarId='" + avatarId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sendId='" + sendId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", content='" + content + '\'' +
                ", sendTime=" + sendTime +
                ", groupId='" + groupId + '\'' +
                ", groupPhoto='" + groupPhoto + '\'' +
                ", targetId='" + targetId + '\'' +
                ", targetName='" + targetName + '\'' +
                ", owner='" + owner + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", sendState=" + sendState +
                ", type=" + type +
                ", direct=" + direct +
                ", isRead=" + isRead +
                ", sessionType='" + sessionType + '\'' +
                ", voiceLength=" + voiceLength +
                '}';
    }
}
