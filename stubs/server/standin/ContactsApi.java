package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Contacts endpoints: the friend list, looking a user up by phone, friend requests (sent to the
 * receiver over the IM socket as system messages, cmd 10, and kept as the receiver's friend-request
 * conversation, session type "30"), phone contacts and invitations, the main
 * search, the user's groups, and finding groups and people who are not yet the user's.
 */
final class ContactsApi {
    /** the project names of the enterprise and the cloud builds */
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};
    /** the target id of each user's friend-request conversation */
    private static final String FRIEND_REQUESTS = "friendRequests";

    private ContactsApi() {
    }

    private interface UserEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private static void on(HttpStandIn http, String path, UserEndpoint endpoint) {
        for (String project : PROJECTS) {
            http.on(project + path, r -> r.user == null ? fail("登录已失效") : endpoint.answer(r, r.user));
        }
    }

    static void register(HttpStandIn http, Store store, ImSocket socket) {
        on(http, "/product/friend/get-friend-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Friendship f : store.friendships) {
                Store.User friend = store.user(f.friendId);
                if (f.ownerId.equals(me.id) && friend != null && (contains(f.memoName, r.param("memoName"))
                        || contains(friend.nickName, r.param("memoName")))) {
                    Map<String, Object> row = person(friend);
                    row.put("friendId", friend.id);
                    row.put("memoName", f.memoName);
                    row.put("userNickName", friend.nickName);
                    row.put("stared", f.stared);
                    row.put("isDel", "0");
                    row.put("friend", true);
                    list.add(row);
                }
            }
            return ok(list);
        });
        on(http, "/product/info/get-smart-info-by-acc", (r, me) -> {
            Store.User user = store.account(r.param("account"));
            return ok(user == null ? null : person(user));
        });
        on(http, "/product/friend/request/request-add-friend", (r, me) -> {
            Store.User friend = store.user(r.param("friendId"));
            if (friend == null) {
                return fail("用户不存在");
            }
            if (friend.id.equals(me.id) || store.friendship(me.id, friend.id) != null) {
                return fail("已经是好友");
            }
            Store.FriendRequest request = null;
            for (Store.FriendRequest waiting : store.requests) {
                if (waiting.sendId.equals(me.id) && waiting.receiverId.equals(friend.id) && "0".equals(waiting.status)) {
                    request = waiting;
                }
            }
            if (request == null) {
                request = store.addRequest(me.id, friend.id, r.param("description"));
            } else {
                request.description = r.param("description");
            }
            socket.sendTo(friend.id, systemMessage(socket, "1", request));
            requestConversation(store, socket, request, true);
            return ok(null);
        });
        on(http, "/product/friend/request/get-friend-request-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.FriendRequest request : store.requests) {
                Store.User sender = store.user(request.sendId);
                if (request.receiverId.equals(me.id) && sender != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", request.id);
                    row.put("receiverId", request.receiverId);
                    row.put("sendId", request.sendId);
                    row.put("nickName", sender.nickName);
                    row.put("avatar", sender.avatar);
                    row.put("description", request.description);
                    row.put("status", request.status);
                    list.add(0, row);
                }
            }
            return ok(list);
        });
        on(http, "/product/friend/request/get-friend-request-count", (r, me) -> {
            String status = r.param("status").isEmpty() ? "0" : r.param("status");
            int count = 0;
            for (Store.FriendRequest request : store.requests) {
                if (request.receiverId.equals(me.id) && status.equals(request.status)) {
                    count++;
                }
            }
            return ok(count);
        });
        on(http, "/product/friend/request/response-add-friend", (r, me) -> {
            Store.FriendRequest request = store.request(r.param("requestId"));
            if (request == null || !request.receiverId.equals(me.id)) {
                return fail("好友申请不存在");
            }
            boolean agree = "1".equals(r.param("option"));
            request.status = agree ? "1" : "2";
            if (agree) {
                store.befriend(request.sendId, request.receiverId);
            }
            socket.sendTo(request.sendId, systemMessage(socket, "2", request));
            requestConversation(store, socket, request, false);
            return ok(null);
        });
        on(http, "/product/friend/request/delete-friend-request-info", (r, me) -> {
            Store.FriendRequest request = store.request(r.param("requestId"));
            if (request == null || !(request.receiverId.equals(me.id) || request.sendId.equals(me.id))) {
                return fail("好友申请不存在");
            }
            store.requests.remove(request);
            requestConversation(store, socket, request, false);
            return ok(null);
        });
        on(http, "/product/friend/get-phone-friend-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String mobile : r.param("mobiles").split(",")) {
                Store.User user = store.account(mobile.trim());
                if (user != null && !user.id.equals(me.id) && mobile.trim().equals(user.mobile)) {
                    Map<String, Object> row = person(user);
                    row.put("isFriend", store.friendship(me.id, user.id) != null);
                    list.add(row);
                }
            }
            return ok(list);
        });
        // Only records the caller's id and the decrypted mobile in store.invitations and sends no
        // text message, even though the answer says the invitation text was sent.
        on(http, "/product/info/invite-friend", (r, me) -> {
            JsonObject invitation = JsonParser.parseString(decryptInvitation(r.param("params"))).getAsJsonObject();
            if (!me.id.equals(invitation.get("userId").getAsString())) {
                return fail("邀请失败");
            }
            Map<String, String> kept = new LinkedHashMap<>();
            kept.put("userId", me.id);
            kept.put("mobile", invitation.get("mobile").getAsString());
            store.invitations.add(kept);
            Map<String, Object> answer = ok(null);
            answer.put("message", "邀请短信已发送");
            return answer;
        });
        on(http, "/app/main-search", (r, me) -> {
            String key = r.param("search");
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Store.Friendship f : store.friendships) {
                Store.User friend = store.user(f.friendId);
                if (f.ownerId.equals(me.id) && friend != null && (contains(f.memoName, key) || contains(friend.nickName, key))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("friendId", friend.id);
                    row.put("memoName", f.memoName);
                    row.put("userNickName", friend.nickName);
                    row.put("avatar", friend.avatar);
                    friends.add(row);
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Store.Group group : store.groups) {
                if (group.members.contains(me.id) && contains(group.name, key)) {
                    groups.add(group(group));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friendList", friends);
            data.put("groupList", groups);
            return ok(data);
        });
        on(http, "/group/get-group-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Group group : store.groups) {
                if (group.members.contains(me.id) && contains(group.name, r.param("name"))) {
                    list.add(group(group));
                }
            }
            return ok(list);
        });
        on(http, "/group/random-not-me-group-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Group group : store.groups) {
                if (!group.members.contains(me.id)) {
                    list.add(group(group));
                }
            }
            Collections.shuffle(list);
            return ok(list.subList(0, Math.min(list.size(), number(r.param("num"), 20))));
        });
        on(http, "/group/get-not-me-group-list", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Group group : store.groups) {
                if (!group.members.contains(me.id) && contains(group.name, r.param("name"))) {
                    list.add(group(group));
                }
            }
            return ok(page(list, r));
        });
        on(http, "/product/info/random-not-me-friend-list", (r, me) -> {
            List<Map<String, Object>> list = strangers(store, me, "");
            Collections.shuffle(list);
            return ok(list.subList(0, Math.min(list.size(), number(r.param("num"), 20))));
        });
        on(http, "/product/info/get-not-me-friend-list", (r, me) -> ok(page(strangers(store, me, r.param("name")), r)));
    }

    /**
     * Puts (or updates) the receiver's friend-request conversation (session type "30": the latest
     * request's note, the waiting requests as unread) and, when connected, sends the receiver the
     * conversation list (cmd 16). A request answered or deleted (not new) brings only the unread
     * count of the receiver's row up to date; the row's note and time stay.
     */
    private static void requestConversation(Store store, ImSocket socket, Store.FriendRequest request, boolean isNew) {
        List<Map<String, Object>> list = socket.conversations.computeIfAbsent(request.receiverId, k -> new CopyOnWriteArrayList<>());
        Map<String, Object> conversation = null;
        for (Map<String, Object> row : list) {
            if (FRIEND_REQUESTS.equals(row.get("targetId"))) {
                conversation = row;
            }
        }
        if (conversation == null && !isNew) {
            return;
        }
        if (conversation == null) {
            conversation = new ConcurrentHashMap<>();
            conversation.put("targetId", FRIEND_REQUESTS);
            conversation.put("sessionName", "好友请求");
            conversation.put("sessionIcon", "");
            conversation.put("sessionType", "30");
            conversation.put("isTop", "0");
            list.add(conversation);
        }
        int waiting = 0;
        for (Store.FriendRequest r : store.requests) {
            if (r.receiverId.equals(request.receiverId) && "0".equals(r.status)) {
                waiting++;
            }
        }
        if (isNew) {
            conversation.put("lastMsg", request.description == null ? "" : request.description);
            conversation.put("createTime", System.currentTimeMillis());
        }
        conversation.put("unReadNum", waiting);
        if (socket.connectedUsers().contains(request.receiverId)) {
            socket.sendTo(request.receiverId, socket.conversationsFrame(request.receiverId));
        }
    }

    /** The system message (cmd 10) of a friend request: msgType "1" a new request, "2" its answer. */
    private static String systemMessage(ImSocket socket, String msgType, Store.FriendRequest request) {
        Map<String, Object> jsonData = new LinkedHashMap<>();
        jsonData.put("sendId", request.sendId);
        jsonData.put("requestId", request.id);
        jsonData.put("receiveId", request.receiverId);
        jsonData.put("statue", request.status);
        jsonData.put("description", request.description);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msgType", msgType);
        body.put("jsonData", jsonData);
        return socket.frame("10", body);
    }

    /**
     * The invitation as the app encrypts it: hex of DESede (ECB, PKCS5) with the key
     * "yyyy-MM-dd" of today + "INVITE-KEY-HERE", cut to 24 bytes.
     */
    static String decryptInvitation(String hex) throws Exception {
        byte[] key = Arrays.copyOf((new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "INVITE-KEY-HERE")
                .getBytes(StandardCharsets.UTF_8), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static List<Map<String, Object>> strangers(Store store, Store.User me, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User user : store.users) {
            if (!user.id.equals(me.id) && store.friendship(me.id, user.id) == null
                    && (contains(user.nickName, key) || contains(user.mobile, key))) {
                list.add(person(user));
            }
        }
        return list;
    }

    private static Map<String, Object> person(Store.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("accId", user.id);
        row.put("nickName", user.nickName);
        row.put("avatar", user.avatar);
        row.put("sex", user.sex);
        row.put("mobile", user.mobile);
        return row;
    }

    private static Map<String, Object> group(Store.Group group) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", group.id);
        row.put("name", group.name);
        row.put("avatar", group.avatar);
        row.put("ownerId", group.ownerId);
        row.put("memberNum", group.members.size());
        return row;
    }

    /** One page (pageNum from 1, pageSize rows) of the list, as {"list": [...]}. */
    private static Map<String, Object> page(List<Map<String, Object>> list, HttpStandIn.Request r) {
        int size = number(r.param("pageSize"), 20);
        int from = Math.min(list.size(), (number(r.param("pageNum"), 1) - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list.subList(from, Math.min(list.size(), from + size)));
        return data;
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
