package standin;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * The sticker store: the sticker sets on sale (/emoticon/market, each with whether the user has
 * it), the user's sets (/emoticon/my/collections), adding one after its download (/emoticon/add)
 * and removing one (/emoticon/delete). Each set is a zip on the file server (FileApi), named
 * "<set id>.zip", made here at the start: readme.txt (the set and its stickers as the app records
 * them), the cover "<set id>.png" and emoji/<sticker id>.gif; each sticker's picture is also on the
 * file server, so a receiver of a sticker message can load it.
 */
public final class StickerApi {
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};

    /** A set on sale: its id, title, description and stickers (id, title, colour). */
    public static final class StickerSet {
        public final String id;
        public final String title;
        public final String description;
        final String[][] stickers;
        final Color color;
        /** the file server's ids of the set's zip and cover */
        public String zipId;
        String coverId;
        long createTime = System.currentTimeMillis();

        StickerSet(String id, String title, String description, Color color, String[]... stickers) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.color = color;
            this.stickers = stickers;
        }

        public int size() {
            return stickers.length;
        }
    }

    /** the sets on sale, by id */
    public static final Map<String, StickerSet> SETS = new LinkedHashMap<>();
    /** the set ids each user has, by user id */
    public static final Map<String, Set<String>> OWNED = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    private StickerApi() {
    }

    static void register(HttpStandIn http) {
        for (StickerSet set : Arrays.asList(
                new StickerSet("e5001", "小猫", "一组小猫表情", new Color(0xF4A742), new String[]{"e5001a", "开心"}, new String[]{"e5001b", "难过"}),
                new StickerSet("e5002", "小狗", "一组小狗表情", new Color(0x4A90E2), new String[]{"e5002a", "你好"}, new String[]{"e5002b", "再见"}, new String[]{"e5002c", "晚安"}))) {
            publish(set);
        }
        on(http, "/emoticon/market", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (StickerSet set : SETS.values()) {
                list.add(group(set, owned(me).contains(set.id)));
            }
            return ok(list);
        });
        on(http, "/emoticon/my/collections", (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : owned(me)) {
                list.add(group(SETS.get(id), true));
            }
            return ok(list);
        });
        on(http, "/emoticon/add", (r, me) -> {
            if (!SETS.containsKey(r.param("emoticonId"))) {
                return fail("表情不存在");
            }
            owned(me).add(r.param("emoticonId"));
            return ok(null);
        });
        on(http, "/emoticon/delete", (r, me) -> owned(me).remove(r.param("emoticonId")) ? ok(null) : fail("未添加该表情"));
    }

    private interface UserEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private static void on(HttpStandIn http, String path, UserEndpoint endpoint) {
        for (String project : PROJECTS) {
            http.on(project + path, r -> r.user == null ? fail("登录已失效") : endpoint.answer(r, r.user));
        }
    }

    private static Set<String> owned(Store.User me) {
        return OWNED.computeIfAbsent(me.id, k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
    }

    /** Puts the set on sale: its cover, stickers and zip go to the file server. */
    private static void publish(StickerSet set) {
        set.coverId = FileApi.keep(image(set.color, "png"), set.id + ".png");
        List<Map<String, Object>> children = new ArrayList<>();
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String[] sticker : set.stickers) {
                byte[] gif = image(set.color.darker(), "gif");
                String fileId = FileApi.keep(gif, sticker[0] + ".gif");
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("id", sticker[0]);
                child.put("pid", set.id);
                child.put("emoticonName", GSON.toJson(Map.of("title", sticker[1])));
                child.put("icon", GSON.toJson(List.of(FileApi.data(fileId))));
                child.put("createTime", set.createTime);
                children.add(child);
                put(zip, "emoji/" + sticker[0] + ".gif", gif);
            }
            Map<String, Object> readme = group(set, false);
            readme.remove("own");
            readme.put("myCollections", children);
            put(zip, "readme.txt", GSON.toJson(readme).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            put(zip, set.id + ".png", FileApi.file(set.coverId));
            zip.finish();
            set.zipId = FileApi.keep(bytes.toByteArray(), set.id + ".zip");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SETS.put(set.id, set);
    }

    /** The set as the store lists it; emoticonName holds its title, description and zip. */
    private static Map<String, Object> group(StickerSet set, boolean own) {
        Map<String, Object> name = new LinkedHashMap<>();
        name.put("title", set.title);
        name.put("content", set.description);
        name.put("url", set.zipId == null ? List.of() : List.of(FileApi.data(set.zipId)));
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", set.id);
        group.put("emoticonName", GSON.toJson(name));
        group.put("icon", set.coverId);
        group.put("createTime", set.createTime);
        group.put("pid", "admin");
        group.put("own", own ? "1" : "0");
        group.put("isRecommend", "0");
        group.put("isGood", "0");
        return group;
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    /** A small picture of one colour. */
    private static byte[] image(Color color, String format) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
