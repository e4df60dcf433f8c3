package dorletec.com.immodule.socket.response;

/**
 * Result of a message operation (cmd 22 single, 24 group): optType "1" delete, "2" recall.
 * groupId is the conversation's target (the peer in a single chat).
 */
public class OperateMessageResponse {
    private String cmdType;
    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public static class DataBody {
        private String msgGroupId;
        private String optType;
        private String groupId;

        public String getMsgGroupId() {
            return msgGroupId;
        }

        public String getOptType() {
            return optType;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
