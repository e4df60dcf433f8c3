/*
 * Turns JSON pushes from the second socket into local chat messages. dealPushMessage reads
 * cmdType, and only a "3" push goes on to dealAppMessage. That method keeps pushes from two sender
 * app ids, builds a received ChatMessageBean for each, saves it through CmeIM and posts a UI event
 * carrying it. Messages of each kind are addressed to one fixed receiver id.
 */
package dorletec.com.immodule.socket.appmessagesocket;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.socket.appmessagesocket.response.MiddleFlowMessageResponse;
import dorletec.com.immodule.socket.response.WSCommonResponse;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *   多端协助接口请求处理
 */
public class MiddleWareMessageDealUtils {
    /**
     * Fixed id given as receiver to every process-approval message.
     */
    private static final String WORK_MESSAGE_CONSTANT_ID = "12345678987654abc";

    /**
     * 待办消息id（保证唯一性）
     */
    private static final String WORK_PENDING_MESSAGE_CONSTANT_ID = "12345678987654abc1";


    /**
     * Empty or null input and JSON without cmdType are ignored, and malformed JSON is caught and
     * printed rather than thrown. The whole text is first parsed as WSCommonResponse, and a null
     * result skips the cmdType switch.
     */
    public static void dealPushMessage(String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("cmdType")) {
                    String cmdType = jsonObject.getString("cmdType");
                    WSCommonResponse commonResponse = GsonUtils.parseJsonWithGson(message, WSCommonResponse.class);
                    if (commonResponse != null) {
                        // Cases "1", "2", "4", "5" and any other value do nothing. Only "3" is
                        // handled, by parsing the whole text again as a MiddleFlowMessageResponse.
                        switch (cmdType) {
                            case "1":
                                break;
                            case "2":
                                break;
                            case "3":
                                MiddleFlowMessageResponse appMessageModels = GsonUtils.parseJsonWithGson(message, MiddleFlowMessageResponse.class);
                                dealAppMessage(appMessageModels);
                                break;
                            case "4":
                                break;
                            case "5":
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void dealAppMessage(MiddleFlowMessageResponse middleFlowMessageResponse) {
        // A null response or body drops the push without saving anything.
        if (middleFlowMessageResponse == null || middleFlowMessageResponse.getDataBody() == null) {
            return;
        }
        MiddleFlowMessageResponse.DataBodyBean dataBodyBean = middleFlowMessageResponse.getDataBody();
        String appMessage = dataBodyBean.getContent();

        // Pushes from any other sender id are dropped. The check also keeps getSendAppId non-null
        // in the switch below, since switching on a null String throws.
        if (TextUtils.equals("cms-audit-preview", dataBodyBean.getSendAppId()) || TextUtils.equals("YOUR_CMS_CONTENT_APP_ID", dataBodyBean.getSendAppId())) {
            ChatMessageBean messageBean = ChatMessageBean.createWorkMessage(WORK_MESSAGE_CONSTANT_ID, false);
            messageBean.setContent(appMessage);
            messageBean.setDirect(ChatMessageBean.Direct.RECEIVE);
            messageBean.setSendState(ChatMessageBean.Status.SUCCESS);
            messageBean.setMsgId(dataBodyBean.getMsgId());
            messageBean.setSendTime(dataBodyBean.getSendTime());
            messageBean.setMainId(dataBodyBean.getMsgId());
            messageBean.setSendId(dataBodyBean.getSendAppId());
            // Both branches end in the save and event below unless the content check returns
            // first.
            switch (dataBodyBean.getSendAppId()) {
                case "cms-audit-preview":
                    messageBean.setReceiverId(WORK_MESSAGE_CONSTANT_ID);
                    messageBean.setTargetName("流程审批");
                    messageBean.setNickName("流程审批");
                    messageBean.setMsgType(ChatMessageBean.MSG_TYPE_WORK_MESSAGE);
                    messageBean.setType(ChatMessageBean.Type.WORK_MESSAGE);
                    break;
                case "YOUR_CMS_CONTENT_APP_ID":
                    // The content field is itself JSON and is parsed again; if parsing yields
                    // null, the message is dropped unsaved.
                    MiddleFlowMessageResponse.DataBodyBean.AppMessageBean appMessageBean = GsonUtils.parseJsonWithGson(appMessage, MiddleFlowMessageResponse.DataBodyBean.AppMessageBean.class);
                    if (appMessageBean == null) {
                        return;
                    }

                    // Which field decides visibility depends on the product. When
                    // ProductUtil.isIntelligentMan() is true, only msgflag 2 is kept; otherwise
                    // only itemtype 5 is kept. For example, itemtype 5 with msgflag 1 is shown in
                    // the second case but dropped in the first.
                    boolean isShow = ProductUtil.isIntelligentMan() ? appMessageBean.getMsgflag() == 2 : appMessageBean.getItemtype() == 5;
                    if (!isShow) {
                        return;
                    }

                    messageBean.setType(ChatMessageBean.Type.WORK_PENDING_MESSAGE);
                    messageBean.setMsgType(ChatMessageBean.MSG_TYPE_WORK_PENDING_MESSAGE);
                    // Distinct from WORK_MESSAGE_CONSTANT_ID, so to-do messages form their own
                    // conversation (a conversation is its messages' target id).
                    messageBean.setTargetId(WORK_PENDING_MESSAGE_CONSTANT_ID);
                    messageBean.setReceiverId(WORK_PENDING_MESSAGE_CONSTANT_ID);
                    messageBean.setTargetName("待办消息");
                    messageBean.setNickName("待办消息");
                    break;
            }
            // The event is posted after saveMessage returns, carrying the bean under the key
            // "message".
            CmeIM.saveMessage(messageBean, false);
            new UIEvent("event_new_single_message").putExtra("message", messageBean).post();
        }
    }

}
