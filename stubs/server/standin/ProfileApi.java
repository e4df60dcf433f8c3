/*
 * Keeps friend-profile data in static in-memory collections beside the Store. Profiles and area
 * names are loaded from JSON files when register runs (paths from system properties); an
 * unreadable file throws IllegalStateException. Per-owner Settings are keyed "owner|friend" and
 * created on first use, and labels, complaints and show-position choices are kept in their own
 * static collections. Every handler is registered under both project prefixes and refuses a
 * request without a session user. The area and moment-photo handlers are added only for a path
 * where http.has reports no handler yet. Deleting through set-friend-base-info removes the
 * friendship in both directions and takes both users out of either user's labels. Switches are
 * stored as "1" or "0", and a switch the request leaves out keeps its old value.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Friend profile endpoints: a person's details (organisation, jobs, area, recent moment photos from
 * stubs/server/profiles.json), what a user keeps about each friend (remark, phone, description,
 * star, moments visibility, mute, blacklist, where the friend's messages show), deleting a friend
 * (both sides), the user's labels and their members, complaints, and a friend's card. The area
 * name and the moment photos are answered here only when no other part of the stand-in does.
 */
public final class ProfileApi {
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};

    /** Organisation, jobs, area and moment photos of a person. */
    public static class Profile {
        public String address;
        public List<Map<String, Object>> orgList = new ArrayList<>();
        public List<Map<String, Object>> professionList = new ArrayList<>();
        public List<Map<String, Object>> jobList = new ArrayList<>();
        public List<String> photos = new ArrayList<>();
    }

    /** What an owner keeps about a friend beside the remark and the star (Store.Friendship). */
    public static class Settings {
        public String contactNumber = "";
        public String description = "";
        /** "1" the owner sees the friend's moments */
        public String friendCirclePms = "1";
        /** "1" the friend sees the owner's moments */
        public String meCirclePms = "1";
        public String disturbed = "0";
        public String pullBlack = "0";
        public String msgset2 = "1";
        public String msgset3 = "1";
    }

    public static class Label {
        public String id;
        public String ownerId;
        public String name;
        public final List<String> members = new CopyOnWriteArrayList<>();
    }

    public static class Complaint {
        public String userId;
        public String objectId;
        public String causeId;
        public String type;
        public String messageIds;
        public String pics;
    }

    public static final Map<String, Profile> PROFILES = new ConcurrentHashMap<>();
    /** key owner + "|" + friend */
    public static final Map<String, Settings> SETTINGS = new ConcurrentHashMap<>();
    public static final List<Label> LABELS = new CopyOnWriteArrayList<>();
    public static final List<Complaint> COMPLAINTS = new CopyOnWriteArrayList<>();
    /** settings of where messages of a group or another source show; key owner + "|" + id */
    public static final Map<String, String[]> SHOW_POSITIONS = new ConcurrentHashMap<>();
    private static final String[][] CAUSES = {{"1", "发布不适当内容对我造成骚扰"}, {"2", "存在欺诈骗钱行为"},
            {"3", "此账号可能被盗用了"}, {"4", "存在侵权行为"}, {"5", "发布仿冒品信息"}};
    private static final Map<String, String> AREAS = new ConcurrentHashMap<>();

    private ProfileApi() {
    }

    private interface UserEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private static void on(HttpStandIn http, String path, boolean always, UserEndpoint endpoint) {
        for (String project : PROJECTS) {
            if (always || !http.has(project + path)) {
                http.on(project + path, r -> r.user == null ? fail("登录已失效") : endpoint.answer(r, r.user));
            }
        }
    }

    public static Settings settings(String ownerId, String friendId) {
        return SETTINGS.computeIfAbsent(ownerId + "|" + friendId, k -> new Settings());
    }

    public static Profile profile(String userId) {
        return PROFILES.computeIfAbsent(userId, k -> new Profile());
    }

    static void register(HttpStandIn http, Store store) {
        load();
        on(http, "/product/friend/query-friend-details", true, (r, me) -> {
            Store.User user = store.user(r.param("friendId"));
            if (user == null) {
                return fail("用户不存在");
            }
            Store.Friendship friendship = store.friendship(me.id, user.id);
            Settings settings = settings(me.id, user.id);
            Profile profile = profile(user.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friendId", user.id);
            data.put("userNickName", user.nickName);
            data.put("avatar", user.avatar);
            data.put("friend", friendship != null);
            data.put("isDel", "0");
            data.put("address", profile.address);
            data.put("orgList", profile.orgList);
            data.put("professionList", profile.professionList);
            data.put("jobList", profile.jobList);
            if (friendship == null) {
                return ok(data);
            }
            data.put("memoName", friendship.memoName);
            data.put("stared", friendship.stared);
            data.put("mobile", settings.contactNumber.isEmpty() ? user.mobile : settings.contactNumber);
            data.put("descrip", settings.description);
            data.put("friendCirclePms", settings.friendCirclePms);
            data.put("meCirclePms", settings.meCirclePms);
            data.put("disturbed", "1".equals(settings.disturbed));
            data.put("msgset2", Integer.parseInt(settings.msgset2));
            data.put("msgset3", Integer.parseInt(settings.msgset3));
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Label label : LABELS) {
                if (label.ownerId.equals(me.id) && label.members.contains(user.id)) {
                    labels.add(label(label, store, false));
                }
            }
            data.put("lables", labels);
            return ok(data);
        });
        on(http, "/product/friend/set-friend-base-info", true, (r, me) -> {
            String friendId = r.param("friendId");
            Store.Friendship friendship = store.friendship(me.id, friendId);
            if (friendship == null) {
                return fail("对方不是你的好友");
            }
            if ("1".equals(r.param("deleted"))) {
                store.friendships.remove(friendship);
                Store.Friendship other = store.friendship(friendId, me.id);
                if (other != null) {
                    store.friendships.remove(other);
                }
                for (Label label : LABELS) {
                    if (label.ownerId.equals(me.id) || label.ownerId.equals(friendId)) {
                        label.members.remove(friendId);
                        label.members.remove(me.id);
                    }
                }
                return ok(null);
            }
            if (r.params.containsKey("memoName")) {
                friendship.memoName = r.param("memoName");
            }
            if (r.params.containsKey("isStared")) {
                friendship.stared = "1".equals(r.param("isStared")) ? "1" : "0";
            }
            Settings settings = settings(me.id, friendId);
            settings.contactNumber = r.params.getOrDefault("contactNumber", settings.contactNumber);
            settings.description = r.params.getOrDefault("description", settings.description);
            settings.pullBlack = flag(r, "pullBlack", settings.pullBlack);
            settings.disturbed = flag(r, "disturbed", settings.disturbed);
            settings.friendCirclePms = flag(r, "friendCirclePms", settings.friendCirclePms);
            settings.meCirclePms = flag(r, "meCirclePms", settings.meCirclePms);
            return ok(null);
        });
        on(http, "/msgset/save", true, (r, me) -> {
            String id = r.param("paramId");
            String msgset2 = "1".equals(r.param("msgset2")) ? "1" : "0";
            String msgset3 = "1".equals(r.param("msgset3")) ? "1" : "0";
            if ("1".equals(r.param("msgType"))) {
                if (store.friendship(me.id, id) == null) {
                    return fail("对方不是你的好友");
                }
                Settings settings = settings(me.id, id);
                settings.msgset2 = msgset2;
                settings.msgset3 = msgset3;
            } else {
                SHOW_POSITIONS.put(me.id + "|" + id, new String[]{msgset2, msgset3});
            }
            return ok(null);
        });
        on(http, "/product/info/get-lable-list", true, (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Label label : LABELS) {
                if (label.ownerId.equals(me.id)) {
                    list.add(label(label, store, true));
                }
            }
            return ok(list);
        });
        on(http, "/product/info/update-lable", true, (r, me) -> {
            String name = r.param("name").trim();
            if (name.isEmpty()) {
                return fail("标签名不能为空");
            }
            Label label = "1".equals(r.param("option")) ? null : label(me.id, r.param("lableId"));
            if (!"1".equals(r.param("option")) && label == null) {
                return fail("标签不存在");
            }
            Label same = named(me.id, name);
            if (same != null && same != label) {
                return fail("标签名已存在");
            }
            if (label == null) {
                label = new Label();
                label.id = UUID.randomUUID().toString().replace("-", "");
                label.ownerId = me.id;
                LABELS.add(label);
            }
            label.name = name;
            label.members.clear();
            for (String member : r.param("memberIds").split(",")) {
                if (!member.isEmpty() && store.friendship(me.id, member) != null && !label.members.contains(member)) {
                    label.members.add(member);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", label.id);
            return ok(data);
        });
        on(http, "/product/info/del-lable", true, (r, me) -> {
            Label label = label(me.id, r.param("lableId"));
            if (label == null) {
                return fail("标签不存在");
            }
            LABELS.remove(label);
            return ok(null);
        });
        on(http, "/product/friend/set-friend-lables", true, (r, me) -> {
            String friendId = r.param("friendId");
            if (store.friendship(me.id, friendId) == null) {
                return fail("对方不是你的好友");
            }
            List<String> names = new ArrayList<>();
            for (String name : r.param("labelNames").split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            for (Label label : LABELS) {
                if (label.ownerId.equals(me.id) && !names.contains(label.name)) {
                    label.members.remove(friendId);
                }
            }
            for (String name : names) {
                Label label = named(me.id, name);
                if (label == null) {
                    label = new Label();
                    label.id = UUID.randomUUID().toString().replace("-", "");
                    label.ownerId = me.id;
                    label.name = name;
                    LABELS.add(label);
                }
                if (!label.members.contains(friendId)) {
                    label.members.add(friendId);
                }
            }
            return ok(null);
        });
        on(http, "/complain/query-cause-list", true, (r, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] cause : CAUSES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", cause[0]);
                row.put("description", cause[1]);
                list.add(row);
            }
            return ok(list);
        });
        on(http, "/complain/add-complain", true, (r, me) -> {
            if (Arrays.stream(CAUSES).noneMatch(c -> c[0].equals(r.param("causeId")))) {
                return fail("请选择投诉原因");
            }
            if (store.user(r.param("objectId")) == null && store.groups.stream().noneMatch(g -> g.id.equals(r.param("objectId")))) {
                return fail("投诉对象不存在");
            }
            Complaint complaint = new Complaint();
            complaint.userId = me.id;
            complaint.objectId = r.param("objectId");
            complaint.causeId = r.param("causeId");
            complaint.type = r.param("type");
            complaint.messageIds = r.param("messageIds");
            complaint.pics = r.param("pics");
            COMPLAINTS.add(complaint);
            return ok(null);
        });
        on(http, "cme.intelPerson.smartCard.friendCard", true, (r, me) -> {
            Store.User friend = store.user(r.param("friendId"));
            if (friend == null || store.friendship(me.id, friend.id) == null) {
                return fail("对方不是你的好友");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("accId", friend.id);
            card.put("name", friend.nickName);
            card.put("photo", friend.avatar);
            card.put("sex", "2".equals(friend.sex) ? 2 : 1);
            card.put("cardStyle", "1");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("personalCard", card);
            return ok(data);
        });
        on(http, "/base/area/info", false, (r, me) -> {
            String name = AREAS.get(r.param("id"));
            if (name == null) {
                return fail("没有该地区");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("areaId", r.param("id"));
            data.put("name", name);
            return ok(data);
        });
        on(http, "/product/circle/query-circle-content-pics-byuser", false, (r, me) -> {
            List<Map<String, Object>> pics = new ArrayList<>();
            for (String id : profile(r.param("friendId")).photos) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("id", id);
                pics.add(pic);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pics", new Gson().toJson(pics));
            return ok(data);
        });
    }

    private static void load() {
        try {
            String profiles = new String(Files.readAllBytes(new File(System.getProperty("standin.profiles",
                    "stubs/server/profiles.json")).toPath()), StandardCharsets.UTF_8);
            Map<String, Profile> seed = new Gson().fromJson(profiles, new TypeToken<Map<String, Profile>>() {
            }.getType());
            PROFILES.putAll(seed);
            String areas = new String(Files.readAllBytes(new File(System.getProperty("standin.areas",
                    "stubs/server/areas.json")).toPath()), StandardCharsets.UTF_8);
            List<Map<String, String>> tree = new Gson().fromJson(areas, new TypeToken<List<Map<String, String>>>() {
            }.getType());
            for (Map<String, String> area : tree) {
                AREAS.put(area.get("areaId"), area.get("name"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("profile data missing", e);
        }
    }

    /** "1" or "0" as the request sends the switch, the old value when it does not send it. */
    private static String flag(HttpStandIn.Request r, String name, String old) {
        return r.params.containsKey(name) ? ("1".equals(r.param(name)) ? "1" : "0") : old;
    }

    private static Label label(String ownerId, String id) {
        for (Label label : LABELS) {
            if (label.ownerId.equals(ownerId) && label.id.equals(id)) {
                return label;
            }
        }
        return null;
    }

    private static Label named(String ownerId, String name) {
        for (Label label : LABELS) {
            if (label.ownerId.equals(ownerId) && label.name.equals(name)) {
                return label;
            }
        }
        return null;
    }

    private static Map<String, Object> label(Label label, Store store, boolean withMembers) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", label.id);
        row.put("labelName", label.name);
        if (withMembers) {
            List<Map<String, Object>> members = new ArrayList<>();
            for (String id : label.members) {
                Store.User user = store.user(id);
                Store.Friendship friendship = store.friendship(label.ownerId, id);
                if (user != null && friendship != null) {
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("friendId", id);
                    member.put("memoName", friendship.memoName == null || friendship.memoName.isEmpty()
                            ? user.nickName : friendship.memoName);
                    member.put("avatar", user.avatar);
                    members.add(member);
                }
            }
            row.put("members", members);
        }
        return row;
    }
}
