package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * One comment on a post, or a reply to another user's comment. Like FriendDianZan it is a LitePal
 * entity: the server "id" is kept in cid, and circleContentId holds the id of the post.
 */
public class FriendComment extends DataSupport implements Serializable {

    private String ownId;
    @SerializedName("id")
    private String cid;
    private String circleContentId;
    private String userId;
    private String memoName;
    private String replyUserId;
    private String replyMemoName;
    private String content;

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getId() {
        return cid;
    }

    public String getCircleContentId() {
        return circleContentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyMemoName() {
        return replyMemoName;
    }

    public void setReplyMemoName(String replyMemoName) {
        this.replyMemoName = replyMemoName;
    }

    public String getContent() {
        return content;
    }
}
