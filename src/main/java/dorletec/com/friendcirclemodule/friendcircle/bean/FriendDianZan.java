/*
 * Holds one like on a friend-circle post, which Gson deserializes and LitePal's DataSupport can
 * persist. The server's id is kept in cid and exposed through getId and setId. The six-argument
 * constructor fills every field except ownId.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class FriendDianZan extends DataSupport implements Serializable{

    private String ownId;
    /**
     * The JSON key id lands in cid, which getId and setId read and write.
     */
    @SerializedName("id")
    private String cid;
    private String circleContentId;
    private String userId;
    private long createTime;
    private String memoName;//名称（用户名）
    private String avatar;

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    /**
     * No-argument constructor for instances built by reflection, and it leaves every field null or
     * zero.
     */
    public FriendDianZan() {

    }

    /**
     * Leaves ownId null, so call setOwnId afterwards when it is needed.
     */
    public FriendDianZan(String id, String circleContentId, String userId, long createTime, String memoName, String avatar) {
        this.cid = id;
        this.circleContentId = circleContentId;
        this.userId = userId;
        this.createTime = createTime;
        this.memoName = memoName;
        this.avatar = avatar;
    }

    public String getId() {
        return cid;
    }

    public void setId(String id) {
        this.cid = id;
    }

    public String getCircleContentId() {
        return circleContentId;
    }

    public void setCircleContentId(String circleContentId) {
        this.circleContentId = circleContentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
