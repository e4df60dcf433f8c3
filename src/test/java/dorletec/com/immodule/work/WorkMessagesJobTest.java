/*
 * Each test has the back office post a work message into a group chat, signs in as one member,
 * finds the row of the last message of that content type, and checks its texts and which of its
 * two buttons show. Every page a button opens is loaded through the platform's GoToApp address,
 * which carries the current session and the target url. The tests compare that address with the
 * WebView's last loaded url. Which button shows depends on the member and on the message's state,
 * and Chats.quit runs after each test whatever its outcome.
 */
package dorletec.com.immodule.work;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ChatApi;
import standin.StandIn;
import standin.Store;
import standin.ToolsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The work platform's messages in a group chat: notes, to-do notices and scene work nodes. */
@RunWith(RobolectricTestRunner.class)
public class WorkMessagesJobTest {
    /**
     * This base prefixes both the note's relative path and the GoToApp page, so expected addresses
     * are built from it.
     */
    private static final String H5 = "http://127.0.0.1:" + StandIn.HTTP_PORT;

    @After
    public void close() {
        Chats.quit();
    }

    @Test
    public void aNoteShowsAndOpensItsPage() throws Exception {
        Store.User author = SignedIn.newUser("记录人");
        Store.User me = SignedIn.newUser("组员");
        Store.Group group = SignedIn.newGroup("周会群", author.id, me.id);
        // The note's path is relative, and the opened page must put it on the H5 base before
        // wrapping it in GoToApp.
        ToolsApi.postNote(author.id, group.id, "会议纪要", "周一例会：本周完成季度盘点", "/Note/V_NoteDetail.do?noteId=n1");

        Chats chat = open(me, group);
        View row = row(chat, ChatMessageBean.Type.TYPE_NOTE);
        assertEquals("会议纪要", text(row, R.id.tv_note_type));
        assertEquals("周一例会：本周完成季度盘点", text(row, R.id.tv_note_content));
        row.findViewById(R.id.tv_look_detail).performClick();
        SimpleWebActivity page = chat.host.waitFor(SimpleWebActivity.class, 20000);
        assertEquals(goToApp(H5 + "/Note/V_NoteDetail.do?noteId=n1"), loaded(page));
        assertEquals("会议纪要", text(page.getWindow().getDecorView(), com.common.coreuimodule.R.id.tv_title_center));
    }

    @Test
    public void aToDoNoticeShowsItsReceiverTheDealThatOpensItsPage() throws Exception {
        Store.User initiator = SignedIn.newUser("申请人");
        Store.User receiver = SignedIn.newUser("审批人");
        Store.Group group = SignedIn.newGroup("审批群", initiator.id, receiver.id);
        // postPending returns the posted message, whose dealurl and id make up the expected
        // address.
        ChatApi.Message notice = ToolsApi.postPending("f01", initiator.id, group.id, "申请人的请假申请待审批", receiver.id);

        Chats chat = open(receiver, group);
        View row = row(chat, ChatMessageBean.Type.TYPE_WORK_PENDING);
        assertEquals("流程审批", text(row, R.id.tv_note_type));
        assertEquals("申请人的请假申请待审批", text(row, R.id.tv_note_content));
        // Only the receiver named in the notice gets the deal button, 办理.
        assertEquals(Arrays.asList("办理"), buttons(row));
        row.findViewById(R.id.tv_done).performClick();
        SimpleWebActivity page = chat.host.waitFor(SimpleWebActivity.class, 20000);
        // The receiver's deal page gets the message id appended as msgId; the other member's
        // details page in the later test opens the deal url without it.
        assertEquals(goToApp(dealUrl(notice) + "&msgId=" + notice.id), loaded(page));
        assertEquals("流程审批", text(page.getWindow().getDecorView(), com.common.coreuimodule.R.id.tv_title_center));
    }

