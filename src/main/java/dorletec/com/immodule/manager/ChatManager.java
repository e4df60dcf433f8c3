/*
 * Turns a ChatMessageBean into CmeIM calls. Sending picks the group or single-chat call from
 * isGroup. Delete and recall both go through deleteOrReCallMessage with the message's group flag,
 * main id, message id, target id and the given content.
 */
package dorletec.com.immodule.manager;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ChatMessageBean;

/**
 * 消息管理类！
 */

public class ChatManager {
    /**
     * 发送消息！
     * @param messageBean
     */
    public void sendMessage(ChatMessageBean messageBean){
        int type = messageBean.getType();
        // Group messages are addressed by getGroupId and single ones by getReceiverId; type and
        // msgId are passed the same way to both.
        if (messageBean.isGroup()){
            CmeIM.sendGroupMessage(messageBean.getGroupId(),messageBean.getContent(),type,messageBean.getMsgId());
        } else {
            CmeIM.sendSingleMessage(messageBean.getReceiverId(),messageBean.getContent(),type,messageBean.getMsgId());
        }
    }

    /**
     * 删除消息
     * @param messageBean
     * @param content
     */
    public void deleteMessage(ChatMessageBean messageBean,String content){
        // The "1" here and the "2" in reBackMessage are the only difference between the delete and
        // recall requests.
        CmeIM.deleteOrReCallMessage(messageBean.isGroup(),messageBean.getMainId(),messageBean.getMsgId(),
                "1",messageBean.getTargetId(),content);
    }

    /**
     * 撤回消息
     * @param messageBean
     */
    public void reBackMessage(ChatMessageBean messageBean,String content){
        CmeIM.deleteOrReCallMessage(messageBean.isGroup(),messageBean.getMainId(),messageBean.getMsgId(),
                "2",messageBean.getTargetId(),content);
    }

}
