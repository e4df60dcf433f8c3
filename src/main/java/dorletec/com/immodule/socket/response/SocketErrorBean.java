/*
 * Holds an error packet from the socket: a token, an integer command type and version, and a
 * DataBody with a string code and message. getMessage turns some codes into fixed local text and
 * passes the rest through from the server. Both classes are Serializable, so the whole bean can be
 * serialized.
 */
package dorletec.com.immodule.socket.response;

import android.text.TextUtils;

import java.io.Serializable;

public class SocketErrorBean implements Serializable {


    /**
     * token :
     * dataBody : {"code":"10003","message":"参数错误:phone。"}
     * version : 1
     */

    private String token;
    private DataBodyBean dataBody;
    private int cmdType;
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBodyBean getDataBody() {
        return dataBody;
    }

    public void setDataBody(DataBodyBean dataBody) {
        this.dataBody = dataBody;
    }

    /**
     * Must stay Serializable too, because the outer bean holds it in a field and serializing the
     * outer object would fail otherwise.
     */
    public static class DataBodyBean implements Serializable {
        /**
         * code : 10003
         * message : 参数错误:phone。
         */


        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * For example, code "10002" with server text "x" returns "系统错误", while code "10003"
         * returns "x" unchanged.
         */
        public String getMessage() {
            String message;
            // Guards the switch, which would throw NullPointerException on a null code; an empty
            // or null code returns the server message.
            if (TextUtils.isEmpty(code)) {
                return this.message;
            }
            // Only 10002, 10005 and 10006 get fixed text; every other listed code and any unknown
            // code return the server message.
            switch (code) {
                case ErrorCode.code_10007:
                    message = this.message;
                    break;
                case ErrorCode.code_10006:
                    message = "参数错误";
                    break;
                case ErrorCode.code_10005:
                    message = "您不是对方的好友";
                    break;
                case ErrorCode.code_10004:
                    message = this.message;
                    break;
                case ErrorCode.code_10003:
                    message = this.message;
                    break;
                case ErrorCode.code_10002:
                    message = "系统错误";
                    break;
                case ErrorCode.code_10001:
                    message = this.message;
                    break;
                default:
                    message = this.message;
                    break;
            }
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * These are constant string fields, so they can serve as case labels in the switch above.
     */
    public interface ErrorCode {
        String code_10001 = "10001"; // Token错误:无效的Token。
        String code_10002 = "10002";//系统错误
        String code_10003 = "10003";//参数错误:phone。
        String code_10004 = "10004";//手机号不存在
        String code_10005 = "10005";//您不是对方的好友
        String code_10006 = "10006";//参数错误
        String code_10007 = "10007";//该邀请已发送过，请等待对方确定
    }

}
