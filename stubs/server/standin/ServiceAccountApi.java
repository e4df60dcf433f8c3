package standin;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Service accounts: an account's profile (/product/article/get-services-acc-detail), its messages
 * to a user (texts, content type 1, and articles, type 10: a JSON list of {title, digest, cover,
 * url}) pushed over the IM socket as cmd 25, which also put the account in the user's
 * conversation list (session type "25"), and the history of those messages (27 → 28, pages of 20,
 * newest first). An article's page is served under /article/.
 */
public final class ServiceAccountApi {
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};
    private static final int PAGE_SIZE = 20;

    public static final class Account {
        public String id;
        public String name;
        public String avatar;
        public String introduce;
        public String body;
        public String address;
    }

    /** One message of an account to a user. */
    public static final class Message {
        public String id;
        public String accountId;
        public String userId;
        public String contentType;
        public String content;
        public long createTime;
    }

    /** the accounts, by id */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** every message sent by an account, in order */
    public static final List<Message> MESSAGES = new CopyOnWriteArrayList<>();
    /** the article pages, by path */
    private static final Map<String, String> PAGES = new ConcurrentHashMap<>();

    private static ImSocket socket;

    private ServiceAccountApi() {
    }

    static void register(HttpStandIn http, ImSocket theSocket) {
        socket = theSocket;
        Account account = new Account();
        account.id = "s3001";
        account.name = "企业服务号";
        account.avatar = FileApi.keep(avatar(), "s3001.png");
        account.introduce = "发布公司通知与行业资讯";
        account.body = "示例科技有限公司";
        account.address = "110105";
        ACCOUNTS.put(account.id, account);

        for (String project : PROJECTS) {
            http.on(project + "/product/article/get-services-acc-detail", r -> {
                if (r.user == null) {
                    return fail("登录已失效");
                }
                Account found = ACCOUNTS.get(r.param("id"));
                return found == null ? fail("服务号不存在") : ok(found);
            });
        }
        http.on("/article/", r -> {
            String page = PAGES.get(r.path);
            return page == null ? fail("文章不存在") : page;
        });
        socket.on("27", (user, body, from) -> history(user, text(body, "group_id"), page(body), from));
    }

    /** An article for an account's message: its page is served at the address returned in it. */
    public static Map<String, Object> article(String title, String digest, String cover) {
        String path = "/article/" + UUID.randomUUID().toString().replace("-", "") + ".html";
        PAGES.put(path, "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + digest + "</p></body></html>");
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("digest", digest);
        article.put("cover", cover);
        article.put("url", StandIn.HTTP_URL + path);
        return article;
    }

    /** The account sends the user a message (content type 1 text, 10 articles): cmd 25. */
    public static Message send(String accountId, String userId, int contentType, String content) {
        Message m = new Message();
        m.id = UUID.randomUUID().toString().replace("-", "");
        m.accountId = accountId;
        m.userId = userId;
        m.contentType = String.valueOf(contentType);
        m.content = content;
        m.createTime = System.currentTimeMillis();
        MESSAGES.add(m);
        Account account = ACCOUNTS.get(accountId);
        List<Map<String, Object>> list = socket.conversations.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        Map<String, Object> conversation = null;
        for (Map<String, Object> c : list) {
            if (accountId.equals(c.get("targetId"))) {
                conversation = c;
            }
        }
        if (conversation == null) {
            conversation = new ConcurrentHashMap<>();
            conversation.put("targetId", accountId);
            conversation.put("isTop", "0");
            conversation.put("unReadNum", 0);
            list.add(conversation);
        }
        conversation.put("sessionName", account.name);
        conversation.put("sessionIcon", account.avatar);
        conversation.put("sessionType", "25");
        conversation.put("lastMsg", "10".equals(m.contentType) ? "[图文]" : m.content);
        conversation.put("createTime", m.createTime);
        conversation.put("unReadNum", ((Number) conversation.get("unReadNum")).intValue() + 1);
        socket.sendTo(userId, socket.frame("25", body(m)));
        return m;
    }

    private static Map<String, Object> body(Message m) {
        Account account = ACCOUNTS.get(m.accountId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", m.id);
        body.put("msgGroupId", m.id);
        body.put("contentType", m.contentType);
        body.put("content", m.content);
        body.put("createId", account.id);
        body.put("createName", account.name);
        body.put("createHead", account.avatar);
        body.put("receiveId", m.userId);
        body.put("createTime", String.valueOf(m.createTime));
        body.put("groupId", account.id);
        body.put("groupName", account.name);
        body.put("groupHead", account.avatar);
        return body;
    }

    private static void history(String user, String accountId, int page, WebSocket from) {
        List<Message> mine = new ArrayList<>();
        for (Message m : MESSAGES) {
            if (m.accountId.equals(accountId) && m.userId.equals(user)) {
                mine.add(m);
            }
        }
        Collections.reverse(mine);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (Math.max(1, page) - 1) * PAGE_SIZE; i < Math.min(mine.size(), Math.max(1, page) * PAGE_SIZE); i++) {
            data.add(body(mine.get(i)));
        }
        for (Map<String, Object> c : socket.conversations.getOrDefault(user, new ArrayList<>())) {
            if (accountId.equals(c.get("targetId"))) {
                c.put("unReadNum", 0);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", data);
        from.send(socket.frame("28", reply));
    }

    private static byte[] avatar() {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2E8B57));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int page(JsonObject body) {
        return body.has("page_size") ? body.get("page_size").getAsInt() : 1;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
