package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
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
 * Work tab endpoints: work messages (list, details, meetings and their sign-in, schedules and
 * their files, kept by the file server), today's schedule and scores, the real-time boards (H5 interface), the
 * common-use catalogue and each user's list (H5 interface). New work messages are pushed to the
 * user over the IM socket (cmd 77, code = the message id).
 */
public final class WorkApi {
    private static final String API = "/cme-sso-app";
    private static final Gson GSON = new Gson();

    private WorkApi() {
    }

    static void register(HttpStandIn http, Store store) {
        keepFiles(store.work);
        http.on(API + "/workmsg/list", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<String> types = new ArrayList<>();
            if (!r.param("msgTypes").isEmpty()) {
                types.addAll(Arrays.asList(r.param("msgTypes").split(",")));
            } else if (!r.param("msgType").isEmpty()) {
                types.add(r.param("msgType"));
            }
            List<WorkStore.Message> mine = new ArrayList<>();
            for (WorkStore.Message message : store.work.messages) {
                if (message.userId.equals(r.user.id) && (types.isEmpty() || types.contains(String.valueOf(message.msgType)))) {
                    mine.add(message);
                }
            }
            mine.sort(Comparator.comparingLong((WorkStore.Message m) -> m.createTime).reversed());
            int pageNum = Math.max(1, parse(r.param("pageNum"), 1));
            int pageSize = Math.max(1, parse(r.param("pageSize"), 10));
            int from = Math.min((pageNum - 1) * pageSize, mine.size());
            return ok(mine.subList(from, Math.min(from + pageSize, mine.size())));
        });
        http.on(API + "/workmsg/msg/detail", r -> {
            WorkStore.Message message = store.work.message(r.param("msgId"));
            return message == null || r.user == null || !message.userId.equals(r.user.id) ? fail("消息不存在") : ok(message);
        });
        http.on(API + "/workmsg/meeting/detail", r -> {
            WorkStore.Meeting meeting = store.work.meeting(r.param("meetingId"));
            if (meeting == null || r.user == null || !meeting.members.contains(r.user.id)) {
                return fail("会议不存在");
            }
            return ok(meeting(store, store.work, meeting));
        });
        http.on(API + "/workmsg/meeting/sign", r -> {
            WorkStore.Meeting meeting = store.work.meeting(r.param("meetingId"));
            if (meeting == null || r.user == null || !meeting.members.contains(r.user.id)) {
                return fail("会议不存在");
            }
            if (System.currentTimeMillis() > store.work.at(meeting.signUntilIn)) {
                return fail("签到时间已过");
            }
            synchronized (meeting) {
                if (!meeting.signed.contains(r.user.id)) {
                    meeting.signed.add(r.user.id);
                }
            }
            return ok(null);
        });
        http.on(API + "/workmsg/day/detail", r -> {
            WorkStore.Day day = store.work.day(r.param("dayId"));
            if (day == null || r.user == null || !day.members.contains(r.user.id)) {
                return fail("日程不存在");
            }
            return ok(day(store, store.work, day));
        });
        http.on("/cms-plan/plan/day/report/report-info-app.json", r -> {
            Map<String, Object> today = r.user == null ? null : store.work.today.get(r.user.id);
            return today == null ? fail("暂无日程") : ok(today);
        });
        http.on("/Interface/Platform.GetPanal.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            String chosen = store.work.boardOf(r.user.id);
            JsonArray boards = new JsonArray();
            for (WorkStore.Board board : store.work.boards) {
                JsonObject row = GSON.toJsonTree(board).getAsJsonObject();
                row.addProperty("IsDefault", board.Id.equals(chosen) ? 1 : 0);
                boards.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("permit", String.valueOf(store.work.boardAdmins.contains(r.user.id)));
            data.add("data", boards);
            return ok(data.toString());
        });
        http.on("/Interface/Platform.SavePanal.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            if (!store.work.boardAdmins.contains(r.user.id)) {
                return fail("没有设置实时看板的权限");
            }
            for (WorkStore.Board board : store.work.boards) {
                if (board.Id.equals(r.param("id"))) {
                    store.work.chosenBoard.put(r.user.id, board.Id);
                    return ok(null);
                }
            }
            return fail("看板不存在");
        });
        http.on("/Interface/Platform.GetIndexData.ax", r -> r.user == null ? fail("请先登录") : ok(store.work.catalogue));
        http.on("/Interface/Platform.GetOftenData.ax", r -> r.user == null ? fail("请先登录")
                : ok(store.work.commonUse.getOrDefault(r.user.id, new ArrayList<>())));
        http.on("/Interface/Platform.AddIndexConfig.ax", r -> {
            if (r.user == null) {
                return fail("请先登录");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (com.google.gson.JsonElement item : JsonParser.parseString(r.param("data")).getAsJsonArray()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> saved = GSON.fromJson(item, LinkedHashMap.class);
                items.add(saved);
            }
            if (items.size() > 8) {
                return fail("最多选择8个");
            }
            store.work.commonUse.put(r.user.id, items);
            return ok(null);
        });
    }

    /**
     * Puts the work tab's data back as the seed has it, with what the seed gives zhangsan (u1001:
     * messages, meetings and schedules, the board choice, the common-use list, today's schedule)
     * given to the user owner instead.
     */
    public static void resetWork(String owner) {
        WorkStore work = Store.seeded().work;
        keepFiles(work);
        String seeded = "u1001";
        for (WorkStore.Message message : work.messages) {
            if (message.userId.equals(seeded)) {
                message.userId = owner;
            }
        }
        for (WorkStore.Meeting meeting : work.meetings) {
            meeting.members.replaceAll(id -> id.equals(seeded) ? owner : id);
            meeting.signed.replaceAll(id -> id.equals(seeded) ? owner : id);
        }
        for (WorkStore.Day day : work.days) {
            day.members.replaceAll(id -> id.equals(seeded) ? owner : id);
        }
        work.boardAdmins.replaceAll(id -> id.equals(seeded) ? owner : id);
        if (work.commonUse.containsKey(seeded)) {
            work.commonUse.put(owner, work.commonUse.remove(seeded));
        }
        if (work.today.containsKey(seeded)) {
            work.today.put(owner, work.today.remove(seeded));
        }
        StandIn.store().work = work;
    }

    /** Hands the seed's files to the file server, which names them anew. */
    private static void keepFiles(WorkStore work) {
        for (WorkStore.StoredFile file : work.files) {
            String id = FileApi.keep(file.content.getBytes(StandardCharsets.UTF_8), file.fileName);
            for (WorkStore.Day day : work.days) {
                day.files.replaceAll(fileId -> fileId.equals(file.fileId) ? id : fileId);
            }
            file.fileId = id;
        }
    }

    /** A new work message for the user, kept and pushed to the user's IM connection. */
    public static WorkStore.Message newMessage(String userId, int msgType, String relationId, String sender, String content) {
        Store store = StandIn.store();
        WorkStore.Message message = new WorkStore.Message();
        message.msgId = UUID.randomUUID().toString().replace("-", "");
        message.userId = userId;
        message.msgType = msgType;
        message.relationId = relationId;
        message.sendUsername = sender;
        Store.User user = store.user(userId);
        message.reciveUsername = user == null ? "" : user.nickName;
        message.createTime = System.currentTimeMillis();
        message.msgContent = content;
        store.work.messages.add(message);
        JsonObject body = new JsonObject();
        body.addProperty("code", message.msgId);
        ImSocket socket = StandIn.socket();
        socket.sendTo(userId, socket.frame("77", body));
        return message;
    }

    private static Map<String, Object> meeting(Store store, WorkStore work, WorkStore.Meeting meeting) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("meetingName", meeting.meetingName);
        data.put("createUserName", meeting.createUserName);
        data.put("mettingAddress", meeting.mettingAddress);
        data.put("startTime", work.at(meeting.startIn));
        data.put("endTime", work.at(meeting.startIn + meeting.length));
        data.put("signTime", work.at(meeting.signUntilIn));
        data.put("remindTime", meeting.remindTime);
        data.put("remark", meeting.remark);
        List<Map<String, Object>> users = new ArrayList<>();
        for (String member : meeting.members) {
            Map<String, Object> user = member(store, member);
            user.put("is_sign", meeting.signed.contains(member));
            users.add(user);
        }
        data.put("meetingUsers", users);
        return data;
    }

    private static Map<String, Object> day(Store store, WorkStore work, WorkStore.Day day) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dayName", day.dayName);
        data.put("dayAddress", day.dayAddress);
        data.put("startTime", work.at(day.startIn));
        data.put("endTime", work.at(day.startIn + day.length));
        data.put("remindTime", day.remindTime);
        data.put("repeatTime", day.repeatTime);
        data.put("remark", day.remark);
        data.put("createUser", day.createUser);
        List<Map<String, Object>> users = new ArrayList<>();
        for (String member : day.members) {
            users.add(member(store, member));
        }
        data.put("dayUsers", users);
        List<Map<String, Object>> files = new ArrayList<>();
        for (String fileId : day.files) {
            WorkStore.StoredFile file = work.file(fileId);
            if (file != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fileId", file.fileId);
                row.put("fileName", file.fileName);
                files.add(row);
            }
        }
        data.put("dayFiles", files);
        return data;
    }

    private static Map<String, Object> member(Store store, String userId) {
        Store.User user = store.user(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("true_name", user == null ? userId : user.nickName);
        return row;
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
