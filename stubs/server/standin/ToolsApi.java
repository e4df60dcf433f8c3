/*
 * Answers the H5 work-tool endpoints and the old interface's platform, app, device and
 * notification-switch endpoints from in-memory Store maps and the fixed FLOWS, PLATFORMS, APPS and
 * LIBRARY tables; each handler but the device library fails when the request has no user. Each
 * user's list is made on first use through computeIfAbsent, and the reorder calls check the given
 * ids against it, then replace it while holding its lock. postNote, postPending and postWorkNode
 * put messages into group chats through ChatApi.sendToGroup. postWorkNode reads the static store
 * that register sets, so register must run first, and it keeps the nodes that EditSchedule.ax
 * marks done once each.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Work tools of the H5 interface (/AppInterface/I_App.*.ax): the approval flows a user may use,
 * the scenes and business circles a user created or joined, and each user's common approvals,
 * scenes and circles (add, delete, order). Lists go out as JSON text in "data". The back office
 * (a test) posts notes, to-do notices of the flows and nodes of the scenes' works into group chats
 * (postNote, postPending, postWorkNode); a node's user completes it (EditSchedule.ax).
 */
public final class ToolsApi {
    private static final String H5 = "/AppInterface/I_App.";
    private static final Gson GSON = new Gson();
    /** the approval flows of the company: id, name */
    static final String[][] FLOWS = {{"f01", "请假审批"}, {"f02", "报销审批"}, {"f03", "出差审批"}, {"f04", "采购审批"}};

    private ToolsApi() {
    }

