/*
 * Covers group chat behaviour with a second device connected as u1003 on a server cleared before
 * each test. One test plants a group notice and checks that it shows above the chat, then sends
 * text that u1003 receives tagged with the group id. Another types @ to open the member picker and
 * picks the only member; the mention's content must list u1003. A third links one of two new
 * groups to flow f03 and checks that only that group shows the work platform, whose approval page
 * loads for f03. The last seeds five group messages, which a newly signed-in member must see in
 * order.
 */
package dorletec.com.immodule.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ChooseAtMemberActivity;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.widget.textview.ChatTextView;
import dorletec.com.immodule.work.WorkPlatformActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ChatApi;
import standin.GroupData;
import standin.StandIn;
import standin.Store;

import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private OtherDevice wangwu;

    @Before
    public void members() throws Exception {
        Chats.freshServer();
        wangwu = OtherDevice.connect("u1003");
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        wangwu.closeBlocking();
    }

    @Test
    public void textGoesToTheMembersAndTheNoticeShowsOnTop() throws Exception {
        // The notice is added to the store before sign-in so that the chat finds it on opening;
        // its time is in seconds, not milliseconds.
        GroupData.Notice notice = new GroupData.Notice();
        notice.id = "n1";
        notice.groupId = "g2001";
        notice.userId = "u1001";
        notice.content = "周五下午开会";
        notice.time = System.currentTimeMillis() / 1000;
        StandIn.store().groupData.notices.add(notice);

        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "5", "g2001", "销售部");
        // The notice bar appears only after the group data loads, hence the wait before reading
        // its text.
        Chats.waitUntil(() -> chat.activity.findViewById(R.id.view_group_chat_top).getVisibility() == View.VISIBLE);
        assertEquals("周五下午开会", ((TextView) chat.activity.findViewById(R.id.folderTextView)).getText().toString());

        ((EditText) chat.activity.findViewById(R.id.chat_input_et)).setText("大家好");
        chat.activity.findViewById(R.id.tv_send).performClick();
        // The second device must receive the text, and the message must carry the group id g2001.
        JsonObject received = wangwu.await("6", "大家好", 20000);
        assertNotNull(received);
        assertEquals("g2001", received.get("groupId").getAsString());
        // The local copy counts as sent once the last message reports send state 1.
        Chats.waitUntil(() -> chat.messages().get(chat.messages().size() - 1).getSendState() == 1);
        assertEquals(1, chat.messages().get(chat.messages().size() - 1).getSendState());
    }

    @Test
    public void anAtMentionPickedFromTheMembersReachesThem() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "5", "g2001", "销售部");
        EditText input = chat.activity.findViewById(R.id.chat_input_et);
        // Appending @ to the focused input's text triggers the member picker, with no button
        // involved.
        input.requestFocus();
        input.getText().append("@");

        ChooseAtMemberActivity picker = host.waitFor(ChooseAtMemberActivity.class, 20000);
        assertNotNull(picker);
        ListView members = picker.findViewById(R.id.listView_friend);
        // The adapter may still be null right after the picker opens, so it is checked inside the
        // wait. One member is expected: the group's other user.
        Chats.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        // The adapter builds the row directly and its content area is clicked, so no ListView
        // layout is needed.
        View row = members.getAdapter().getView(0, null, members);
        row.findViewById(R.id.ll_content).performClick();
        host.follow(500, null);

        // The picked member's name is inserted into the input before the rest of the text is
        // typed.
        assertTrue(input.getText().toString().contains("王五"));
        input.getText().append("请看一下");
        chat.activity.findViewById(R.id.tv_send).performClick();
        JsonObject received = wangwu.await("6", "请看一下", 20000);
        assertNotNull(received);
        assertEquals("6", received.get("contentType").getAsString());
        // The mention's content is a JSON string parsed into AtMessageContent, and its user id
        // list must include u1003.
        AtMessageContent content = new com.google.gson.Gson().fromJson(received.get("content").getAsString(), AtMessageContent.class);
        assertTrue(content.getUser_ids().contains("u1003"));
    }

    @Test
    public void theGroupChatOfAnApprovalFlowShowsItsWorkPlatformAndAPlainGroupDoesNot() throws Exception {
        Store.User me = SignedIn.newUser("赵六");
        Store.Group travel = SignedIn.newGroup("出差审批群", me.id, "u1003");
        // computeIfAbsent creates the f03 list on first use; only the travel group is linked, and
        // the plain group is left unlinked for comparison.
        StandIn.store().flowGroups.computeIfAbsent("f03", id -> new CopyOnWriteArrayList<>()).add(travel.id);
        Store.Group plain = SignedIn.newGroup("闲聊群", me.id, "u1003");
        AppHost host = Chats.signIn(me.mobile, me.password);

        Chats chat = Chats.open(host, "5", travel.id, travel.name);
        View button = chat.activity.findViewById(R.id.view_work_platform);
        // The work platform button becomes visible after the chat opens, so the host polls for it
        // before clicking.
        host.until(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        WorkPlatformActivity platform = host.waitFor(WorkPlatformActivity.class, 20000);
        assertNotNull(platform);
        assertEquals(View.GONE, platform.findViewById(R.id.tv_scene_work).getVisibility());
        platform.findViewById(R.id.tv_approval).performClick();
        SimpleWebActivity web = host.waitFor(SimpleWebActivity.class, 20000);
        assertNotNull(web);
        WebView view = web.findViewById(com.common.coreuimodule.R.id.webView);
        // The loaded URL is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("flowId=f03"));
        String page = AppHost.page(view);
        assertTrue(page, page.contains("/H5/Flow/V_Apply.do"));
        assertTrue(page, page.contains("赵六"));
        // Backing out of the web page and the platform, then leaving the chat, before the plain
        // group's chat is opened.
        web.onBackPressed();
        host.follow(300, null);
        platform.onBackPressed();
        host.follow(300, null);
        chat.leave();

        Chats other = Chats.open(host, "5", plain.id, plain.name);
        host.answered();
        // The plain group, with no flow linked, keeps the button hidden.
        assertEquals(View.GONE, other.activity.findViewById(R.id.view_work_platform).getVisibility());
    }

    @Test
    public void aNewMemberOpeningTheChatInAFreshAppSeesTheServersHistoryAtOnce() throws Exception {
        Store.User me = SignedIn.newUser("钱七");
        Store.Group team = SignedIn.newGroup("项目组", "u1003", me.id);
        // The history starts ten minutes back and has messages one second apart: gh1 at start+1000
        // through gh5 at start+5000, so the oldest comes first.
        long start = System.currentTimeMillis() - 600_000;
        for (int i = 1; i <= 5; i++) {
            ChatApi.Message m = new ChatApi.Message();
            m.id = "gh" + i;
            m.msgGroupId = "grouphistory" + i;
            m.contentType = "1";
            m.content = "早先的消息" + i;
            m.createId = "u1003";
            m.to = team.id;
            // group true with to set to the team id marks each message as the group's, sent by
            // u1003.
            m.group = true;
            m.createTime = start + i * 1000L;
            ChatApi.MESSAGES.add(m);
        }

        Chats chat = Chats.open(Chats.signIn(me.mobile, me.password), "5", team.id, team.name);
        // The history loads from the server after the chat opens; row 0 must be the oldest message
        // and row 4 the newest.
        Chats.waitUntil(() -> chat.messages().size() == 5);
        assertEquals(5, chat.messages().size());
        assertEquals("早先的消息1", ((ChatTextView) chat.row(0).findViewById(R.id.tv_text_content)).getText().toString());
        assertEquals("早先的消息5", ((ChatTextView) chat.row(4).findViewById(R.id.tv_text_content)).getText().toString());
    }
}
