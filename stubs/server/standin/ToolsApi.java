package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Work tools of the H5 interface (/AppInterface/I_App.*.ax): the approval flows a user may use,
 * the scenes and business circles a user created or joined, and each user's common approvals,
 * scenes and circles (add, delete, order). Lists go out as JSON text in "data".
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
        devices(http, store);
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