    @Test
    public void aToDoNoticeWithoutReceiversShowsItsDetails() throws Exception {
        Store.User initiator = SignedIn.newUser("申请人");
        Store.User me = SignedIn.newUser("组员");
        Store.Group group = SignedIn.newGroup("用车群", initiator.id, me.id);
        // Sent directly as type 16 with no receiver in the JSON, unlike postPending, so only the
        // details button may show.
        ChatApi.sendToGroup(initiator.id, group.id, 16, "{\"content\":\"申请人的用车申请已提交\",\"status\":0,\"beginUserId\":\"" + initiator.id + "\"}");

        Chats chat = open(me, group);
        View row = row(chat, ChatMessageBean.Type.TYPE_WORK_PENDING);
        assertEquals("申请人的用车申请已提交", text(row, R.id.tv_note_content));
        assertEquals(Arrays.asList("查看详情"), buttons(row));
    }

    @Test
    public void anotherMemberSeesTheDetailsOfAToDoNoticeAndOfAWorkNode() throws Exception {
        Store.User initiator = SignedIn.newUser("申请人");
        Store.User doer = SignedIn.newUser("办理人");
        Store.User me = SignedIn.newUser("组员");
        Store.Group group = SignedIn.newGroup("巡检群", initiator.id, doer.id, me.id);
        ChatApi.Message notice = ToolsApi.postPending("f02", initiator.id, group.id, "申请人的报销申请待审批", doer.id);
        // The node is posted for the doer, so this member, who is neither initiator nor doer, must
        // see only details on both messages.
        workNode(group, initiator, doer);

        Chats chat = open(me, group);
        View node = row(chat, ChatMessageBean.Type.TYPE_WORK_MESSAGE);
        assertEquals("消防检查", text(node, R.id.tv_note_type));
        assertEquals("请检查仓库消防设施", text(node, R.id.tv_note_content));
        assertEquals(Arrays.asList("查看详情"), buttons(node));
        View row = row(chat, ChatMessageBean.Type.TYPE_WORK_PENDING);
        assertEquals(Arrays.asList("查看详情"), buttons(row));
        row.findViewById(R.id.tv_look_detail).performClick();
        SimpleWebActivity page = chat.host.waitFor(SimpleWebActivity.class, 20000);
        assertEquals(goToApp(dealUrl(notice)), loaded(page));
    }

