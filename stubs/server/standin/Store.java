package standin;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the stand-in servers keep: accounts, sessions, the verification codes the SMS gateway sent,
 * friendships, friend requests, groups and friend invitations, the work tab's data, sign-ins, logins
 * by location, the moments.
 * What the stand-in servers keep: accounts with their profiles and bound phones, sessions, the
 * verification codes the SMS gateway sent, friendships, friend requests, groups and friend
 * invitations, the work tab's data, the devices unbound from pushes, the area tree
 * (stubs/server/areas.json) and the latest app version.
 */
public class Store {

    public static class User {
        public String id;
        public String mobile;
        public String username;
        public String password;
        public String nickName;
        public String avatar;
        public String sex;
        public String signature;
        /** area id */
        public String address = "";
        /** "0" receives new-message notifications, "1" has all sessions muted */
        public String allDisturbed = "0";
        /** organisations {orgName}, profession groups {groupName}, jobs {jobName, jobType 1|2, jobIcon} */
        public List<Map<String, Object>> orgs = new ArrayList<>();
        public List<Map<String, Object>> professions = new ArrayList<>();
        public List<Map<String, Object>> jobs = new ArrayList<>();
        public List<Phone> phones = new CopyOnWriteArrayList<>();
        /** third-party account ids by type (wechat, qq, sina_weibo) */
        public Map<String, String> openIds = new ConcurrentHashMap<>();
    }

    /** A phone bound to an account; ismaster 1 marks the default one. */
    public static class Phone {
        public String id;
        public String value;
        public int ismaster;
    }

    /** An area of the tree; the top level has parentId "root". */
    public static class Area {
        public String areaId;
        public String name;
        public String parentId;
    }

    /** One side of a friendship: what the owner keeps about the friend. */
    public static class Friendship {
        public String ownerId;
        public String friendId;
        public String memoName;
        /** "1" starred */
        public String stared = "0";
    }

    public static class FriendRequest {
        public String id;
        public String sendId;
        public String receiverId;
        public String description;
        /** "0" waiting, "1" agreed, "2" refused */
        public String status = "0";
    }

    public static class Group {
        public String id;
        public String name;
        public String avatar;
        public String ownerId;
        public List<String> members = new CopyOnWriteArrayList<>();
    }

    /** A sign-in of a member in a group: where, whom they visited, a remark and the photos. */
    public static class Sign {
        public String id;
        public String userId;
        public String groupId;
        /** seconds */
        public long signTime;
        public double longitude;
        public double latitude;
        public String address;
        public String interestPoint;
        public String ocObject;
        public String remark;
        /** JSON list of uploaded images, as the app sent it */
        public String images;
    }

