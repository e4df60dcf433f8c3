package dorletec.com.immodule.socket.request;

/**
 * Body of a single-chat message (cmd 3). content_type is the message type as a decimal string;
 * msg_id is the client's own message id, echoed back as msgGroupId.
 */
public class SendSingleMessageModule {
    private String send_id;
    private String receive_id;
    private String content;
    private String content_type;
    private String msg_id;

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