    @Test
    public void aNodeUserCompletesAWorkNodeOnceAndEveryMemberSeesItDone() throws Exception {
        Store.User creator = SignedIn.newUser("场景负责人");
        Store.User doer = SignedIn.newUser("巡检员");
        Store.User other = SignedIn.newUser("组员");
        Store.Group group = SignedIn.newGroup("巡检群", creator.id, doer.id, other.id);
        ChatApi.Message node = workNode(group, creator, doer);

        Chats chat = open(doer, group);
        View row = row(chat, ChatMessageBean.Type.TYPE_WORK_MESSAGE);
        // The doer sees only the complete button, 完成, while the node is still open.
        assertEquals(Arrays.asList("完成"), buttons(row));
        // a quick second tap opens the node's page twice
        row.findViewById(R.id.tv_done).performClick();
        row.findViewById(R.id.tv_done).performClick();
        // The page from the first tap comes up first, and the page from the second tap then
        // becomes current above it.
        WorkWorkDoneActivity first = chat.host.waitFor(WorkWorkDoneActivity.class, 20000);
        chat.host.until(() -> chat.host.current() != first);
        WorkWorkDoneActivity second = (WorkWorkDoneActivity) chat.host.current();
        // The node page address carries the scene id, node n1, work w1 and the posted node's
        // message group id.
        assertEquals(goToApp(H5 + "/H5/Scene/V_WorkNode.do?flowId=s-" + group.id + "&nodeId=n1&workId=w1&msgGroupId=" + node.msgGroupId),
                loaded(second));
        ((EditText) second.findViewById(R.id.et_instruction)).setText("灭火器已更换");
        // Completing with a remark closes the top page and returns to the first one.
        second.findViewById(R.id.tv_done).performClick();
        chat.host.until(() -> chat.host.current() == first);
        // Picks the first stored node whose circle_id is this group; get() throws if there is
        // none.
        assertEquals("1", StandIn.store().workNodes.stream().filter(n -> n.get("circle_id").equals(group.id)).findFirst().get().get("done"));

        // The first page is stale: completing again must be refused with a toast, and the page
        // must stay open.
        first.findViewById(R.id.tv_done).performClick();
        chat.host.until(() -> "该环节已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(first, chat.host.current());
        first.findViewById(com.common.coreuimodule.R.id.iv_title_left).performClick();
        // Back in the chat, the row must update in place: the remark shows, and the button
        // switches to details.
        chat.host.until(() -> chat.host.current() == chat.activity && remark(chat).equals("备注：灭火器已更换"));
        assertEquals(Arrays.asList("查看详情"), buttons(row(chat, ChatMessageBean.Type.TYPE_WORK_MESSAGE)));

        // the other member's phone finds it done in the chat's history
        OtherDevice phone = OtherDevice.connect(other.id);
        // Another device asks for one page of the group's history with page size 1, and the single
        // message returned is expected to be the node. Its content is itself a JSON string and is
        // parsed a second time.
        try {
            JsonObject history = new JsonObject();
            history.addProperty("group_id", group.id);
            history.addProperty("page_size", 1);
            phone.send("13", history);
            JsonObject page = phone.await("14", null, 20000);
            JsonObject content = JsonParser.parseString(page.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString()).getAsJsonObject();
            assertFalse(content.get("doing").getAsBoolean());
            assertEquals("灭火器已更换", content.get("remark").getAsString());
        } finally {
            // Closed in finally, so a failed assertion still closes the other device's connection.
            phone.closeBlocking();
        }
    }

    /** The back office posts a node of a scene's work into the group chat (the group is the scene's), for the doer. */
    private static ChatApi.Message workNode(Store.Group group, Store.User creator, Store.User doer) {
        // The scene id derives from the group, so a group g7 gives s-g7. The scene lists every
        // group member and is tied to this group alone before node n1 of work w1 is posted.
        String sceneId = "s-" + group.id;
        Map<String, String> scene = new LinkedHashMap<>();
        scene.put("flow_id", sceneId);
        scene.put("flow_name", "仓库巡检");
        scene.put("creator", creator.id);
        scene.put("members", String.join(",", group.members));
        StandIn.store().sceneFlows.add(scene);
        StandIn.store().flowGroups.put(sceneId, new ArrayList<>(Arrays.asList(group.id)));
        return ToolsApi.postWorkNode(sceneId, "w1", "n1", group.id, "消防检查", "请检查仓库消防设施", doer.id);
    }

    private static String dealUrl(ChatApi.Message notice) {
        // dealurl sits inside the message's content, which is a JSON string.
        return JsonParser.parseString(notice.content).getAsJsonObject().get("dealurl").getAsString();
    }

    private static Chats open(Store.User user, Store.Group group) throws Exception {
        // Each call signs in afresh as the given user before opening the group's chat by its id
        // and name.
        return Chats.open(Chats.signIn(user.mobile, user.password), "5", group.id, group.name);
    }

    /** The row of the last message of the content type, as the list shows it. */
    private static View row(Chats chat, int type) throws Exception {
        chat.lastOfType(type);
        // shownRow takes the list index of the last message of that type, so an earlier message of
        // the same type is never picked.
        return chat.shownRow(chat.lastIndexOfType(type));
    }

    /** The remark that the work node's row shows, if any. */
    private static String remark(Chats chat) {
        // A negative index means no work node is shown yet, and that yields an empty remark, as
        // does a missing or hidden remark view; the caller's wait then just keeps polling.
        int index = chat.lastIndexOfType(ChatMessageBean.Type.TYPE_WORK_MESSAGE);
        TextView remark = index < 0 ? null : chat.shownRow(index).findViewById(R.id.tv_work_remark);
        return remark != null && remark.getVisibility() == View.VISIBLE ? remark.getText().toString().trim() : "";
    }

    /** The labels of the row's buttons that show. */
    private static List<String> buttons(View row) {
        List<String> shown = new ArrayList<>();
        // Checked in a fixed order, details then done, so the result equals an expected list only
        // in that order.
        for (int id : new int[]{R.id.tv_look_detail, R.id.tv_done}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(text(row, id));
            }
        }
        return shown;
    }

    /** The address of the work platform's page that opens the H5 page with the user's session. */
    private static String goToApp(String page) {
        // The session is read at call time, and the target url is appended as is, without
        // encoding.
        return H5 + "/H5/V_GoToApp.do?token=" + CoreLib.getSession() + "&url=" + page;
    }

    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(com.common.coreuimodule.R.id.webView)).getLastLoadedUrl();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
