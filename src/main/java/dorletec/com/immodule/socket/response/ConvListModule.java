/*
 * Reads the conversation-list frame. cmdType is stored but has no getter, so callers reach only
 * getDataBody().getData(), and nothing here checks either value for null.
 */
package dorletec.com.immodule.socket.response;

import dorletec.com.immodule.bean.ConversationBean;

import java.util.List;

/**
 * The conversation list (cmd 16): dataBody.data holds the conversations.
 */
public class ConvListModule {
    private String cmdType;
    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public static class DataBody {
        private List<ConversationBean> data;

        public List<ConversationBean> getData() {
            return data;
        }
    }
}
