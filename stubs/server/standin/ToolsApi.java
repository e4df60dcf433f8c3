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

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Work tools of the H5 interface (/AppInterface/I_App.*.ax): the approval flows a user may use
 * and each user's common approvals (add, delete, order). Lists go out as JSON text in "data".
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
            JsonObject query = r.param("data").isEmpty() ? new JsonObject() : JsonParser.parseString(r.param("data")).getAsJsonObject();
            String where = query.has("where") && !query.get("where").isJsonNull() ? query.get("where").getAsString() : "";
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
        http.on(H5 + "GetApprove.ax", r -> r.user == null ? fail("请先登录") : ok(GSON.toJson(approvals(store, r.user.id))));
        http.on(H5 + "AddApprove.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<Map<String, String>> mine = approvals(store, r.user.id);
            for (JsonElement item : JsonParser.parseString(r.param("data")).getAsJsonArray()) {
                JsonObject added = item.getAsJsonObject();
                String flowId = added.get("parameter").getAsString();
                if (Arrays.stream(FLOWS).noneMatch(flow -> flow[0].equals(flowId))) {
                    return fail("审批流程不存在");
                }
                if (mine.stream().noneMatch(row -> row.get("parameter").equals(flowId))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", UUID.randomUUID().toString());
                    row.put("name", added.get("name").getAsString());
                    row.put("icon", added.get("icon").getAsString());
                    row.put("parameter", flowId);
                    row.put("jump_path", added.get("jump_path").getAsString());
                    mine.add(row);
                }
            }
            return ok(null);
        });
        http.on(H5 + "DelApprove.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            return approvals(store, r.user.id).removeIf(row -> row.get("id").equals(r.param("approveid"))) ? ok(null) : fail("审批不存在");
        });
        http.on(H5 + "SortApprove.ax", r -> r.user == null ? fail("请先登录") : sort(approvals(store, r.user.id), r.param("data")));
    }

    private static List<Map<String, String>> approvals(Store store, String userId) {
        return store.approvals.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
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
