package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Moments endpoints: publishing, the feed of the user's and friends' posts, one user's posts,
 * likes, comments and replies, deleting, covers, the notices of likes and comments (also pushed
 * over the IM socket as system messages, cmd 10: msgType "10" a new post, "11" a like, "12" a
 * comment), and one post. Pictures come from the file server (FileApi). Friends see each other's
 * posts unless the owner hides them from the friend, and the feed leaves out friends the viewer
 * chose not to see (the friend settings kept by ProfileApi); likes and comments show when made by
 * the viewer or the viewer's friends.
 */
final class CircleApi {
    /** the project names of the enterprise and the cloud builds */
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};
    private static final String CIRCLE = "/product/circle/";
    private static final Gson GSON = new Gson();

    private interface UserEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private final Store store;
    private final ImSocket socket;
    private final CircleData data;

    private CircleApi(Store store, ImSocket socket) {
        this.store = store;
        this.socket = socket;
        this.data = store.circles;
    }

    static void register(HttpStandIn http, Store store, ImSocket socket) {
        new CircleApi(store, socket).register(http);
    }

    private void on(HttpStandIn http, String path, UserEndpoint endpoint) {
        for (String project : PROJECTS) {
            http.on(project + CIRCLE + path, r -> r.user == null ? fail("登录已失效") : endpoint.answer(r, r.user));
        }
    }

    private void register(HttpStandIn http) {
        on(http, "add-circle-content", (r, me) -> {
            CircleData.Post post = new CircleData.Post();
            post.id = newId();
            post.userId = me.id;
            post.contentType = "2".equals(r.param("type")) ? 2 : 1;
            post.createTime = data.now();
            post.contentText = r.param("text");
            post.contentPic = r.param("pics");
            post.contentVideo = r.param("video");
            post.share = r.param("share");
            post.location = r.param("location");
            post.pms = r.param("pms");
            post.remind = r.param("remind");
            if (post.contentText.isEmpty() && post.contentPic.isEmpty()) {
                return fail("发送内容不能为空");
            }
            data.posts.add(0, post);
            for (Store.Friendship f : store.friendships) {
                if (f.ownerId.equals(me.id) && inFeed(f.friendId, post)) {
                    push(f.friendId, "10", me.id, me);
                }
            }
            Map<String, Object> id = new LinkedHashMap<>();
            id.put("id", post.id);
            return ok(id);
        });
        on(http, "query-circle-content-list", (r, me) -> {
            List<CircleData.Post> feed = new ArrayList<>();
            for (CircleData.Post post : data.posts) {
                if (inFeed(me.id, post)) {
                    feed.add(post);
                }
            }
            List<CircleData.Post> page = page(feed, "1".equals(r.param("type")) ? r.param("timestamp") : "", r.param("pageSize"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", me.id);
            answer.put("photo", me.avatar);
            answer.put("cover", data.covers.get(me.id));
            answer.put("memoName", me.nickName);
            answer.put("personalSignature", me.signature);
            answer.put("maxTimeStamp", page.isEmpty() ? "" : String.valueOf(page.get(0).createTime));
            answer.put("minTimeStamp", page.isEmpty() ? "" : String.valueOf(page.get(page.size() - 1).createTime));
            List<Map<String, Object>> list = new ArrayList<>();
            for (CircleData.Post post : page) {
                list.add(feedItem(me.id, post));
            }
            answer.put("list", list);
            return ok(answer);
        });
        on(http, "query-circle-content-list-byuser", (r, me) -> {
            Store.User owner = store.user(r.param("friendId"));
            if (owner == null) {
                return fail("用户不存在");
            }
            List<CircleData.Post> own = new ArrayList<>();
            if (canSee(me.id, owner.id)) {
                for (CircleData.Post post : data.posts) {
                    if (post.userId.equals(owner.id)) {
                        own.add(post);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("cover", data.covers.get(owner.id));
            answer.put("memoName", name(me.id, owner.id));
            answer.put("photo", owner.avatar);
            List<Map<String, Object>> list = new ArrayList<>();
            for (CircleData.Post post : page(own, r.param("timestamp"), r.param("pageSize"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", post.id);
                item.put("createTime", post.createTime);
                item.put("contentText", post.contentText);
                item.put("contentType", post.contentType);
                item.put("contentPic", post.contentPic);
                list.add(item);
            }
            answer.put("list", list);
            return ok(answer);
        });
        on(http, "query-circle-content-byid", (r, me) -> {
            CircleData.Post post = data.post(r.param("circleContentId"));
            if (post == null || !canSee(me.id, post.userId)) {
                return fail("此动态已删除");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", post.id);
            answer.put("userId", post.userId);
            answer.put("avatar", avatar(post.userId));
            answer.put("memoName", name(me.id, post.userId));
            answer.put("contentText", post.contentText);
            answer.put("contentPic", post.contentPic);
            answer.put("location", post.location);
            answer.put("createTime", post.createTime);
            boolean liked = false;
            List<Map<String, Object>> praises = new ArrayList<>();
            for (CircleData.Praise praise : post.praises) {
                liked |= praise.userId.equals(me.id);
                if (shows(me.id, praise.userId)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userId", praise.userId);
                    item.put("avatar", avatar(praise.userId));
                    praises.add(item);
                }
            }
            answer.put("hasPraises", liked);
            answer.put("praises", praises);
            List<Map<String, Object>> comments = new ArrayList<>();
            for (CircleData.Comment comment : post.comments) {
                if (shows(me.id, comment.userId)) {
                    comments.add(comment(me.id, post, comment));
                }
            }
            answer.put("comments", comments);
            return ok(answer);
        });
        on(http, "add-circle-praise", (r, me) -> {
            CircleData.Post post = data.post(r.param("circleContentId"));
            if (post == null || !canSee(me.id, post.userId)) {
                return fail("此动态已删除");
            }
            for (CircleData.Praise praise : post.praises) {
                if (praise.userId.equals(me.id)) {
                    return ok(null);
                }
            }
            CircleData.Praise praise = new CircleData.Praise();
            praise.id = newId();
            praise.userId = me.id;
            praise.createTime = data.now();
            post.praises.add(praise);
            notice(post.userId, post, me, "1", "");
            return ok(null);
        });
        on(http, "cancel-circle-praise", (r, me) -> {
            CircleData.Post post = data.post(r.param("circleContentId"));
            if (post == null) {
                return fail("此动态已删除");
            }
            post.praises.removeIf(praise -> praise.userId.equals(me.id));
            data.notices.removeIf(n -> n.postId.equals(post.id) && n.fromUserId.equals(me.id) && "1".equals(n.contentType));
            return ok(null);
        });
        on(http, "add-circle-comments", (r, me) -> {
            CircleData.Post post = data.post(r.param("circleContentId"));
            if (post == null || !canSee(me.id, post.userId)) {
                return fail("此动态已删除");
            }
            if (r.param("content").trim().isEmpty()) {
                return fail("评论内容不能为空");
            }
            CircleData.Comment comment = new CircleData.Comment();
            comment.id = newId();
            comment.userId = me.id;
            comment.replyUserId = r.param("friendId").isEmpty() ? me.id : r.param("friendId");
            comment.content = r.param("content");
            comment.createTime = data.now();
            post.comments.add(comment);
            notice(post.userId, post, me, "2", comment.content);
            if (!comment.replyUserId.equals(me.id) && !comment.replyUserId.equals(post.userId)) {
                notice(comment.replyUserId, post, me, "2", comment.content);
            }
            return ok(comment(me.id, post, comment));
        });
        on(http, "delete-circle-comments", (r, me) -> {
            for (CircleData.Post post : data.posts) {
                for (CircleData.Comment comment : post.comments) {
                    if (comment.id.equals(r.param("commentsId"))) {
                        if (!comment.userId.equals(me.id) && !post.userId.equals(me.id)) {
                            return fail("不能删除别人的评论");
                        }
                        post.comments.remove(comment);
                        return ok(null);
                    }
                }
            }
            return fail("评论已删除");
        });
        on(http, "delete-circle-content", (r, me) -> {
            CircleData.Post post = data.post(r.param("circleContentId"));
            if (post == null) {
                return fail("此动态已删除");
            }
            if (!post.userId.equals(me.id)) {
                return fail("不能删除别人的动态");
            }
            data.posts.remove(post);
            data.notices.removeIf(n -> n.postId.equals(post.id));
            return ok(null);
        });
        on(http, "update-circle-cover", (r, me) -> {
            if (!me.id.equals(r.param("friendId")) || r.param("cover").isEmpty()) {
                return fail("只能修改自己的封面");
            }
            data.covers.put(me.id, r.param("cover"));
            return ok(null);
        });
        on(http, "query-circle-cover", (r, me) -> ok(data.covers.get(me.id)));
        on(http, "query-circle-message-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (CircleData.Notice notice : data.notices) {
                CircleData.Post post = data.post(notice.postId);
                if (notice.receiverId.equals(me.id) && post != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", notice.id);
                    item.put("circleContentId", post.id);
                    item.put("memoName", name(me.id, notice.fromUserId));
                    item.put("avatar", avatar(notice.fromUserId));
                    item.put("circleContentText", post.contentText);
                    item.put("circleContentPic", post.contentPic);
                    item.put("createTime", String.valueOf(notice.createTime));
                    item.put("content", notice.content);
                    item.put("contentType", notice.contentType);
                    list.add(item);
                }
            }
            return ok(list);
        });
        on(http, "query-circle-content-pics-byuser", (r, me) -> {
            List<Map<String, Object>> pics = new ArrayList<>();
            if (canSee(me.id, r.param("friendId"))) {
                for (CircleData.Post post : data.posts) {
                    if (post.userId.equals(r.param("friendId")) && post.contentType == 2) {
                        for (Map<?, ?> pic : GSON.fromJson(post.contentPic, Map[].class)) {
                            if (pics.size() < 4) {
                                Map<String, Object> id = new LinkedHashMap<>();
                                id.put("id", pic.get("id"));
                                pics.add(id);
                            }
                        }
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pics", GSON.toJson(pics));
            return ok(answer);
        });
    }

    /** The owner is the viewer, or the viewer's friend who lets the viewer see the moments. */
    private boolean canSee(String viewerId, String ownerId) {
        return viewerId.equals(ownerId) || (store.friendship(viewerId, ownerId) != null && !"0".equals(pms(ownerId, viewerId).meCirclePms));
    }

    /** The feed leaves out friends whose moments the viewer chose not to see. */
    private boolean inFeed(String viewerId, CircleData.Post post) {
        return canSee(viewerId, post.userId) && !"0".equals(pms(viewerId, post.userId).friendCirclePms);
    }

    /** What the owner set for the friend (the friend settings of ProfileApi; defaults when none). */
    private static ProfileApi.Settings pms(String ownerId, String friendId) {
        ProfileApi.Settings settings = ProfileApi.SETTINGS.get(ownerId + "|" + friendId);
        return settings == null ? new ProfileApi.Settings() : settings;
    }

    /** Likes and comments by the viewer and the viewer's friends show. */
    private boolean shows(String viewerId, String actorId) {
        return viewerId.equals(actorId) || store.friendship(viewerId, actorId) != null;
    }

    /** The posts after the time (all when it is empty), at most pageSize (10 when not given). */
    private static List<CircleData.Post> page(List<CircleData.Post> posts, String timestamp, String pageSize) {
        long before = timestamp.matches("\\d+") && !"0".equals(timestamp) ? Long.parseLong(timestamp) : Long.MAX_VALUE;
        int size = pageSize.matches("\\d+") ? Integer.parseInt(pageSize) : 10;
        List<CircleData.Post> page = new ArrayList<>();
        for (CircleData.Post post : posts) {
            if (post.createTime < before && page.size() < size) {
                page.add(post);
            }
        }
        return page;
    }

    /** The user's name as the viewer sees it: the viewer's remark for the friend, else the nickname. */
    private String name(String viewerId, String userId) {
        Store.Friendship friendship = store.friendship(viewerId, userId);
        if (friendship != null && friendship.memoName != null && !friendship.memoName.isEmpty()) {
            return friendship.memoName;
        }
        Store.User user = store.user(userId);
        return user == null ? "" : user.nickName;
    }

    private String avatar(String userId) {
        Store.User user = store.user(userId);
        return user == null ? null : user.avatar;
    }

    private Map<String, Object> feedItem(String viewerId, CircleData.Post post) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.id);
        item.put("userId", post.userId);
        item.put("contentType", post.contentType);
        item.put("createTime", post.createTime);
        item.put("contentText", post.contentText);
        item.put("location", post.location);
        item.put("contentPic", post.contentPic);
        item.put("contentVideo", post.contentVideo);
        item.put("share", post.share);
        item.put("remind", post.remind);
        item.put("deleted", 0);
        item.put("memoName", name(viewerId, post.userId));
        item.put("avatar", avatar(post.userId));
        List<Map<String, Object>> praises = new ArrayList<>();
        for (CircleData.Praise praise : post.praises) {
            if (shows(viewerId, praise.userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", praise.id);
                row.put("circleContentId", post.id);
                row.put("userId", praise.userId);
                row.put("createTime", praise.createTime);
                row.put("memoName", name(viewerId, praise.userId));
                row.put("avatar", avatar(praise.userId));
                praises.add(row);
            }
        }
        item.put("praises", praises);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (CircleData.Comment comment : post.comments) {
            if (shows(viewerId, comment.userId)) {
                comments.add(comment(viewerId, post, comment));
            }
        }
        item.put("comments", comments);
        return item;
    }

    private Map<String, Object> comment(String viewerId, CircleData.Post post, CircleData.Comment comment) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", comment.id);
        row.put("circleContentId", post.id);
        row.put("userId", comment.userId);
        row.put("memoName", name(viewerId, comment.userId));
        row.put("avatar", avatar(comment.userId));
        row.put("replyUserId", comment.replyUserId);
        row.put("replyMemoName", name(viewerId, comment.replyUserId));
        row.put("content", comment.content);
        row.put("createTime", comment.createTime);
        return row;
    }

    /** Tells the receiver of the like (contentType "1") or comment ("2"), unless it is the receiver's own. */
    private void notice(String receiverId, CircleData.Post post, Store.User from, String contentType, String content) {
        if (receiverId.equals(from.id)) {
            return;
        }
        CircleData.Notice notice = new CircleData.Notice();
        notice.id = newId();
        notice.receiverId = receiverId;
        notice.postId = post.id;
        notice.fromUserId = from.id;
        notice.contentType = contentType;
        notice.content = content;
        notice.createTime = data.now();
        data.notices.add(0, notice);
        push(receiverId, "1".equals(contentType) ? "11" : "12", from.id, from);
    }

    /** The system message (cmd 10) of moments news: who caused it (sendId, userId) and their avatar. */
    private void push(String to, String msgType, String userId, Store.User from) {
        Map<String, Object> jsonData = new LinkedHashMap<>();
        jsonData.put("sendId", from.id);
        jsonData.put("userId", userId);
        jsonData.put("userHead", from.avatar);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msgType", msgType);
        body.put("jsonData", jsonData);
        socket.sendTo(to, socket.frame("10", body));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
