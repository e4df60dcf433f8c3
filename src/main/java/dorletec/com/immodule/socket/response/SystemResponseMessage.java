/*
 * Holds a system packet with packet length, version, command type and token, all as strings. It
 * also holds a DataBody giving a message subtype and a JsonData of sender, receiver, request and
 * status fields. The MSG_TYPE constants are string values: the sample's msgType "1" equals
 * MSG_TYPE_REQUEST_ADD_FRIEND, so match the subtype with equals. The nested classes expose public
 * fields with no accessors, while the outer class uses getters and setters.
 */
package dorletec.com.immodule.socket.response;

public class SystemResponseMessage {
    public final static String MSG_TYPE_REQUEST_ADD_FRIEND = "1";    //好友添加请求消息内部属性
    public final static String MSG_TYPE_AGREE_OR_REJECT = "2";    //好友同意 或者 拒绝消息内部属性
    public static final String MSG_TYPE_NEW_CIRCLE_MESSAGE = "10";//   圈子消息内部属性
    public static final String MSG_TYPE_NEW_ZAN_MESSAGE = "11";//   点赞消息内部属性
    public static final String MSG_TYPE_NEW_COMMENT_MESSAGE = "12";//   评论消息内部属性

    /**
     * packetLen : 4493
     * version : 1
     * cmdType : 2015
     * token :
     * DataBody : {"msgType":"1","jsonData":{"sendId":"","requestId":"","receiveId":"","statue":"0","description":""}}
     */
    private String packetLen;//date包长度
    private String version;  //协议版本号，比如1,2,3…。每次更新如果协议有变化的话，则将协议文档版本号跟此同步
    private String cmdType;  //协议的唯一类型标识，以大标识-小标识格式。服务端如果无法分析类型，则返回错误包。
    private String token;
    /**
     * Null until set, so check it before reading msgType or jsonData.
     */
    private DataBody dataBody;

    /**
     * Returns the length as text, such as "4493" in the sample, so numeric use needs parsing.
     */
    public String getPacketLen() {
        return packetLen;
    }

    public void setPacketLen(String packetLen) {
        this.packetLen = packetLen;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBody getDataBody() {
        return dataBody;
    }

    public void setDataBody(DataBody dataBody) {
        this.dataBody = dataBody;
    }

    public static class DataBody {
        /**
         * msgType : 1
         * jsonData : {"sendId":"","requestId":"","receiveId":"","statue":"0","description":""}
         */

        public String msgType;//  消息子类型
        /**
         * Null until set; toString then prints it as null.
         */
        public JsonData jsonData;


        /**
         * Embeds jsonData through its own toString.
         */
        @Override
        public String toString() {
            return "DataBody{" +
                    "msgType='" + msgType + '\'' +
                    ", jsonData=" + jsonData +
                    '}';
        }

        public static class JsonData {
            /**
             * sendId :
             * requestId :
             * receiveId :
             * statue : 0
             * description :
             * userId
             * userHead
             */

            public String sendId;
            public String requestId;
            public String receiveId;
            public String statue;
            public String description;
            public String messageId;
            public String userId;
            public String userHead;

            /**
             * Prints five fields only; messageId, userId and userHead do not appear in the output.
             */
            @Override
            public String toString() {
                return "JsonData{" +
                        "sendId='" + sendId + '\'' +
                        ", requestId='" + requestId + '\'' +
                        ", receiveId='" + receiveId + '\'' +
                        ", statue='" + statue + '\'' +
                        ", description='" + description + '\'' +
                        '}';
            }
        }
    }
}
