/*
 * Holds one group's id, name, avatar and member count; there are no setters or constructor, so
 * nothing in this class changes them.
 */
package dorletec.com.friendmodule.bean;

/**
 * A group found by search or recommendation.
 */
public class GroupData {
    private String id;
    private String name;
    private String avatar;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int memberNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMemberNum() {
        return memberNum;
    }
}
