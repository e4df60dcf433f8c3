/*
 * Request to act on one message. It names the message, its group, the operation, the sender, the
 * receiver and a following-message id, all as strings. opt_type takes a value from the nested
 * OptType constants, but the setters accept any string without checking it.
 */
package dorletec.com.immodule.socket.request;

public class OperateMessageModule {
    /**
     * msg_id : 583769b1111
     * msg_group_id : 7d10x48d2
     * opt_type : 1
     * send_id : 15955y334
     * receive_id : 32101y343
     */

    private String msg_id;//消息id
    private String msg_group_id;//消息组id
    private String opt_type;//操作类型，见 OptType
    private String send_id;//发送者id
    private String receive_id;//接收者id
    private String last_msg;//被控的下一个消息的Id，如果是最后一个消息 的话就为0

    /**
     * No-argument constructor leaves every field null.
     */
    public OperateMessageModule() {
    }

    /**
     * Takes six String parameters in field order; a swapped pair such as send_id and receive_id
     * still compiles, so keep the order.
     */
    public OperateMessageModule(String msg_id, String msg_group_id, String opt_type, String send_id, String receive_id, String last_msg) {
        this.msg_id = msg_id;
        this.msg_group_id = msg_group_id;
        this.opt_type = opt_type;
        this.send_id = send_id;
        this.receive_id = receive_id;
        this.last_msg = last_msg;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_group_id() {
        return msg_group_id;
    }

    public void setMsg_group_id(String msg_group_id) {
        this.msg_group_id = msg_group_id;
    }

    public String getOpt_type() {
        return opt_type;
    }

    public void setOpt_type(String opt_type) {
        this.opt_type = opt_type;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    /**
     * Prints all six fields, showing unset ones as null.
     */
    @Override
    public String toString() {
        return "OperateMessageModule{" +
                "msg_id='" + msg_id + '\'' +
                ", msg_group_id='" + msg_group_id + '\'' +
                ", opt_type='" + opt_type + '\'' +
                ", send_id='" + send_id + '\'' +
                ", receive_id='" + receive_id + '\'' +
                ", last_msg='" + last_msg + '\'' +
                '}';
    }

    /**
     * Interface fields are implicitly public static final. Because the values are strings like
     * "1", compare opt_type with equals rather than ==.
     */
    public interface OptType {
        String deleteMsg = "1";//删除消息
        String reCallMsg = "2";//撤回消息
    }
}
