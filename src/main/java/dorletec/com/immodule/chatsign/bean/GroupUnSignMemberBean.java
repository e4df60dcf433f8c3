package dorletec.com.immodule.chatsign.bean;

/**
 * A member who has not signed in on the chosen day.
 */
public class GroupUnSignMemberBean {
    private String userId;
    private String userName;
    private String userHeadImage;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }
}
