/*
 * Lists the friend requests the user has received. Each DataBean is read from the answer and,
 * because it extends DataSupport, is also a row the local store can save.
 */
package dorletec.com.friendmodule.bean;

import com.google.gson.annotations.SerializedName;
import com.zenvatra.corelib.bean.BaseModule;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Answer of the received friend requests. Each request is cached per receiver; its id is kept in
 * column request.
 */
public class NewsFriendBean extends BaseModule<List<NewsFriendBean.DataBean>> {

    public static class DataBean extends DataSupport {
        /**
         * The JSON key id is read into request, and getId and setId read and write this same
         * field.
         */
        @SerializedName("id")
        private String request;
        /**
         * Has a setter but no getter here, so the receiver is filled in by the caller rather than
         * read back through this class.
         */
        private String receiverId;
        private String sendId;
        private String nickName;
        private String avatar;
        private String description;
        /** "0" not yet answered, "1" agreed. */
        private String status;

        public String getId() {
            return request;
        }

        public void setId(String id) {
            this.request = id;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getSendId() {
            return sendId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Lets a cached request's status change locally, for example to "1" once it is agreed,
         * without a new answer.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