    static void register(HttpStandIn http, Store store) {
        http.on(H5 + "GetMyApprove.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String where = query(r);
            List<Map<String, String>> found = new ArrayList<>();
            for (String[] flow : FLOWS) {
                if (flow[1].contains(where)) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", flow[0]);
                    row.put("name", flow[1]);
                    row.put("icon", "");
                    row.put("jump_path", "/H5/Flow/V_Apply.do?flowId=" + flow[0]);
                    found.add(row);
                }
            }
            return ok(GSON.toJson(found));
        });
        common(http, "Approve", "approveid", store.approvals, flowId -> Arrays.stream(FLOWS).anyMatch(flow -> flow[0].equals(flowId)));
        http.on(H5 + "GetMyFlow.ax", r -> r.user == null ? fail("请先登录")
                : ok(GSON.toJson(scenes(store, query(r), scene -> scene.get("creator").equals(r.user.id)))));
        http.on(H5 + "GetJoinFlow.ax", r -> r.user == null ? fail("请先登录")
                : ok(GSON.toJson(scenes(store, query(r), scene -> !scene.get("creator").equals(r.user.id)
                        && Arrays.asList(scene.get("members").split(",")).contains(r.user.id)))));
        common(http, "Flow", "flowid", store.scenes, flowId -> store.sceneFlows.stream().anyMatch(scene -> scene.get("flow_id").equals(flowId)));
        http.on(H5 + "GetMyCircle.ax", r -> r.user == null ? fail("请先登录")
                : ok(GSON.toJson(circles(store, query(r), circle -> circle.get("creator").equals(r.user.id)))));
        http.on(H5 + "GetJoinCircle.ax", r -> r.user == null ? fail("请先登录")
                : ok(GSON.toJson(circles(store, query(r), circle -> !circle.get("creator").equals(r.user.id)
                        && Arrays.asList(circle.get("members").split(",")).contains(r.user.id)))));
        common(http, "Circle", "circleid", store.commonCircles, id -> store.workCircles.stream().anyMatch(circle -> circle.get("circle_id").equals(id)));
        http.on(H5 + "GetFlowCircleSearch.ax", r -> r.user == null ? fail("请先登录") : ok(GSON.toJson(flowGroups(store, r))));
        http.on(H5 + "GetSceneCircleSearch.ax", r -> r.user == null ? fail("请先登录") : ok(GSON.toJson(flowGroups(store, r))));
        http.on(H5 + "GetWorkLink.ax", r -> r.user == null ? fail("请先登录") : ok(workLink(store, r)));
        devices(http, store);
        apps(http, store);
        platforms(http, store);
        workNodes(http, store);
    }

    /** what the back office's posts keep the scenes and nodes in */
    private static Store store;

    /**
     * A node of a scene's work completed by one of its users (EditSchedule.ax: circleId, workId,
     * nodeId, instruction), once.
     */
    private static void workNodes(HttpStandIn http, Store store) {
        ToolsApi.store = store;
        http.on(H5 + "EditSchedule.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            Map<String, String> node = store.workNodes.stream().filter(n -> n.get("circle_id").equals(r.param("circleId"))
                    && n.get("work_id").equals(r.param("workId")) && n.get("node_id").equals(r.param("nodeId"))).findFirst().orElse(null);
            if (node == null) {
                return fail("工作环节不存在");
            }
            if (!Arrays.asList(node.get("users").split(",")).contains(r.user.id)) {
                return fail("你不是该环节的办理人");
            }
            synchronized (node) {
                if ("1".equals(node.get("done"))) {
                    return fail("该环节已完成");
                }
                node.put("done", "1");
                node.put("instruction", r.param("instruction"));
            }
            return ok(null);
        });
    }

    /** The back office's note (content type 17) in the group chat, from its author; link is the note's page on the H5 server. */
    public static ChatApi.Message postNote(String authorId, String groupId, String title, String text, String link) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", title);
        content.put("msgInfo", text);
        content.put("time", now());
        content.put("link", link);
        return ChatApi.sendToGroup(authorId, groupId, 17, GSON.toJson(content));
    }

    /**
     * The back office's to-do notice (content type 16) of an approval flow (FLOWS) that the initiator
     * started, in the group chat, for the receivers to deal with on the flow's page.
     */
    public static ChatApi.Message postPending(String flowId, String initiatorId, String groupId, String text, String... receiverIds) {
        if (Arrays.stream(FLOWS).noneMatch(flow -> flow[0].equals(flowId))) {
            throw new IllegalArgumentException("no flow " + flowId);
        }
        List<Map<String, String>> receivers = new ArrayList<>();
        for (String id : receiverIds) {
            receivers.add(Collections.singletonMap("receiveUserId", id));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("content", text);
        content.put("receiveId", URLEncoder.encode(GSON.toJson(receivers), StandardCharsets.UTF_8));
        content.put("status", 0);
        content.put("beginUserId", initiatorId);
        content.put("dealurl", StandIn.HTTP_URL + "/H5/Flow/V_Deal.do?flowId=" + flowId
                + "&dealId=" + UUID.randomUUID().toString().replace("-", ""));
        return ChatApi.sendToGroup(initiatorId, groupId, 16, GSON.toJson(content));
    }

    /**
     * The back office's node of a work of the scene (content type 21), from the scene's creator, in
     * one of the scene's group chats (flowGroups), for the node's users to complete; the node is
     * kept (Store.workNodes) for EditSchedule.ax.
     */
    public static ChatApi.Message postWorkNode(String sceneId, String workId, String nodeId, String groupId, String title,
                                               String text, String... nodeUsers) {
        Map<String, String> scene = store.sceneFlows.stream().filter(s -> s.get("flow_id").equals(sceneId)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no scene " + sceneId));
        if (!store.flowGroups.getOrDefault(sceneId, new ArrayList<>()).contains(groupId)) {
            throw new IllegalArgumentException("the group " + groupId + " is not a group chat of the scene " + sceneId);
        }
        Map<String, String> node = new ConcurrentHashMap<>();
        node.put("work_id", workId);
        node.put("node_id", nodeId);
        node.put("circle_id", groupId);
        node.put("users", String.join(",", nodeUsers));
        node.put("done", "0");
        node.put("instruction", "");
        store.workNodes.add(node);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", title);
        content.put("msgInfo", text);
        content.put("time", now());
        content.put("link", "/Chat/V_SceneDetail.do?workId=" + workId + "&circleId=" + groupId + "&nodeId=" + nodeId);
        content.put("remark", "");
        content.put("doing", true);
        content.put("showDoneButton", true);
        content.put("workurl", StandIn.HTTP_URL + "/H5/Scene/V_WorkNode.do?flowId=" + sceneId);
        content.put("node_users", nodeUsers);
        return ChatApi.sendToGroup(scene.get("creator"), groupId, 21, GSON.toJson(content));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** the platforms: id, parent id ("" at the top), type (person, city, Com), name, address */
    static final String[][] PLATFORMS = {
            {"pf-p1", "", "person", "个人事务平台", ""},
            {"pf-p1-1", "pf-p1", "person", "个人工作台", "http://office.platform.example/person/desk"},
            {"pf-c1", "", "city", "杭州城市平台", ""},
            {"pf-c1-1", "pf-c1", "city", "城市服务", "http://city.platform.example/hz/service"},
            {"pf-c1-2", "pf-c1", "city", "公共交通", "http://city.platform.example/hz/bus"},
            {"pf-e1", "", "Com", "企业平台", ""},
            {"pf-e1-1", "pf-e1", "Com", "企业门户", "http://office.platform.example/portal"},
            {"pf-e1-2", "pf-e1", "Com", "企业办公", "http://office.platform.example/oa"}};

    /**
     * The old interface's platforms: the platforms of a type under a parent (getByFid), and each
     * user's platforms (getPfByUserId, saveLik, deletePf).
     */
    private static void platforms(HttpStandIn http, Store store) {
        String platform = "/cme-sso-appcme.intelligentPeople.platform.";
        http.on(platform + "getByFid", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<Map<String, String>> found = new ArrayList<>();
            for (String[] item : PLATFORMS) {
                if (item[1].equals(r.param("fid")) && item[2].equals(r.param("type"))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", item[0]);
                    row.put("name", item[3]);
                    row.put("type", item[2]);
                    row.put("link", item[4]);
                    found.add(row);
                }
            }
            return ok(found);
        });
        http.on(platform + "getPfByUserId", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", rows(store.myPlatforms, r.user.id));
            return ok(data);
        });
        http.on(platform + "saveLik", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            if (Arrays.stream(PLATFORMS).noneMatch(item -> item[0].equals(r.param("id")) && !item[1].isEmpty())) {
                return fail("平台不存在");
            }
            List<Map<String, String>> mine = rows(store.myPlatforms, r.user.id);
            if (mine.stream().anyMatch(row -> row.get("id").equals(r.param("id")))) {
                return fail("平台已添加");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", r.param("id"));
            row.put("name", r.param("name"));
            row.put("paths", r.param("link"));
            mine.add(row);
            return ok(null);
        });
        http.on(platform + "deletePf", r -> r.user == null ? fail("请先登录")
                : rows(store.myPlatforms, r.user.id).removeIf(row -> row.get("id").equals(r.param("id"))) ? ok(null) : fail("平台不存在"));
    }

    /** the apps users may add: id, kind (app, life, pay, recom), name, address */
    static final List<String[]> APPS = new ArrayList<>();

    static {
        for (int i = 1; i <= 25; i++) {
            APPS.add(new String[]{String.format("a%02d", i), "app", "办公应用" + i, "http://office.platform.example/apps/" + i});
        }
        APPS.add(new String[]{"l01", "life", "班车查询", "http://life.platform.example/bus"});
        APPS.add(new String[]{"l02", "life", "食堂菜单", "http://life.platform.example/menu"});
        APPS.add(new String[]{"p01", "pay", "水费缴纳", "http://pay.platform.example/water"});
        APPS.add(new String[]{"p02", "pay", "电费缴纳", "http://pay.platform.example/power"});
        APPS.add(new String[]{"p03", "pay", "物业缴费", "http://pay.platform.example/estate"});
        APPS.add(new String[]{"r01", "recom", "会议室预订", "http://office.platform.example/rooms"});
    }

    /**
     * The old interface's apps of a user ("cme.intelligentPeople.platform.*": my apps in pages of
     * 20, life, pay and recommended apps; each kind's list of the apps the user has not added;
     * add and remove) and the notification switches of an app ("competence.*").
     */
    private static void apps(HttpStandIn http, Store store) {
        String cme = "/cme-sso-appcme.intelligentPeople.";
        http.on(cme + "platform.getApplyByUserId", r -> r.user == null ? fail("请先登录") : ok(page(apps(store, r.user.id, "app", true), r)));
        http.on(cme + "platform.getAllApply", r -> r.user == null ? fail("请先登录") : ok(page(apps(store, r.user.id, "app", false), r)));
        http.on(cme + "platform.getLifeByUserId", r -> r.user == null ? fail("请先登录") : ok(apps(store, r.user.id, "life", true)));
        http.on(cme + "platform.getAllLife", r -> r.user == null ? fail("请先登录") : ok(apps(store, r.user.id, "life", false)));
        http.on(cme + "platform.getApplyByType", r -> r.user == null ? fail("请先登录") : ok(apps(store, r.user.id, r.param("appType"), true)));
        http.on(cme + "platform.getElseApplyByType", r -> r.user == null ? fail("请先登录") : ok(apps(store, r.user.id, r.param("appType"), false)));
        http.on(cme + "platform.applyAdd", r -> r.user == null ? fail("请先登录") : addApp(store, r.user.id, "app", r.param("appId")));
        http.on(cme + "platform.lifeAdd", r -> r.user == null ? fail("请先登录") : addApp(store, r.user.id, "life", r.param("appId")));
        http.on(cme + "platform.saveApplyByType", r -> r.user == null ? fail("请先登录") : addApp(store, r.user.id, r.param("appType"), r.param("id")));
        http.on(cme + "platform.applyDelete", r -> r.user == null ? fail("请先登录") : removeApp(store, r.user.id, "app", r.param("appId")));
        http.on(cme + "platform.lifeDelete", r -> r.user == null ? fail("请先登录") : removeApp(store, r.user.id, "life", r.param("appId")));
        http.on(cme + "platform.deleteAppByType", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            for (String kind : new String[]{"pay", "recom"}) {
                if (myApps(store, r.user.id, kind).contains(r.param("id"))) {
                    return removeApp(store, r.user.id, kind, r.param("id"));
                }
            }
            return fail("应用不存在");
        });
        String[] flags = {"isNotice", "isSound", "isShock", "isMarkIcon", "isCenterShow", "isConversationShow", "isBannerShow"};
        http.on(cme + "competence.getInfo", r -> r.user == null ? fail("请先登录")
                : ok(store.noticeSwitches.computeIfAbsent(r.user.id, id -> new ConcurrentHashMap<>()).get(r.param("fromId"))));
        http.on(cme + "competence.add", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            Map<String, Map<String, String>> mine = store.noticeSwitches.computeIfAbsent(r.user.id, id -> new ConcurrentHashMap<>());
            if (r.param("fromId").isEmpty() || mine.containsKey(r.param("fromId"))) {
                return fail("设置已存在");
            }
            Map<String, String> record = new ConcurrentHashMap<>();
            record.put("id", UUID.randomUUID().toString());
            record.put("fromId", r.param("fromId"));
            record.put("fromType", r.param("fromType"));
            for (String flag : flags) {
                record.put(flag, r.param(flag));
            }
            mine.put(r.param("fromId"), record);
            return ok(record);
        });
        http.on(cme + "competence.update", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            for (Map<String, String> record : store.noticeSwitches.computeIfAbsent(r.user.id, id -> new ConcurrentHashMap<>()).values()) {
                if (record.get("id").equals(r.param("id"))) {
                    for (String flag : flags) {
                        record.put(flag, r.param(flag));
                    }
                    return ok(record);
                }
            }
            return fail("设置不存在");
        });
    }

    private static List<String> myApps(Store store, String userId, String kind) {
        return store.myApps.computeIfAbsent(userId, id -> new ConcurrentHashMap<>()).computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /** The user's apps of the kind in the order added, or the apps of the kind the user has not added. */
    private static List<Map<String, String>> apps(Store store, String userId, String kind, boolean added) {
        List<String> mine = myApps(store, userId, kind);
        List<Map<String, String>> found = new ArrayList<>();
        for (String[] app : APPS) {
            if (app[1].equals(kind) && !added && !mine.contains(app[0])) {
                found.add(app(app));
            }
        }
        for (String id : added ? mine : new ArrayList<String>()) {
            APPS.stream().filter(app -> app[0].equals(id)).findFirst().ifPresent(app -> found.add(app(app)));
        }
        return found;
    }

    private static Map<String, String> app(String[] app) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", app[0]);
        row.put("appName", app[2]);
        row.put("appLogo", "");
        row.put("appUrl", app[3]);
        row.put("interfaceUrl", "");
        row.put("type", app[1]);
        return row;
    }

    private static List<Map<String, String>> page(List<Map<String, String>> rows, HttpStandIn.Request r) {
        int page = r.param("pageNum").isEmpty() ? 1 : Integer.parseInt(r.param("pageNum"));
        return rows.subList(Math.min(rows.size(), (page - 1) * 20), Math.min(rows.size(), page * 20));
    }

    private static Map<String, Object> addApp(Store store, String userId, String kind, String appId) {
        if (APPS.stream().noneMatch(app -> app[0].equals(appId) && app[1].equals(kind))) {
            return fail("应用不存在");
        }
        List<String> mine = myApps(store, userId, kind);
        if (!mine.contains(appId)) {
            mine.add(appId);
        }
        return ok(null);
    }

    private static Map<String, Object> removeApp(Store store, String userId, String kind, String appId) {
        return myApps(store, userId, kind).remove(appId) ? ok(null) : fail("应用不存在");
    }

    /**
     * A user's devices (GetEquipment, AddEquipment, EdiEquipment, DelEquipment: "data" a JSON object
     * with appID and the fields), the common ones among them (GetEquipmentQuick,
     * AddEquipmentQuick, DelEquipmentQuick, SortEquipmentQuick with appGroup "id,id,...") and
     * the device library of the device-management server.
     */
    private static void devices(HttpStandIn http, Store store) {
        http.on(H5 + "GetEquipment.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String search = field(r, "appSearch");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> device : rows(store.devices, r.user.id)) {
                if (device.get("appName").contains(search)) {
                    found.add(device);
                }
            }
            return ok(GSON.toJson(found));
        });
        http.on(H5 + "AddEquipment.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String type = field(r, "appType");
            String name = field(r, "appName");
            if (!Arrays.asList("1", "2", "4").contains(type) || name.isEmpty()) {
                return fail("设备信息不完整");
            }
            List<Map<String, String>> devices = rows(store.devices, r.user.id);
            if (devices.stream().anyMatch(device -> device.get("appType").equals(type) && device.get("appUrlScheme").equals(field(r, "appScheme")))) {
                return fail("该设备已添加");
            }
            Map<String, String> device = new LinkedHashMap<>();
            device.put("appId", UUID.randomUUID().toString());
            device.put("appName", name);
            device.put("appIcon", field(r, "appIcon"));
            device.put("appType", type);
            device.put("appUrlScheme", field(r, "appScheme"));
            device.put("app_iconurl", field(r, "appIconUrl"));
            device.put("app_link", field(r, "appLink"));
            devices.add(device);
            return ok(null);
        });
        http.on(H5 + "EdiEquipment.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            Map<String, String> device = device(store, r.user.id, field(r, "appID"));
            if (device == null) {
                return fail("设备不存在");
            }
            if (field(r, "appName").isEmpty()) {
                return fail("设备名称不能为空");
            }
            device.put("appName", field(r, "appName"));
            device.put("appIcon", field(r, "appIcon"));
            device.put("app_iconurl", field(r, "appIconUrl"));
            return ok(null);
        });
        http.on(H5 + "DelEquipment.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String id = field(r, "appID");
            commonDevices(store, r.user.id).remove(id);
            return rows(store.devices, r.user.id).removeIf(device -> device.get("appId").equals(id)) ? ok(null) : fail("设备不存在");
        });
        http.on(H5 + "GetEquipmentQuick.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<Map<String, String>> found = new ArrayList<>();
            for (String id : commonDevices(store, r.user.id)) {
                Map<String, String> device = device(store, r.user.id, id);
                if (device != null && device.get("appName").contains(field(r, "appSearch"))) {
                    found.add(device);
                }
            }
            return ok(GSON.toJson(found));
        });
        http.on(H5 + "AddEquipmentQuick.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String id = field(r, "appID");
            if (device(store, r.user.id, id) == null) {
                return fail("设备不存在");
            }
            List<String> common = commonDevices(store, r.user.id);
            if (!common.contains(id)) {
                common.add(id);
            }
            return ok(null);
        });
        http.on(H5 + "DelEquipmentQuick.ax", r -> r.user == null ? fail("请先登录")
                : commonDevices(store, r.user.id).remove(field(r, "appID")) ? ok(null) : fail("设备不存在"));
        http.on(H5 + "SortEquipmentQuick.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<String> common = commonDevices(store, r.user.id);
            List<String> order = Arrays.asList(field(r, "appGroup").split(","));
            if (order.size() != common.size() || !order.containsAll(common)) {
                return fail("排序数据有误");
            }
            synchronized (common) {
                common.clear();
                common.addAll(order);
            }
            return ok(null);
        });
        http.on("/cms-device-manage/get-devices", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] item : LIBRARY) {
                Map<String, String> device = new LinkedHashMap<>();
                device.put("appName", item[0]);
                device.put("appIcon", "");
                device.put("appType", item[1]);
                device.put("appUrlScheme", item[2]);
                device.put("bPackageDownUrl", item[3]);
                list.add(device);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return ok(data);
        });
    }

    /** the device library: name, type, scheme, download address of its app */
    static final String[][] LIBRARY = {
            {"大疆无人机", "4", "dji.go.v4", "http://device.platform.example/apk/dji.go.v4.apk"},
            {"智能手环", "1", "band://open", ""},
            {"会议室投屏", "2", "screen://meeting", ""},
            {"门禁", "3", "door://open", ""},
            {"考勤机", "4", "", ""}};

    private static String field(HttpStandIn.Request r, String name) {
        JsonObject data = r.param("data").isEmpty() ? new JsonObject() : JsonParser.parseString(r.param("data")).getAsJsonObject();
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }

    private static Map<String, String> device(Store store, String userId, String appId) {
        return rows(store.devices, userId).stream().filter(device -> device.get("appId").equals(appId)).findFirst().orElse(null);
    }

    private static List<String> commonDevices(Store store, String userId) {
        return store.commonDevices.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    /**
     * The work pages of a group chat (circleId) for a member: the page of the approval flow and of
     * the scene whose group chat it is (JSON text: flowUrl, sceneUrl, each with the request's
     * token), or null for another group.
     */
    private static String workLink(Store store, HttpStandIn.Request r) {
        String groupId = r.param("circleId");
        if (store.groups.stream().noneMatch(group -> group.id.equals(groupId) && group.members.contains(r.user.id))) {
            return null;
        }
        String h5 = StandIn.HTTP_URL;
        Map<String, String> link = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> work : store.flowGroups.entrySet()) {
            if (!work.getValue().contains(groupId)) {
                continue;
            }
            if (Arrays.stream(FLOWS).anyMatch(flow -> flow[0].equals(work.getKey()))) {
                link.putIfAbsent("flowUrl", h5 + "/H5/Flow/V_Apply.do?flowId=" + work.getKey() + "&token=" + r.param("token"));
            } else if (store.sceneFlows.stream().anyMatch(scene -> scene.get("flow_id").equals(work.getKey()))) {
                link.putIfAbsent("sceneUrl", h5 + "/IndexConfig/V_SceneDetails.do?flowId=" + work.getKey() + "&token=" + r.param("token"));
            }
        }
        return link.isEmpty() ? null : GSON.toJson(link);
    }

    /** The group chats of the flow or scene (flowParameter) that the user is in, by name (where). */
    private static List<Map<String, String>> flowGroups(Store store, HttpStandIn.Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        for (String groupId : store.flowGroups.getOrDefault(r.param("flowParameter"), new ArrayList<>())) {
            for (Store.Group group : store.groups) {
                if (group.id.equals(groupId) && group.members.contains(r.user.id) && group.name.contains(r.param("where"))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", group.id);
                    row.put("receive_id", group.id);
                    row.put("session_name", group.name);
                    row.put("session_type", "5");
                    row.put("session_icon", group.avatar == null ? "" : group.avatar);
                    found.add(row);
                }
            }
        }
        return found;
    }

    private static List<Map<String, String>> circles(Store store, String where, Predicate<Map<String, String>> mine) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> circle : store.workCircles) {
            if (mine.test(circle) && circle.get("circle_name").contains(where)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", circle.get("circle_id"));
                row.put("name", circle.get("circle_name"));
                row.put("icon", "");
                row.put("create_user", circle.get("creator"));
                found.add(row);
            }
        }
        return found;
    }

    private static String query(HttpStandIn.Request r) {
        JsonObject query = r.param("data").isEmpty() ? new JsonObject() : JsonParser.parseString(r.param("data")).getAsJsonObject();
        return query.has("where") && !query.get("where").isJsonNull() ? query.get("where").getAsString() : "";
    }

    private static List<Map<String, String>> scenes(Store store, String where, Predicate<Map<String, String>> mine) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> scene : store.sceneFlows) {
            if (mine.test(scene) && scene.get("flow_name").contains(where)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("flow_id", scene.get("flow_id"));
                row.put("flow_name", scene.get("flow_name"));
                found.add(row);
            }
        }
        return found;
    }

    /**
     * A user's list of common items: Get&lt;kind&gt;.ax lists it, Add&lt;kind&gt;.ax adds the items of
     * "data" ([{name, icon, parameter, jump_path}], parameter naming a known item), Del&lt;kind&gt;.ax
     * deletes the row of the id under idKey, Sort&lt;kind&gt;.ax orders the rows as "data" names them.
     */
    private static void common(HttpStandIn http, String kind, String idKey, Map<String, List<Map<String, String>>> lists,
                               Predicate<String> known) {
        http.on(H5 + "Get" + kind + ".ax", r -> r.user == null ? fail("请先登录") : ok(GSON.toJson(rows(lists, r.user.id))));
        http.on(H5 + "Add" + kind + ".ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<Map<String, String>> mine = rows(lists, r.user.id);
            for (JsonElement item : JsonParser.parseString(r.param("data")).getAsJsonArray()) {
                JsonObject added = item.getAsJsonObject();
                String parameter = added.get("parameter").getAsString();
                if (!known.test(parameter)) {
                    return fail("添加的项目不存在");
                }
                if (mine.stream().noneMatch(row -> row.get("parameter").equals(parameter))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", UUID.randomUUID().toString());
                    row.put("name", added.get("name").getAsString());
                    row.put("icon", added.get("icon").getAsString());
                    row.put("parameter", parameter);
                    row.put("jump_path", added.get("jump_path").getAsString());
                    mine.add(row);
                }
            }
            return ok(null);
        });
        http.on(H5 + "Del" + kind + ".ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            return rows(lists, r.user.id).removeIf(row -> row.get("id").equals(r.param(idKey))) ? ok(null) : fail("项目不存在");
        });
        http.on(H5 + "Sort" + kind + ".ax", r -> r.user == null ? fail("请先登录") : sort(rows(lists, r.user.id), r.param("data")));
    }

    private static List<Map<String, String>> rows(Map<String, List<Map<String, String>>> lists, String userId) {
        return lists.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }
    /** Puts the rows in the order of the ids given ("id,id,..."); every row must be named once. */
    private static Map<String, Object> sort(List<Map<String, String>> rows, String ids) {
        List<String> order = Arrays.asList(ids.split(","));
        if (order.size() != rows.size() || rows.stream().anyMatch(row -> !order.contains(row.get("id")))) {
            return fail("排序数据有误");
        }
        synchronized (rows) {
            List<Map<String, String>> sorted = new ArrayList<>(rows);
            sorted.sort((a, b) -> order.indexOf(a.get("id")) - order.indexOf(b.get("id")));
            rows.clear();
            rows.addAll(sorted);
        }
        return ok(null);
    }
}
