package standin;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Organisation news and platforms: each organisation's news (/sys/media/*: pages, one item, the
 * latest item of each of the user's organisations, publishing by the organisation's publishers,
 * deleting by the author) and the platform lists (the entries under a platform code, the platforms
 * of a type) with the pages their links open. Seed data: stubs/server/news.json.
 */
public final class NewsApi {
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};

    public static class Org {
        public String id;
        public String name;
        public List<String> members = new CopyOnWriteArrayList<>();
        public List<String> publishers = new CopyOnWriteArrayList<>();
    }

    public static class Media {
        public String mediaId;
        public String orgId;
        public String userId;
        public String mediaTitle;
        public String mediaContent;
        public String pushAll;
        public long createDate;
    }

    /** A platform entry: a name and the page its link opens. */
    public static class Entry {
        public String id;
        public String name;
        public String link;
    }

    public static class Group {
        public String name;
        public List<Entry> child = new ArrayList<>();
    }

    private static class Seed {
        List<Org> orgs = new ArrayList<>();
        List<Media> media = new ArrayList<>();
        Map<String, List<Group>> platforms = new LinkedHashMap<>();
        Map<String, List<Entry>> types = new LinkedHashMap<>();
    }

    public static final List<Org> ORGS = new CopyOnWriteArrayList<>();
    /** newest first */
    public static final List<Media> MEDIA = new CopyOnWriteArrayList<>();
    /** a platform code's entries in groups */
    public static final Map<String, List<Group>> PLATFORMS = new ConcurrentHashMap<>();
    /** the platforms of a type (person, com, city) */
    public static final Map<String, List<Entry>> TYPES = new ConcurrentHashMap<>();
    private static long last;

    private NewsApi() {
    }

    private interface UserEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private static void on(HttpStandIn http, String path, UserEndpoint endpoint) {
        for (String project : PROJECTS) {
            http.on(project + path, r -> r.user == null ? fail("登录已失效") : endpoint.answer(r, r.user));
        }
    }

    /** A new organisation with its publishers and other members. */
    public static Org org(String name, List<String> publishers, List<String> members) {
        Org org = new Org();
        org.id = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        org.name = name;
        org.publishers.addAll(publishers);
        org.members.addAll(publishers);
        org.members.addAll(members);
        ORGS.add(org);
        return org;
    }

    public static Org org(String id) {
        for (Org org : ORGS) {
            if (org.id.equals(id)) {
                return org;
            }
        }
        return null;
    }

    public static Media media(String id) {
        for (Media media : MEDIA) {
            if (media.mediaId.equals(id)) {
                return media;
            }
        }
        return null;
    }

    /** Each item's time is later than the one before, so the newest comes first. */
    private static synchronized long now() {
        last = Math.max(last + 1, System.currentTimeMillis());
        return last;
    }

    static void register(HttpStandIn http, Store store) {
        load();
        on(http, "/sys/media/queryPageList", (r, me) -> {
            Org org = org(r.param("orgId"));
            if (org == null || !org.members.contains(me.id)) {
                return fail("不是该组织成员");
            }
            int size = r.param("pageSize").matches("\\d+") ? Integer.parseInt(r.param("pageSize")) : 20;
            int num = r.param("pageNum").matches("\\d+") ? Math.max(1, Integer.parseInt(r.param("pageNum"))) : 1;
            List<Media> all = new ArrayList<>();
            for (Media media : MEDIA) {
                if (media.orgId.equals(org.id)) {
                    all.add(media);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
                list.add(item(store, all.get(i)));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", all.size());
            page.put("list", list);
            return ok(page);
        });
        on(http, "/sys/media/detail", (r, me) -> {
            Media media = media(r.param("mediaId"));
            if (media == null || !org(media.orgId).members.contains(me.id)) {
                return fail("消息已删除");
            }
            return ok(item(store, media));
        });
        on(http, "/sys/media/hasPublishPermit", (r, me) -> {
            Org org = org(r.param("orgId"));
            return ok(org != null && org.publishers.contains(me.id));
        });
        on(http, "/sys/media/add", (r, me) -> {
            Org org = org(r.param("orgId"));
            if (org == null || !org.publishers.contains(me.id)) {
                return fail("没有发布权限");
            }
            if (r.param("mediaTitle").trim().isEmpty() || r.param("mediaContent").trim().isEmpty()) {
                return fail("标题和内容不能为空");
            }
            Media media = new Media();
            media.mediaId = UUID.randomUUID().toString().replace("-", "");
            media.orgId = org.id;
            media.userId = me.id;
            media.mediaTitle = r.param("mediaTitle");
            media.mediaContent = r.param("mediaContent");
            media.pushAll = r.param("pushAll");
            media.createDate = now();
            MEDIA.add(0, media);
            return ok(null);
        });
        on(http, "/sys/media/remove", (r, me) -> {
            Media media = media(r.param("mediaId"));
            if (media == null) {
                return fail("消息已删除");
            }
            if (!media.userId.equals(me.id)) {
                return fail("只能删除自己的消息推送");
            }
            MEDIA.remove(media);
            return ok(null);
        });
        on(http, "/sys/media/queryOrgLastMedia", (r, me) -> {
            List<Map<String, Object>> orgs = new ArrayList<>();
            for (Org org : ORGS) {
                if (org.members.contains(me.id)) {
                    Map<String, Object> one = new LinkedHashMap<>();
                    one.put("orgId", org.id);
                    one.put("orgName", org.name);
                    for (Media media : MEDIA) {
                        if (media.orgId.equals(org.id)) {
                            one.put("lastMedia", item(store, media));
                            break;
                        }
                    }
                    orgs.add(one);
                }
            }
            return ok(orgs);
        });
        on(http, "cme.intelligentPeople.media.platform", (r, me) -> {
            List<Group> groups = PLATFORMS.get(r.param("code"));
            return ok(groups == null ? new ArrayList<Group>() : groups);
        });
        on(http, "cme.intelligentPeople.platform.getByType", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Entry entry : TYPES.getOrDefault(r.param("type"), new ArrayList<Entry>())) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("id", entry.id);
                one.put("name", entry.name);
                one.put("url", entry.link);
                list.add(one);
            }
            return ok(list);
        });
        http.on("/platform/", r -> {
            String id = r.path.substring("/platform/".length());
            Entry entry = entry(id);
            return "<html><head><meta charset=\"utf-8\"><title>" + (entry == null ? id : entry.name)
                    + "</title></head><body><h1>" + (entry == null ? id : entry.name) + "</h1></body></html>";
        });
    }

    private static Entry entry(String id) {
        for (List<Group> groups : PLATFORMS.values()) {
            for (Group group : groups) {
                for (Entry entry : group.child) {
                    if (entry.id.equals(id)) {
                        return entry;
                    }
                }
            }
        }
        for (List<Entry> entries : TYPES.values()) {
            for (Entry entry : entries) {
                if (entry.id.equals(id)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** One news item with its author as the list, the details and the banner show it. */
    private static Map<String, Object> item(Store store, Media media) {
        Store.User author = store.user(media.userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("mediaId", media.mediaId);
        item.put("orgId", media.orgId);
        item.put("userId", media.userId);
        item.put("nickName", author == null ? "" : author.nickName);
        item.put("photo", author == null ? "" : author.avatar);
        item.put("createDate", String.valueOf(media.createDate));
        item.put("mediaTitle", media.mediaTitle);
        item.put("mediaContent", media.mediaContent);
        return item;
    }

    private static void load() {
        try {
            String json = new String(Files.readAllBytes(new File(System.getProperty("standin.news",
                    "stubs/server/news.json")).toPath()), StandardCharsets.UTF_8);
            Seed seed = new Gson().fromJson(json, Seed.class);
            ORGS.addAll(seed.orgs);
            MEDIA.addAll(seed.media);
            PLATFORMS.putAll(seed.platforms);
            TYPES.putAll(seed.types);
        } catch (IOException e) {
            throw new IllegalStateException("news data missing", e);
        }
    }
}
