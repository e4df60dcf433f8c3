/*
 * Has only setters, so the five values are set one by one before the object is serialized. As the
 * body of a client frame, it is placed in WSCommonModule's dataBody.
 */
package dorletec.com.immodule.socket.request;

/**
 * Body of a group message (cmd 5); like SendSingleMessageModule with group_id for receive_id.
 */
public class SendGroupMessageModule {
    private String send_id;
    private String group_id;
    private String content;
    private String content_type;
    private String msg_id;

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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
