package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Group sign-in (the H5 interface): signing in, the user's count of the day, who of a group signed
 * in on a day and who did not, a member's sign-ins of a day or a month, one sign-in; the
 * login-by-location switch and its logins.
 */
final class SignApi {

    /** the project names of the enterprise and the cloud builds, before the API server's paths */
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};

    private SignApi() {
    }

    interface Call {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private static void on(HttpStandIn http, String path, Call call) {
        http.on(path, r -> r.user == null ? fail("登录已失效") : call.answer(r, r.user));
    }

    /** An endpoint of the API server (behind the project name). */
    private static void onApi(HttpStandIn http, String path, Call call) {
        for (String project : PROJECTS) {
            on(http, project + path, call);
        }
    }

    static void register(HttpStandIn http, Store store) {
        on(http, "/AppInterface/V_App.AddSign.ax", (r, me) -> {
            Store.Group group = group(store, r.param("groupId"));
            if (group == null || !group.members.contains(me.id)) {
                return fail("你不在该圈子中");
            }
            Store.Sign sign = new Store.Sign();
            sign.id = UUID.randomUUID().toString().replace("-", "");
            sign.userId = me.id;
            sign.groupId = group.id;
            sign.signTime = System.currentTimeMillis() / 1000;
            sign.longitude = number(r.param("longitude"));
            sign.latitude = number(r.param("latitude"));
            sign.address = r.param("address");
            sign.interestPoint = r.param("interestPoint");
            sign.ocObject = r.param("ocObject");
            sign.remark = r.param("remark");
            sign.images = r.param("images");
            store.signs.add(sign);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", sign.id);
            return ok(data);
        });
        on(http, "/AppInterface/V_App.GetMySignCount.ax", (r, me) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signSum", signsOn(store, r.param("groupId"), me.id, LocalDate.now()).size());
            return ok(data);
        });
        on(http, "/AppInterface/V_App.GetSingList.ax", (r, me) -> {
            Store.Group group = group(store, r.param("groupId"));
            if (group == null) {
                return fail("圈子不存在");
            }
            LocalDate day = r.param("time").isEmpty() ? LocalDate.now() : LocalDate.parse(r.param("time"));
            List<String> members = r.param("range").isEmpty() ? group.members : Arrays.asList(r.param("range").split(","));
            List<Map<String, Object>> sign = new ArrayList<>();
            List<Map<String, Object>> unSign = new ArrayList<>();
            for (String memberId : members) {
                Store.User member = store.user(memberId);
                if (member == null || !group.members.contains(memberId)) {
                    continue;
                }
                List<Store.Sign> ofDay = signsOn(store, group.id, memberId, day);
                if (ofDay.isEmpty()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", member.id);
                    row.put("userName", member.nickName);
                    row.put("userHeadImage", member.avatar);
                    unSign.add(row);
                } else {
                    Store.Sign last = ofDay.get(ofDay.size() - 1);
                    Map<String, Object> row = signRow(last);
                    row.put("userId", member.id);
                    row.put("userRealName", member.nickName);
                    row.put("userPhoto", member.avatar);
                    row.put("signNum", ofDay.size());
                    sign.add(row);
                }
            }
            sign.sort(Comparator.comparingLong((Map<String, Object> row) -> (Long) row.get("signTime")).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sign", sign);
            data.put("unSign", unSign);
            data.put("signNum", sign.size());
            data.put("unSignNum", unSign.size());
            return ok(data);
        });
        on(http, "/AppInterface/V_App.GetSignByUserIdAndDate.ax", (r, me) -> {
            Store.User member = store.user(r.param("userId"));
            if (member == null) {
                return fail("成员不存在");
            }
            List<Store.Sign> found = new ArrayList<>();
            if ("true".equals(r.param("IsMonth"))) {
                YearMonth month = month(r.param("time"));
                for (Store.Sign s : signsOf(store, r.param("groupId"), member.id)) {
                    if (YearMonth.from(date(s)).equals(month)) {
                        found.add(s);
                    }
                }
            } else {
                found = signsOn(store, r.param("groupId"), member.id, LocalDate.parse(r.param("time")));
            }
            List<Map<String, Object>> history = new ArrayList<>();
            for (Store.Sign s : found) {
                history.add(signRow(s));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signHistory", history);
            data.put("num", history.size());
            data.put("userName", member.nickName);
            data.put("userHeadImage", member.avatar);
            return ok(data);
        });
        on(http, "/AppInterface/V_App.GetSignById.ax", (r, me) -> {
            for (Store.Sign s : store.signs) {
                if (s.id.equals(r.param("signId"))) {
                    Map<String, Object> data = signRow(s);
                    Store.User member = store.user(s.userId);
                    Store.Group group = group(store, s.groupId);
                    data.put("userRealName", member == null ? "" : member.nickName);
                    data.put("userPhoto", member == null ? "" : member.avatar);
                    data.put("groupName", group == null ? "" : group.name);
                    return ok(data);
                }
            }
            return fail("签到不存在");
        });
        onApi(http, "/sanbao/setting-gps-login", (r, me) -> {
            store.gpsLoginSwitch.put(me.id + "/" + r.param("appId"), "1".equals(r.param("state")) ? "1" : "0");
            return ok(null);
        });
        onApi(http, "/sanbao/get-gps-login", (r, me) -> ok(store.gpsLoginSwitch.getOrDefault(me.id + "/" + r.param("appId"), "0")));
        onApi(http, "/sanbao/gps-login", (r, me) -> {
            if (!"1".equals(store.gpsLoginSwitch.get(me.id + "/" + r.param("appId")))) {
                return fail("未开启定位登录");
            }
            Map<String, String> login = new LinkedHashMap<>();
            for (String key : new String[]{"appId", "location", "address", "device"}) {
                login.put(key, r.param(key));
            }
            login.put("userId", me.id);
            store.gpsLogins.add(login);
            return ok(null);
        });
    }

    private static Map<String, Object> signRow(Store.Sign s) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", s.id);
        row.put("signTime", s.signTime);
        row.put("latitude", s.latitude);
        row.put("longitude", s.longitude);
        row.put("interestPoint", s.interestPoint);
        row.put("address", s.address);
        row.put("ocObject", s.ocObject);
        row.put("content", s.remark);
        row.put("images", s.images);
        return row;
    }

    private static Store.Group group(Store store, String id) {
        for (Store.Group group : store.groups) {
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    /** The member's sign-ins in the group, in time order. */
    private static List<Store.Sign> signsOf(Store store, String groupId, String userId) {
        List<Store.Sign> list = new ArrayList<>();
        for (Store.Sign s : store.signs) {
            if (s.groupId.equals(groupId) && s.userId.equals(userId)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingLong(s -> s.signTime));
        return list;
    }

    private static List<Store.Sign> signsOn(Store store, String groupId, String userId, LocalDate day) {
        List<Store.Sign> list = new ArrayList<>();
        for (Store.Sign s : signsOf(store, groupId, userId)) {
            if (date(s).equals(day)) {
                list.add(s);
            }
        }
        return list;
    }

    private static LocalDate date(Store.Sign s) {
        return Instant.ofEpochSecond(s.signTime).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** "yyyy-MM"; the current month when empty or not a month. */
    private static YearMonth month(String text) {
        try {
            return YearMonth.parse(text);
        } catch (DateTimeParseException e) {
            return YearMonth.now();
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
