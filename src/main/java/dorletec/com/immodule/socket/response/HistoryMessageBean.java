/*
 * Holds one page of chat history from a server answer; callers reach the messages through
 * getDataBody().getData(), and any field the answer lacks stays null.
 */
package dorletec.com.immodule.socket.response;

import java.util.List;

/**
 * A history page (cmd 12, 14, 28): dataBody.data holds the messages.
 */
public class HistoryMessageBean {
    private String cmdType;
    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public static class DataBody {
        /**
         * Every history command uses the group message body type for its entries.
         */
        private List<GroupMessageResponse.DataBody> data;

        public List<GroupMessageResponse.DataBody> getData() {
            return data;
        }
    }
}
