package dorletec.com.friendmodule.searchintelligent.bean;

/**
 * A user who is not yet a friend, found by search or recommendation.
 */
public class IntelligentData {
    private String accId;
    private String nickName;
    private String address;
    private String avatar;
    /** "0" man, "1" woman. */
    private String sex;

    public String getAccId() {
        return accId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }
}
