package dorletec.com.immodule.bean;

/**
 * The content of a pending-work message: its text, its receivers (URL-encoded JSON), its state,
 * who started it and where it is dealt with.
 */
public class ChatPendingWorkMessage {
    private String content;
    private String receiveId;
    private int status;
    private String beginUserId;
    private String dealurl;

    public String getContent() {
        return content;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public int getStatus() {
        return status;
    }

    public String getBeginUserId() {
        return beginUserId;
    }

    public String getDealurl() {
        return dealurl;
    }
}
