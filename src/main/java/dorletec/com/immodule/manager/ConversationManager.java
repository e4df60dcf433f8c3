/*
 * Thin layer over CmeIM for the conversation list: fetching, deleting, and pinning or unpinning a
 * conversation by id.
 */
package dorletec.com.immodule.manager;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.bean.ConversationBean;

/**
 * 会话列表管理类！
 */

public class ConversationManager {

    /**
     * 1、获取网络会话列表
     */
    public void getNetConversationList(){
        CmeIM.getConversationList();
    }

    /**
     * 2、删除会话（本地和网络）
     */
    public void deleteConversationAndMessage(String conversationId){
        // Both CmeIM calls run in this order with the same id, and neither result is checked.
        CmeIM.deleteConv(conversationId);
        CmeIM.deleteConversation(conversationId);
    }

    /**
     * 3、置顶会话
     */
    public void stickyConversation(String conversationId,String content){
        CmeIM.stickyConversation(conversationId,true,content);
        ConversationBean conversationBean = CmeIM.getConversation(conversationId);
        // stickyConversation is called first. The cached ConversationBean is set to isTop "1" and
        // saved only if CmeIM returns one; otherwise nothing is written locally.
        if (conversationBean!=null){
            conversationBean.setIsTop("1");
            CmeIM.saveOrUpdateConversation(conversationBean);
        }
    }

    /**
     * Mirror of stickyConversation: passes false and writes isTop "0" to the local bean when it
     * exists.
     */
    public void unStickyConversation(String conversationId,String content){
        CmeIM.stickyConversation(conversationId,false,content);
        ConversationBean conversationBean = CmeIM.getConversation(conversationId);
        if (conversationBean!=null){
            conversationBean.setIsTop("0");
            CmeIM.saveOrUpdateConversation(conversationBean);
        }
    }

}
