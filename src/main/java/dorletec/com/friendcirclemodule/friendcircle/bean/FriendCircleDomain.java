/*
 * Models a friend-circle response. The outer envelope holds state, message, code and a DataBean
 * payload, and only state 1 counts as success. DataBean holds the profile header, the min and max
 * timestamps and a list of posts as ListBean entries. Each post carries its text, media, location,
 * permission fields and nested lists of likes and comments. Gson fills the tree from JSON, with
 * @SerializedName renaming the id, class and photo keys, and the nested types extend LitePal's
 * DataSupport so they can be stored locally.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The envelope does not extend DataSupport, unlike its nested DataBean and ListBean, and it
 * implements Serializable so the whole tree can go through Java serialization.
 */
public class FriendCircleDomain implements Serializable {


    /**
     * isSuccess treats only 1 as success, so 0, negative values and every other number count as
     * failure.
     */
    private int state;
    private String message;
    private DataBean data;
    /**
     * A string status that is separate from the numeric state, and isSuccess never reads it.
     */
    private String code;

    /**
     * For example, state 1 returns true and state 0 or 2 returns false. A response without a state
     * key leaves the int at 0, which is a failure.
     */
    public boolean isSuccess() {
        return 1 == state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Extends DataSupport so that LitePal can persist it. Its accessors read and write the fields
     * directly, with no checks.
     */
    public static class DataBean extends DataSupport implements Serializable {

        /**
         * The JSON key id is stored in cid, and getId and setId expose cid under the JSON name.
         */
        @SerializedName("id")
        private String cid;
        /**
         * The JSON key class cannot be a Java field name, so it is mapped to classX.
         */
        @SerializedName("class")
        private String classX;
        private List<ListBean> list;
        /**
         * The JSON key photo is read into avatar, so getAvatar returns what the server sends as
         * photo.
         */
        @SerializedName("photo")
        private String avatar;
        private String cover;//封面
        /**
         * Both timestamps are Strings, unlike ListBean.createTime, which is a long. Strings
         * compare character by character, so "9" sorts after "10" unless they are parsed first.
         */
        private String maxTimeStamp;
        private String memoName;//名称（用户名）
        private String minTimeStamp;//最小时间搓
        private String personalSignature;//个性签名
        private String ownId;//额外加的自己用的

        public String getOwnId() {
            return ownId;
        }

        public void setOwnId(String ownId) {
            this.ownId = ownId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getMaxTimeStamp() {
            return maxTimeStamp;
        }

        public void setMaxTimeStamp(String maxTimeStamp) {
            this.maxTimeStamp = maxTimeStamp;
        }

        public String getMemoName() {
            return memoName;
        }

        public void setMemoName(String memoName) {
            this.memoName = memoName;
        }

        public String getMinTimeStamp() {
            return minTimeStamp;
        }

        public void setMinTimeStamp(String minTimeStamp) {
            this.minTimeStamp = minTimeStamp;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public void setPersonalSignature(String personalSignature) {
            this.personalSignature = personalSignature;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return cid;
        }

        public void setId(String id) {
            this.cid = id;
        }

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Prints every field, including list, whose entries print through ListBean.toString, so
         * the output grows with the number of posts and with their likes and comments.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cover='" + cover + '\'' +
                    ", maxTimeStamp='" + maxTimeStamp + '\'' +
                    ", memoName='" + memoName + '\'' +
                    ", minTimeStamp='" + minTimeStamp + '\'' +
                    ", personalSignature='" + personalSignature + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", cid='" + cid + '\'' +
                    ", classX='" + classX + '\'' +
                    ", list=" + list +
                    ", ownId='" + ownId + '\'' +
                    '}';
        }

        /**
         * One post in the payload list, which is also a DataSupport subclass. Its praises and
         * comments hold FriendDianZan and FriendComment entries.
         */
        public static class ListBean extends DataSupport implements Serializable {
            @SerializedName("id")
            private String cid;
            private String userId;
            /**
             * contentType and contentPms are raw ints that this class does not map to meanings,
             * and a missing key leaves them at 0.
             */
            private int contentType;//多媒体类型
            /**
             * A long, so a missing key gives 0 rather than null.
             */
            private long createTime;//创建时间
            private String contentText;//多媒体文字内容
            private String location;//多媒体所属位置


            private String contentPic;//多媒体图片
            private String contentVideo;//多媒体视频
            private String share;//多媒体文章分享url
            private int contentPms;//多媒体权限
            private String remind;//谁可以看
            /**
             * An int flag that this class does not interpret, and it is 0 when the key is absent.
             */
            private int deleted;


            private String memoName;//名称
            private String avatar;//头像
            /**
             * Declared as Object, so Gson keeps whatever JSON shape arrives: a string as String, a
             * number as Double, an object as a map and null as null. Check the type before
             * casting.
             */
            private Object personalSignature;//个性签名
            /**
             * Each list is null, not empty, when its key is missing from the JSON, so check for
             * null before iterating.
             */
            private List<FriendDianZan> praises;//点赞数据集合
            private List<FriendComment> comments;//评论数据集合
            private String ownId;


            public String getOwnId() {
                return ownId;
            }

            public void setOwnId(String ownId) {
                this.ownId = ownId;
            }


            public String getId() {
                return cid;
            }

            public void setId(String id) {
                this.cid = id;
            }


            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getContentText() {
                return contentText;
            }

            public void setContentText(String contentText) {
                this.contentText = contentText;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getContentPic() {
                return contentPic;
            }

            public void setContentPic(String contentPic) {
                this.contentPic = contentPic;
            }

            public String getContentVideo() {
                return contentVideo;
            }

            public void setContentVideo(String contentVideo) {
                this.contentVideo = contentVideo;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public int getContentPms() {
                return contentPms;
            }

            public void setContentPms(int contentPms) {
                this.contentPms = contentPms;
            }

            public String getRemind() {
                return remind;
            }

            public void setRemind(String remind) {
                this.remind = remind;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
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

            public Object getPersonalSignature() {
                return personalSignature;
            }

            public void setPersonalSignature(Object personalSignature) {
                this.personalSignature = personalSignature;
            }

            public List<FriendDianZan> getPraises() {
                return praises;
            }

            public void setPraises(List<FriendDianZan> praises) {
                this.praises = praises;
            }

            public List<FriendComment> getComments() {
                return comments;
            }

            public void setComments(List<FriendComment> comments) {
                this.comments = comments;
            }

            /**
             * praises and comments print through their elements' own toString. FriendDianZan has
             * no override, so each like prints as its class name and hash code.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "cid='" + cid + '\'' +
                        ", userId='" + userId + '\'' +
                        ", contentType=" + contentType +
                        ", createTime=" + createTime +
                        ", contentText='" + contentText + '\'' +
                        ", location='" + location + '\'' +
                        ", contentPic='" + contentPic + '\'' +
                        ", contentVideo='" + contentVideo + '\'' +
                        ", share='" + share + '\'' +
                        ", contentPms=" + contentPms +
                        ", remind='" + remind + '\'' +
                        ", deleted=" + deleted +
                        ", memoName='" + memoName + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", personalSignature=" + personalSignature +
                        ", praises=" + praises +
                        ", comments=" + comments +
                        ", ownId='" + ownId + '\'' +
                        '}';
            }
        }
    }
}
