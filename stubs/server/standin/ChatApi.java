package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chat on the IM socket: single messages (3) go to the receiver as 4, group messages (5) to the
 * group's members as 6, each echoed to its sender (with groupId the peer of a single chat, which is
 * how the client files its own messages); a user who is not connected gets them with cmd 99. A
 * single message to a user who is not the sender's friend is not delivered: the sender gets its
 * echo and, in that chat, a no-friend message (content type 11) from the receiver.
 * History pages of 20, newest first (11/13 answered by 12/14; asking marks the chat read); pin,
 * unpin and delete of a conversation (17, answered by 18); delete and recall (within two minutes,
 * by the sender) of a message (21/23, receipts 22/24 to those who see it). Every message updates
 * the conversation list of each side (ImSocket.conversations). The group part (GroupApi) posts its
 * notices and invitations into group chats through sendToGroup, so one store holds every chat
 * message. The friend settings a chat reads (do not disturb, where notices show) are the profile
 * part's (ProfileApi). A member replaces a message's content (/emoticon/updateMsg: a work node marked
 * done), which its history then shows to every member.
 */
public final class ChatApi {
    private static final int PAGE_SIZE = 20;
    private static final long RECALL_TIME = 120000;
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};

    public static class Message {
        public String id;
        public String msgGroupId;
        public String contentType;
        public String content;
        public String createId;
        public long createTime;
        /** the receiver of a single message, the group of a group message */
        public String to;
        public boolean group;
        public boolean recalled;
        /** the one user who sees the message (one not delivered and its no-friend notice), or null */
        public String onlyFor;
        public final Set<String> deletedFor = ConcurrentHashMap.newKeySet();
    }

    /** every message sent, in order */
    public static final List<Message> MESSAGES = new CopyOnWriteArrayList<>();

    private static Store store;
    private static ImSocket socket;

    private ChatApi() {
    }

    static void register(HttpStandIn http, Store theStore, ImSocket theSocket) {
        store = theStore;
        socket = theSocket;
        socket.on("3", (user, body, from) -> {
            String receiver = text(body, "receive_id");
            if (store.user(receiver) == null) {
                from.send(socket.frame("44", error("用户不存在")));
                return;
            }
            Message message = newMessage(user, body, receiver, false);
            if (!receiver.equals(user) && store.friendship(user, receiver) == null) {
                // not delivered: the sender alone sees it, followed by the no-friend notice
                message.onlyFor = user;
                deliver(message);
                JsonObject notice = new JsonObject();
                notice.addProperty("msg_id", UUID.randomUUID().toString().replace("-", ""));
                notice.addProperty("content_type", "11");
                notice.addProperty("content", "你还不是对方的朋友，消息未送达。请先发送朋友验证请求，对方验证通过后才能聊天。");
                Message noFriend = newMessage(receiver, notice, user, false);
                noFriend.onlyFor = user;
                deliver(noFriend);
                return;
            }
            deliver(message);
        });
        socket.on("5", (user, body, from) -> {
            Store.Group group = group(text(body, "group_id"));
            if (group == null || !group.members.contains(user)) {
                from.send(socket.frame("44", error("你不在该群中")));
                return;
            }
            deliver(newMessage(user, body, group.id, true));
        });
        socket.on("11", (user, body, from) -> history(user, text(body, "receive_id"), false, page(body), from));
        socket.on("13", (user, body, from) -> history(user, text(body, "group_id"), true, page(body), from));
        socket.on("17", (user, body, from) -> {
            String target = text(body, "receive_id");
            String opt = text(body, "opt_type");
            List<Map<String, Object>> list = conversations(user);
            Map<String, Object> conversation = find(list, target);
            if ("4".equals(opt)) {
                if (conversation != null) {
                    list.remove(conversation);
                }
            } else if (conversation != null) {
                conversation.put("isTop", "1".equals(opt) ? "1" : "0");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", true);
            reply.put("optType", opt);
            from.send(socket.frame("18", reply));
        });
        ImSocket.Command operate = (user, body, from) -> operate(user, body, from);
        socket.on("21", operate);
        socket.on("23", operate);
        for (String project : PROJECTS) {
            http.on(project + "/emoticon/updateMsg", r -> {
                if (r.user == null) {
                    return HttpStandIn.fail("登录已失效");
                }
                for (Message m : MESSAGES) {
                    if (m.msgGroupId.equals(r.param("msgGroupId")) && viewers(m).contains(r.user.id)) {
                        m.content = r.param("content");
                        return HttpStandIn.ok(null);
                    }
                }
                return HttpStandIn.fail("消息不存在");
            });
        }
    }

    /**
     * Sends a group message as its sender's device would (cmd 5): to every member, with the echo to
     * the sender. The server's own messages, such as a group notice or invitation, go this way.
     */
    public static Message sendToGroup(String senderId, String groupId, int contentType, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("msg_id", UUID.randomUUID().toString().replace("-", ""));
        body.addProperty("content_type", String.valueOf(contentType));
        body.addProperty("content", content);
        Message message = newMessage(senderId, body, groupId, true);
        deliver(message);
        return message;
    }

    private static Message newMessage(String sender, JsonObject body, String to, boolean group) {
        Message m = new Message();
        m.id = UUID.randomUUID().toString().replace("-", "");
        m.msgGroupId = text(body, "msg_id");
        m.contentType = text(body, "content_type").isEmpty() ? "1" : text(body, "content_type");
        m.content = text(body, "content");
        m.createId = sender;
        m.createTime = System.currentTimeMillis();
        m.to = to;
        m.group = group;
        MESSAGES.add(m);
        return m;
    }

    private static void deliver(Message m) {
        String cmd = m.group ? "6" : "4";
        for (String viewer : viewers(m)) {
            touch(viewer, m, !viewer.equals(m.createId));
            socket.sendTo(viewer, socket.frame(cmd, body(m, viewer)));
        }
    }

    /** The users who see the message: its two sides, or the group's members. */
    private static List<String> viewers(Message m) {
        List<String> viewers = new ArrayList<>();
        if (m.onlyFor != null) {
            viewers.add(m.onlyFor);
        } else if (m.group) {
            Store.Group group = group(m.to);
            if (group != null) {
                viewers.addAll(group.members);
            }
        } else {
            viewers.add(m.to);
            if (!m.to.equals(m.createId)) {
                viewers.add(m.createId);
            }
        }
        return viewers;
    }

    /** The chat a viewer files the message under: the group, or the other side of a single chat. */
    private static String target(Message m, String viewer) {
        return m.group ? m.to : viewer.equals(m.createId) ? m.to : m.createId;
    }

    private static Map<String, Object> body(Message m, String viewer) {
        Store.User sender = store.user(m.createId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", m.id);
        body.put("msgGroupId", m.msgGroupId);
        body.put("contentType", m.recalled ? "0" : m.contentType);
        body.put("content", m.recalled ? recalledText(m, viewer) : m.content);
        body.put("createId", m.createId);
        body.put("createName", sender == null ? "" : sender.nickName);
        body.put("createHead", sender == null ? "" : sender.avatar);
        body.put("receiveId", m.group ? viewer : m.to);
        body.put("createTime", String.valueOf(m.createTime));
        String target = target(m, viewer);
        body.put("groupId", target);
        if (m.group) {
            Store.Group group = group(m.to);
            body.put("groupName", group == null ? "" : group.name);
            body.put("groupHead", group == null ? "" : group.avatar);
        } else {
            Store.User peer = store.user(target);
            body.put("groupName", peer == null ? "" : peer.nickName);
            body.put("groupHead", peer == null ? "" : peer.avatar);
        }
        return body;
    }

    private static String recalledText(Message m, String viewer) {
        Store.User sender = store.user(m.createId);
        return (viewer.equals(m.createId) ? "你" : "\"" + (sender == null ? "" : sender.nickName) + "\"") + "撤回了一条消息";
    }

    private static void history(String user, String target, boolean group, int page, WebSocket from) {
        List<Map<String, Object>> page20 = new ArrayList<>();
        List<Message> chat = new ArrayList<>();
        for (Message m : MESSAGES) {
            if (m.group == group && !m.deletedFor.contains(user) && viewers(m).contains(user) && target(m, user).equals(target)) {
                chat.add(m);
            }
        }
        Collections.reverse(chat);
        for (int i = (Math.max(1, page) - 1) * PAGE_SIZE; i < Math.min(chat.size(), Math.max(1, page) * PAGE_SIZE); i++) {
            page20.add(body(chat.get(i), user));
        }
        Map<String, Object> conversation = find(conversations(user), target);
        if (conversation != null) {
            conversation.put("unReadNum", 0);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", page20);
        from.send(socket.frame(group ? "14" : "12", reply));
    }

    private static void operate(String user, JsonObject body, WebSocket from) {
        Message m = null;
        for (Message candidate : MESSAGES) {
            if (candidate.id.equals(text(body, "msg_id")) || candidate.msgGroupId.equals(text(body, "msg_group_id"))) {
                m = candidate;
            }
        }
        if (m == null || !viewers(m).contains(user)) {
            from.send(socket.frame("44", error("消息不存在")));
            return;
        }
        String cmd = m.group ? "24" : "22";
        if ("2".equals(text(body, "opt_type"))) {
            if (!m.createId.equals(user) || System.currentTimeMillis() - m.createTime > RECALL_TIME) {
                from.send(socket.frame("44", error("超过2分钟的消息不能撤回")));
                return;
            }
            m.recalled = true;
            for (String viewer : viewers(m)) {
                Map<String, Object> conversation = find(conversations(viewer), target(m, viewer));
                if (conversation != null) {
                    conversation.put("lastMsg", recalledText(m, viewer));
                }
                socket.sendTo(viewer, socket.frame(cmd, receipt(m, "2", target(m, viewer))));
            }
        } else {
            m.deletedFor.add(user);
            Map<String, Object> conversation = find(conversations(user), target(m, user));
            if (conversation != null) {
                conversation.put("lastMsg", text(body, "last_msg"));
            }
            from.send(socket.frame(cmd, receipt(m, "1", target(m, user))));
        }
    }

    private static Map<String, Object> receipt(Message m, String optType, String target) {
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("msgGroupId", m.msgGroupId);
        receipt.put("optType", optType);
        receipt.put("groupId", target);
        return receipt;
    }

    /** Puts the message at the top of the viewer's conversation with its chat. */
    private static void touch(String viewer, Message m, boolean unread) {
        List<Map<String, Object>> list = conversations(viewer);
        String target = target(m, viewer);
        Map<String, Object> conversation = find(list, target);
        if (conversation == null) {
            conversation = new ConcurrentHashMap<>();
            conversation.put("targetId", target);
            conversation.put("isTop", "0");
            conversation.put("unReadNum", 0);
            list.add(conversation);
        }
        Map<String, Object> body = body(m, viewer);
        conversation.put("sessionName", body.get("groupName"));
        conversation.put("sessionIcon", body.get("groupHead") == null ? "" : body.get("groupHead"));
        conversation.put("sessionType", m.group ? "5" : "3");
        conversation.put("lastMsg", preview(m));
        conversation.put("createTime", m.createTime);
        if (unread) {
            conversation.put("unReadNum", ((Number) conversation.get("unReadNum")).intValue() + 1);
        }
    }

    private static String preview(Message m) {
        switch (m.contentType) {
            case "2": return "[图片]";
            case "3": return "[语音]";
            case "4": return "[视频]";
            case "5": return "[文件]";
            case "7": return "[位置]";
            case "8": return "[名片]";
            case "9": return "[群邀请]";
            case "13": return "[链接]";
            case "14": return "[表情]";
            case "15": return "[工作汇报]";
            case "16": return "[待办]";
            case "17": return "[笔记]";
            case "21": return "[工作消息]";
            case "6":
                try {
                    return JsonParser.parseString(m.content).getAsJsonObject().get("text").getAsString();
                } catch (RuntimeException e) {
                    return m.content;
                }
            default: return m.content;
        }
    }

    private static List<Map<String, Object>> conversations(String user) {
        return socket.conversations.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String target) {
        for (Map<String, Object> conversation : list) {
            if (target.equals(conversation.get("targetId"))) {
                return conversation;
            }
        }
        return null;
    }

    private static Store.Group group(String id) {
        for (Store.Group group : store.groups) {
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", "");
        error.put("message", message);
        return error;
    }

    private static int page(JsonObject body) {
        return body.has("page_size") ? body.get("page_size").getAsInt() : 1;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
