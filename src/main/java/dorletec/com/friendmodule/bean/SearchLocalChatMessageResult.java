/*
 * Describes one matching message by the conversation it belongs to: session type, target id, name
 * and icon. All four are final and set once in the constructor. It is Serializable so lists of it
 * can go into a Bundle inside a Serializable map.
 */
package dorletec.com.friendmodule.bean;

import java.io.Serializable;

/**
 * A local chat message that matched a search, with the conversation it belongs to.
 */
public class SearchLocalChatMessageResult implements Serializable {
    /**
     * Holds "3" or "5" as the local search fills it.
     */
    private final String sessionType;
    private final String targetId;
    private final String sessionName;
    private final String sessionIcon;

    public SearchLocalChatMessageResult(String sessionType, String targetId, String sessionName, String sessionIcon) {
        this.sessionType = sessionType;
        this.targetId = targetId;
        this.sessionName = sessionName;
        this.sessionIcon = sessionIcon;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionIcon() {
        return sessionIcon;
    }
}
