package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * Group endpoints: creating a group, its details and members, adding, removing and inviting
 * members, joining by QR code, quitting, renaming, the invitation switch, handing the group to
 * another member, each member's settings, and the notices (H5 interface). Every change is told to
 * the members over the IM socket as a notice in the group chat (ChatApi.sendToGroup: cmd 6, content
 * type 0), which also brings the group's conversation and its name to them; an invitation waiting
 * for the owner's consent goes to the group chat the same way (content type 9).
 */
final class GroupApi {
    private static final String[] PROJECTS = {"/cme-sso-app", "/cms-sso-app"};
    private static final int NOTICE_PAGE = 20;

    private GroupApi() {
    }

    private interface UserEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me) throws Exception;
    }

    private interface GroupEndpoint {
        Object answer(HttpStandIn.Request r, Store.User me, Store.Group group) throws Exception;
    }

    private static void on(HttpStandIn http, String path, UserEndpoint endpoint) {
        for (String project : PROJECTS) {
            http.on(project + path, r -> r.user == null ? fail("登录已失效") : endpoint.answer(r, r.user));
        }
    }

    /** An endpoint about the group of parameter groupId, for its members only. */
    private static void onGroup(HttpStandIn http, Store store, String path, GroupEndpoint endpoint) {
        on(http, path, (r, me) -> {
            Store.Group group = group(store, r.param("groupId"));
            if (group == null) {
                return fail("群不存在");
            }
            return group.members.contains(me.id) ? endpoint.answer(r, me, group) : fail("您已不在该群");
        });
    }

    /** The H5 interface is reached by its own address or behind the project name. */
    private static void onH5(HttpStandIn http, Store store, String path, GroupEndpoint endpoint) {
        onGroup(http, store, path, endpoint);
        http.on(path, r -> {
            Store.Group group = group(store, r.param("groupId"));
            if (r.user == null || group == null || !group.members.contains(r.user.id)) {
                return fail(r.user == null ? "登录已失效" : "您已不在该群");
            }
            return endpoint.answer(r, r.user, group);
        });
    }

    static void register(HttpStandIn http, Store store) {
        GroupData data = store.groupData;

        on(http, "/group/create-group-info", (r, me) -> {
            List<String> invited = ids(r.param("memberIds"));
            invited.remove(me.id);
            if (invited.isEmpty()) {
                return fail("请选择群成员");
            }
            Store.Group group = new Store.Group();
            group.id = "g" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            group.ownerId = me.id;
            group.members.add(me.id);
            group.members.addAll(invited);
            List<String> names = new ArrayList<>();
            for (String id : group.members) {
                names.add(nick(store, id));
            }
            group.name = String.join("、", names);
            store.groups.add(group);
            data.detail(group.id);
            tell(store, group, me.id, "\"" + me.nickName + "\"邀请" + quoted(store, invited) + "加入了群聊");
            return ok(brief(group));
        });

        // to members with their own member row; to others (joining by a QR code) without
        on(http, "/group/query-group-details", (r, me) -> {
            Store.Group group = group(store, r.param("groupId"));
            if (group == null) {
                Map<String, Object> gone = fail("群不存在");
                gone.put("code", "10011");
                return gone;
            }
            return ok(details(store, group, me.id));
        });

        onGroup(http, store, "/group/get-group-member-list", (r, me, group) -> ok(memberRows(store, group)));

        onGroup(http, store, "/group/add-group-member-info", (r, me, group) -> {
            if (!me.id.equals(group.ownerId) && "3".equals(data.detail(group.id).inviteSwitch)) {
                return fail("群主已开启进群验证，请发送邀请");
            }
            List<String> added = join(store, group, ids(r.param("memberIds")));
            if (added.isEmpty()) {
                return fail("所选成员已在群中");
            }
            tell(store, group, me.id, "\"" + me.nickName + "\"邀请" + quoted(store, added) + "加入了群聊");
            return ok(null);
        });

        onGroup(http, store, "/group/quit-group-member-info", (r, me, group) -> {
            if (!me.id.equals(group.ownerId)) {
                return fail("只有群主可以移除成员");
            }
            List<String> removed = new ArrayList<>();
            for (String id : ids(r.param("memberIds"))) {
                if (!id.equals(me.id) && group.members.contains(id)) {
                    removed.add(id);
                }
            }
            if (removed.isEmpty()) {
                return fail("所选成员不在群中");
            }
            // the removed members are told too
            tell(store, group, me.id, "\"" + me.nickName + "\"将" + quoted(store, removed) + "移出了群聊");
            group.members.removeAll(removed);
            return ok(null);
        });

        onGroup(http, store, "/group/quit-group-info", (r, me, group) -> {
            group.members.remove(me.id);
            if (group.members.isEmpty()) {
                store.groups.remove(group);
                return ok(null);
            }
            if (me.id.equals(group.ownerId)) {
                group.ownerId = group.members.get(0);
            }
            tell(store, group, me.id, "\"" + me.nickName + "\"退出了群聊");
            return ok(null);
        });

        on(http, "/group/sweep-code-add-group", (r, me) -> {
            Store.Group group = group(store, r.param("groupId"));
            if (group == null) {
                return fail("群不存在");
            }
            if (group.members.contains(me.id)) {
                return ok(null);
            }
            if ("3".equals(data.detail(group.id).inviteSwitch)) {
                return fail("群主已开启进群验证，只能通过邀请进群");
            }
            join(store, group, Arrays.asList(me.id));
            tell(store, group, me.id, "\"" + me.nickName + "\"通过扫描二维码加入了群聊");
            return ok(null);
        });

        onGroup(http, store, "/group/set-group-info", (r, me, group) -> {
            GroupData.Detail detail = data.detail(group.id);
            String inviteSwitch = r.param("inviteSwitch");
            if (!inviteSwitch.isEmpty() && !inviteSwitch.equals(detail.inviteSwitch)) {
                if (!me.id.equals(group.ownerId)) {
                    return fail("只有群主可以修改群设置");
                }
                detail.inviteSwitch = inviteSwitch;
            }
            // an empty announcement leaves the notice as it is (a rename sends none)
            if (!r.param("announcement").isEmpty()) {
                detail.announcement = r.param("announcement");
            }
            String name = r.param("name");
            if (!name.isEmpty() && !name.equals(group.name)) {
                group.name = name;
                tell(store, group, me.id, "\"" + me.nickName + "\"修改群名为\"" + name + "\"");
            }
            detail.modifyTime = System.currentTimeMillis();
            return ok(brief(group));
        });

        onGroup(http, store, "/group/set-group-member-info", (r, me, group) -> {
            GroupData.MemberSetting setting = data.setting(group.id, me.id);
            if (r.params.containsKey("nickName") && !r.param("nickName").isEmpty()) {
                setting.nickName = r.param("nickName");
            }
            if (!r.param("disturbed").isEmpty()) {
                setting.disturbed = "1".equals(r.param("disturbed"));
            }
            if (!r.param("circleFiles").isEmpty()) {
                setting.circleFiles = "1".equals(r.param("circleFiles"));
            }
            return ok(null);
        });

        onGroup(http, store, "/group/send-group-invite", (r, me, group) -> {
            List<String> invited = ids(r.param("memberIds"));
            invited.removeAll(group.members);
            if (invited.isEmpty()) {
                return fail("所选成员已在群中");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("content", "\"" + me.nickName + "\"想邀请" + invited.size() + "位朋友加入群聊");
            List<Map<String, Object>> people = new ArrayList<>();
            for (String id : invited) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("id", id);
                person.put("name", nick(store, id));
                person.put("photo", avatar(store, id));
                people.add(person);
            }
            content.put("members", people);
            content.put("confirm", false);
            content.put("group_id", group.id);
            content.put("user_name", me.nickName);
            content.put("user_photo", me.avatar);
            content.put("note", r.param("note"));
            ChatApi.sendToGroup(me.id, group.id, 9, new Gson().toJson(content));
            return ok(null);
        });

        onGroup(http, store, "/group/agree-group-invite", (r, me, group) -> {
            if (!me.id.equals(group.ownerId)) {
                return fail("只有群主可以确认邀请");
            }
            ChatApi.Message invitation = null;
            for (ChatApi.Message m : ChatApi.MESSAGES) {
                if (m.id.equals(r.param("msgId")) && m.group && m.to.equals(group.id) && "9".equals(m.contentType)) {
                    invitation = m;
                }
            }
            JsonObject content = invitation == null ? null : JsonParser.parseString(invitation.content).getAsJsonObject();
            if (content == null || content.get("confirm").getAsBoolean()) {
                return fail("邀请已处理");
            }
            content.addProperty("confirm", true);
            invitation.content = content.toString();
            List<String> added = join(store, group, ids(r.param("memberIds")));
            if (!added.isEmpty()) {
                tell(store, group, invitation.createId,
                        "\"" + nick(store, invitation.createId) + "\"邀请" + quoted(store, added) + "加入了群聊");
            }
            return ok(null);
        });

        onGroup(http, store, "/group/group-master-transfer", (r, me, group) -> {
            String memberId = r.param("memberId");
            if (!me.id.equals(group.ownerId) || !me.id.equals(r.param("masterId"))) {
                return fail("只有群主可以转让群");
            }
            if (!group.members.contains(memberId) || memberId.equals(me.id)) {
                return fail("请选择其他群成员");
            }
            group.ownerId = memberId;
            tell(store, group, me.id, "\"" + nick(store, memberId) + "\"已成为新群主");
            return ok(null);
        });

        onH5(http, store, "/AppInterface/V_AppNotice.GetNoticeList.ax", (r, me, group) -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = data.notices.size() - 1; i >= 0; i--) {
                GroupData.Notice notice = data.notices.get(i);
                if (notice.groupId.equals(group.id)) {
                    all.add(noticeRow(store, notice));
                }
            }
            int page = Math.max(0, number(r.param("pageIndex")));
            int from = Math.min(all.size(), page * NOTICE_PAGE);
            // the list goes out as text holding the JSON array
            return ok(new Gson().toJson(all.subList(from, Math.min(all.size(), from + NOTICE_PAGE))));
        });
        onH5(http, store, "/AppInterface/V_AppNotice.AddNotice.ax", (r, me, group) -> {
            if (r.param("content").trim().isEmpty()) {
                return fail("请填写公告内容");
            }
            GroupData.Notice notice = new GroupData.Notice();
            notice.id = UUID.randomUUID().toString().replace("-", "");
            notice.groupId = group.id;
            notice.userId = me.id;
            notice.content = r.param("content");
            notice.time = System.currentTimeMillis() / 1000;
            data.notices.add(notice);
            data.detail(group.id).announcement = notice.content;
            return ok(null);
        });
        onH5(http, store, "/AppInterface/V_AppNotice.EidtNotice.ax", (r, me, group) -> {
            GroupData.Notice notice = data.notice(r.param("noticeId"));
            if (notice == null || !notice.groupId.equals(group.id)) {
                return fail("公告不存在");
            }
            if (!me.id.equals(notice.userId) && !me.id.equals(group.ownerId)) {
                return fail("只有群主或发布者可以修改公告");
            }
            notice.content = r.param("content");
            data.detail(group.id).announcement = latestNotice(data, group.id);
            return ok(null);
        });
        onH5(http, store, "/AppInterface/V_AppNotice.DelNotice.ax", (r, me, group) -> {
            GroupData.Notice notice = data.notice(r.param("noticeId"));
            if (notice == null || !notice.groupId.equals(group.id)) {
                return fail("公告不存在");
            }
            if (!me.id.equals(notice.userId) && !me.id.equals(group.ownerId)) {
                return fail("只有群主或发布者可以删除公告");
            }
            data.notices.remove(notice);
            data.detail(group.id).announcement = latestNotice(data, group.id);
            return ok(null);
        });
    }

    static Store.Group group(Store store, String id) {
        for (Store.Group group : store.groups) {
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Adds the accounts that are not members yet; the ones added. */
    private static List<String> join(Store store, Store.Group group, List<String> ids) {
        List<String> added = new ArrayList<>();
        for (String id : ids) {
            if (store.user(id) != null && !group.members.contains(id)) {
                group.members.add(id);
                added.add(id);
            }
        }
        return added;
    }

    private static String nick(Store store, String userId) {
        Store.User user = store.user(userId);
        return user == null ? userId : user.nickName;
    }

    private static String avatar(Store store, String userId) {
        Store.User user = store.user(userId);
        return user == null ? null : user.avatar;
    }

    private static String quoted(Store store, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add("\"" + nick(store, id) + "\"");
        }
        return String.join("、", names);
    }

    private static Map<String, Object> brief(Store.Group group) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", group.id);
        row.put("name", group.name);
        row.put("avatar", group.avatar);
        return row;
    }

    private static Map<String, Object> member(Store store, Store.Group group, String userId) {
        Store.User user = store.user(userId);
        GroupData.MemberSetting setting = store.groupData.setting(group.id, userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("circleId", group.id);
        row.put("userId", userId);
        row.put("userNick", setting.nickName.isEmpty() ? nick(store, userId) : setting.nickName);
        row.put("avatar", user == null ? null : user.avatar);
        row.put("isMaster", userId.equals(group.ownerId));
        row.put("disturbed", setting.disturbed);
        return row;
    }

    /** The members, the owner first. */
    private static List<Map<String, Object>> memberRows(Store store, Store.Group group) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(member(store, group, group.ownerId));
        for (String id : group.members) {
            if (!id.equals(group.ownerId)) {
                rows.add(member(store, group, id));
            }
        }
        return rows;
    }

    private static Map<String, Object> details(Store store, Store.Group group, String userId) {
        GroupData.Detail detail = store.groupData.detail(group.id);
        Map<String, Object> info = new LinkedHashMap<>(brief(group));
        info.put("announcement", detail.announcement);
        info.put("inviteSwitch", detail.inviteSwitch);
        info.put("qrCode", group.id);
        info.put("createUser", group.ownerId);
        info.put("memberNum", group.members.size());
        info.put("createTime", detail.createTime);
        info.put("modifyTime", detail.modifyTime);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupInfo", info);
        if (group.members.contains(userId)) {
            GroupData.MemberSetting setting = store.groupData.setting(group.id, userId);
            data.put("memberInfo", member(store, group, userId));
            data.put("msgset2", setting.msgset2);
            data.put("msgset3", setting.msgset3);
            data.put("circleFiles", setting.circleFiles);
        }
        data.put("memberList", memberRows(store, group));
        data.put("memberCount", group.members.size());
        return data;
    }

    private static Map<String, Object> noticeRow(Store store, GroupData.Notice notice) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("NoticeId", notice.id);
        row.put("Content", notice.content);
        row.put("NoticeName", nick(store, notice.userId));
        row.put("NoticeUserId", notice.userId);
        row.put("NoticeTime", String.valueOf(notice.time));
        row.put("NoticeHeadImg", avatar(store, notice.userId));
        return row;
    }

    private static String latestNotice(GroupData data, String groupId) {
        for (int i = data.notices.size() - 1; i >= 0; i--) {
            if (data.notices.get(i).groupId.equals(groupId)) {
                return data.notices.get(i).content;
            }
        }
        return "";
    }

    /** A notice in the group chat, sent to every member. */
    private static void tell(Store store, Store.Group group, String actorId, String text) {
        ChatApi.sendToGroup(actorId, group.id, 0, text);
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
