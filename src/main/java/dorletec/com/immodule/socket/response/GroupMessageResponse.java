package dorletec.com.immodule.socket.response;

import java.io.Serializable;

/**
 * A chat message from the server: single (cmd 4), group (cmd 6) or service account (cmd 25). The
 * same body makes up the history pages (HistoryMessageBean).
 */
public class GroupMessageResponse {
    private String cmdType;
    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public static class DataBody implements Serializable {
        /** The server's id of the message. */
        private String id;
        /** The sender's own message id (msg_id of the send). */
        private String msgGroupId;
        /** The message type as a decimal string. */
        private String contentType;
        private String content;
        private String createId;
        private String createName;
        private String createHead;
        /** The group; in a single chat, the peer of the user it is delivered to. */
        private String groupId;
        private String groupName;
        private String groupHead;
        private String receiveId;
        /** Epoch ms as a decimal string. */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getMsgGroupId() {
            return msgGroupId;
        }

        public String getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public String getCreateId() {
            return createId;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreateHead() {
            return createHead;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupHead() {
            return groupHead;
        }

        public String getReceiveId() {
            return receiveId;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