    public final List<User> users = new CopyOnWriteArrayList<>();
    /** the moments: posts, likes, comments, covers, notices, visibility settings */
    public final CircleData circles = new CircleData();
    public final List<Friendship> friendships = new CopyOnWriteArrayList<>();
    public final List<FriendRequest> requests = new CopyOnWriteArrayList<>();
    public final List<Group> groups = new CopyOnWriteArrayList<>();
    /** invitations sent to phones that have no account: {userId, mobile} as the app sent them */
    public final List<Map<String, String>> invitations = new CopyOnWriteArrayList<>();
    public final List<Sign> signs = new CopyOnWriteArrayList<>();
    /** the login-by-location switch ("1" on) of each user and app ("userId/appId") */
    public final Map<String, String> gpsLoginSwitch = new ConcurrentHashMap<>();
    /** the logins by location: {userId, appId, location, address, device} as the app sent them */
    public final List<Map<String, String>> gpsLogins = new CopyOnWriteArrayList<>();
    /** session token to user id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** the last code sent to each phone */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** the device tokens whose pushes each user unbound (at logout) */
    public final Map<String, List<String>> unboundPushes = new ConcurrentHashMap<>();
    public final List<Area> areas = new CopyOnWriteArrayList<>();
    /** versionCode, versionName, apkUrl, updateLog */
    public Map<String, Object> appVersion = new ConcurrentHashMap<>();
    /** the work tab's data */
    public WorkStore work = new WorkStore();
    /** what the group screens keep beside the groups: details, member settings, notices */
    public final GroupData groupData = new GroupData();
    /** each user's common approvals (work tools), in the user's order */
    public final Map<String, List<Map<String, String>>> approvals = new ConcurrentHashMap<>();
    /** each user's common scenes (work tools), in the user's order */
    public final Map<String, List<Map<String, String>>> scenes = new ConcurrentHashMap<>();
    /** the scenes of the company: flow_id, flow_name, creator (a user id), members (user ids, comma separated) */
    public final List<Map<String, String>> sceneFlows = new CopyOnWriteArrayList<>();
    /** each user's common business circles (work tools), in the user's order */
    public final Map<String, List<Map<String, String>>> commonCircles = new ConcurrentHashMap<>();
    /** the business circles: circle_id, circle_name, creator (a user id), members (user ids, comma separated) */
    public final List<Map<String, String>> workCircles = new CopyOnWriteArrayList<>();
    /** each user's devices (work tools): appId, appName, appIcon, appType (1 Bluetooth, 2 Wi-Fi, 4 app), appUrlScheme, app_iconurl, app_link */
    public final Map<String, List<Map<String, String>>> devices = new ConcurrentHashMap<>();
    /** the appIds of each user's common devices, in the user's order */
    public final Map<String, List<String>> commonDevices = new ConcurrentHashMap<>();
    /** each user's apps of each kind ("app", "life", "pay", "recom"): the ids of ToolsApi.APPS, in the order added */
    public final Map<String, Map<String, List<String>>> myApps = new ConcurrentHashMap<>();
    /** each user's notification switches of an app or platform (by its id): id, fromType and the seven flags */
    public final Map<String, Map<String, Map<String, String>>> noticeSwitches = new ConcurrentHashMap<>();
    /** each user's platforms: id, name, paths (the platform's address) */
    public final Map<String, List<Map<String, String>>> myPlatforms = new ConcurrentHashMap<>();
    /** the group chats of an approval flow or a scene (by its id): group ids */
    public final Map<String, List<String>> flowGroups = new ConcurrentHashMap<>();
    /**
     * the nodes of scenes' works posted into group chats: work_id, node_id, circle_id (the group),
     * users (the node's users, comma separated), done ("1" once completed), instruction
     */
    public final List<Map<String, String>> workNodes = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    static Store seeded() {
        Store store = new Store();
        File seed = new File(System.getProperty("standin.seed", "stubs/server/seed.json"));
        try {
            Seed data = new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Seed.class);
            store.users.addAll(data.users);
            store.appVersion.putAll(data.appVersion);
            if (data.work != null) {
                store.work = data.work;
            }
            for (String[] pair : data.friends) {
                store.befriend(pair[0], pair[1]);
            }
            store.groups.addAll(data.groups);
        } catch (IOException e) {
            throw new IllegalStateException("seed data missing: " + seed.getAbsolutePath(), e);
        }
        File areas = new File(System.getProperty("standin.areas", "stubs/server/areas.json"));
        try {
            Area[] tree = new Gson().fromJson(new String(Files.readAllBytes(areas.toPath()), StandardCharsets.UTF_8), Area[].class);
            store.areas.addAll(Arrays.asList(tree));
        } catch (IOException e) {
            throw new IllegalStateException("area data missing: " + areas.getAbsolutePath(), e);
        }
        return store;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        Map<String, Object> appVersion = new ConcurrentHashMap<>();
        WorkStore work;
        /** pairs of user ids who are friends */
        List<String[]> friends = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
    }

    /** What the owner keeps about the friend, or null when they are not friends. */
    public Friendship friendship(String ownerId, String friendId) {
        for (Friendship f : friendships) {
            if (f.ownerId.equals(ownerId) && f.friendId.equals(friendId)) {
                return f;
            }
        }
        return null;
    }

    /** Makes the two users friends of each other (once). */
    public void befriend(String a, String b) {
        for (String[] side : new String[][]{{a, b}, {b, a}}) {
            if (friendship(side[0], side[1]) == null) {
                Friendship f = new Friendship();
                f.ownerId = side[0];
                f.friendId = side[1];
                friendships.add(f);
            }
        }
    }

    public FriendRequest request(String id) {
        for (FriendRequest r : requests) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    public FriendRequest addRequest(String sendId, String receiverId, String description) {
        FriendRequest r = new FriendRequest();
        r.id = UUID.randomUUID().toString().replace("-", "");
        r.sendId = sendId;
        r.receiverId = receiverId;
        r.description = description;
        requests.add(r);
        return r;
    }

    public User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The account whose user name or phone is the given name. */
    public User account(String name) {
        for (User user : users) {
            if (name != null && (name.equals(user.username) || name.equals(user.mobile))) {
                return user;
            }
        }
        return null;
    }

    public User byOpenId(String type, String openId) {
        for (User user : users) {
            if (openId != null && openId.equals(user.openIds.get(type))) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String mobile, String password) {
        User user = new User();
        user.id = UUID.randomUUID().toString().replace("-", "");
        user.mobile = mobile;
        user.username = mobile;
        user.password = password;
        user.nickName = mobile;
        users.add(user);
        return user;
    }

    /** The user whose phone (own or bound) it is. */
    public User byPhone(String mobile) {
        for (User user : users) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
            for (Phone phone : user.phones) {
                if (mobile != null && mobile.equals(phone.value)) {
                    return user;
                }
            }
        }
        return null;
    }

    public Area area(String areaId) {
        for (Area area : areas) {
            if (area.areaId.equals(areaId)) {
                return area;
            }
        }
        return null;
    }

    public String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    /** Sends a new six-digit code to the phone (kept here; a test reads it). */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** True once for the code last sent to the phone. */
    public boolean useCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }
}
