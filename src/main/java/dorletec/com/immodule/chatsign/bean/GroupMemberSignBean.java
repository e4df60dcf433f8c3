/*
 * Describes one member who signed in on the chosen day. It holds the member's id, name and photo,
 * the count for that day, and the place, object, text, images and coordinates of the member's last
 * sign-in that day. It has only getters, so its values come from the decoded answer. It implements
 * Serializable, so it can be put into a Bundle or Intent.
 */
package dorletec.com.immodule.chatsign.bean;

import java.io.Serializable;

/**
 * A member who signed in on the chosen day, with the last sign-in of that day and the day's count.
 */
public class GroupMemberSignBean implements Serializable {
    private String userId;
    private String userRealName;
    private String userPhoto;
    /**
     * This is the chosen day's count, not a total across days.
     */
    private int signNum;
    private String interestPoint;
    private String address;
    private String ocObject;
    private String content;
    private String images;
    private double latitude;
    private double longitude;

    public String getUserId() {
        return userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getSignNum() {
        return signNum;
    }

    public String getInterestPoint() {
        return interestPoint;
    }

    public String getAddress() {
        return address;
    }

    public String getOcObject() {
        return ocObject;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
