package dorletec.com.immodule.bean;

/**
 * One receiver of a pending-work message.
 */
public class PendingWorkReceiveBean {
    private String receiveUserId;

    public String getReceiveUserId() {
        return receiveUserId;
    }
}
