package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the stand-in keeps of the moments: posts with their likes and comments, covers, the notices
 * of likes and comments each user gets, and the friends' visibility settings.
 */
public class CircleData {

    public static class Post {
        public String id;
        public String userId;
        /** 1 text, 2 pictures */
        public int contentType;
        public long createTime;
        public String contentText;
        /** the place as the app sends it (JSON of LocationDataBean), or "" */
        public String location;
        /** the uploaded pictures as the app sends them (JSON list of the file server's answers) */
        public String contentPic;
        public String contentVideo;
        public String share;
        public String pms;
        public String remind;
        public final List<Praise> praises = new CopyOnWriteArrayList<>();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();
    }

    public static class Praise {
        public String id;
        public String userId;
        public long createTime;
    }

    public static class Comment {
        public String id;
        public String userId;
        /** the user replied to; the commenter's own id for a comment on the post */
        public String replyUserId;
        public String content;
        public long createTime;
    }

    /** A like (contentType "1") or comment ("2") someone made that concerns the receiver. */
    public static class Notice {
        public String id;
        public String receiverId;
        public String postId;
        public String fromUserId;
        public String contentType;
        public String content;
        public long createTime;
    }

    /** newest first */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** user id to the file id of the user's cover */
    public final Map<String, String> covers = new ConcurrentHashMap<>();
    /** newest first */
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    private long lastTime;

    /** A creation time of its own: later than every one given before. */
    synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public Post post(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }
}
