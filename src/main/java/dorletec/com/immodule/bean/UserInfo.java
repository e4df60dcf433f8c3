package dorletec.com.immodule.bean;

import java.io.Serializable;

/**
 * The signed-in IM user, kept as JSON in the preferences key "userInfo" by CmeIMClient.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String name;
    private String portraitUri;

    public UserInfo() {
    }

    public UserInfo(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /** The avatar's file id. */
    public String getPortraitUri() {
        return portraitUri;
    }
}
