/*
 * Exercises the long-press menu on a chat row between u1001 and peer u1002: copy, recall, delete
 * and forward, plus the rule that hides recall for an older message. Each test resets the server,
 * befriends the two users and connects a second device for u1002, whose received frames show what
 * reached the peer. Deletions are checked against the server's message list and conversation
 * summaries through the two lookup helpers.
 */
package dorletec.com.immodule.fragment;

import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonObject;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.SingleSendChooseActivity;
import dorletec.com.immodule.bean.ChatMessageBean;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import standin.ChatApi;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
    private OtherDevice lisi;

    @Before
    public void otherUser() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
    }

    /**
     * Sends each text in turn and waits until it is listed with send state 1 before sending the
     * next, so messages land in argument order and all are confirmed; returns the same chat for
     * chaining.
     */
    private static Chats sent(Chats chat, String... texts) throws Exception {
        for (String text : texts) {
            chat.send(text);
            Chats.waitUntil(() -> chat.indexOf(text) >= 0 && chat.messages().get(chat.indexOf(text)).getSendState() == 1);
        }
        return chat;
    }

    @Test
    public void copyRecallAndDeleteFromTheLongPressMenu() throws Exception {
        Chats chat = sent(Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四"), "第一句", "第二句");

        Chats.longPress(chat.row(chat.indexOf("第二句")).findViewById(R.id.rl_content));
        // For an own, just-sent message the menu lists these four entries in exactly this order:
        // forward, delete, recall, copy.
        assertEquals(Arrays.asList("转发", "删除", "撤回", "复制"), Chats.menu());
        Chats.choose("复制");
        ClipboardManager clipboard = (ClipboardManager) chat.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's text as the first item of the primary clip.
        assertEquals("第二句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Chats.longPress(chat.row(chat.indexOf("第二句")).findViewById(R.id.rl_content));
        Chats.choose("撤回");
        // Recall swaps the row for a centred notice, and within 20 s the peer must get a frame
        // with code "22", optType 2 and the sender id u1001 in groupId.
        Chats.waitUntil(() -> chat.indexOf("你撤回了一条消息") >= 0);
        assertEquals(ChatMessageBean.MSG_TYPE_CENTER_TEXT, chat.messages().get(chat.indexOf("你撤回了一条消息")).getMsgType());
        JsonObject receipt = lisi.await("22", "\"optType\":\"2\"", 20000);
        assertNotNull(receipt);
        assertEquals("u1001", receipt.get("groupId").getAsString());

        // The id is read before deleting because the row is gone afterwards; local removal is
        // checked at once, while the server side is polled.
        int first = chat.indexOf("第一句");
        String firstId = chat.messages().get(first).getMsgId();
        Chats.longPress(chat.row(first).findViewById(R.id.rl_content));
        Chats.choose("删除");
        assertEquals(-1, chat.indexOf("第一句"));
        Chats.waitUntil(() -> deletedOnServer(firstId));
        assertTrue(deletedOnServer(firstId));
    }

    @Test
    public void deletingTheNewestMessageLeavesTheOneBeforeAsTheConversationsLast() throws Exception {
        Chats chat = sent(Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四"), "第一句", "第二句");

        Chats.longPress(chat.row(chat.indexOf("第二句")).findViewById(R.id.rl_content));
        Chats.choose("删除");
        Chats.waitUntil(() -> "第一句".equals(lastOnServer()));
        assertEquals("第一句", lastOnServer());
        assertEquals("第一句", CmeIM.getConversation("u1002").getLastMsg());
    }

    /**
     * Scans u1001's server conversations for the one whose target is u1002 and returns its
     * lastMsg, or null when there is none.
     */
    private static Object lastOnServer() {
        for (Map<String, Object> conversation : StandIn.socket().conversations.get("u1001")) {
            if ("u1002".equals(conversation.get("targetId"))) {
                return conversation.get("lastMsg");
            }
        }
        return null;
    }

    /**
     * Matches the server message whose msgGroupId equals the local message id and reports whether
     * it is hidden for u1001; an unknown id gives false, which keeps the poll above waiting.
     */
    private static boolean deletedOnServer(String msgId) {
        for (ChatApi.Message m : ChatApi.MESSAGES) {
            if (m.msgGroupId.equals(msgId)) {
                return m.deletedFor.contains("u1001");
            }
        }
        return false;
    }

    @Test
    public void aMessageOlderThanTwoMinutesCannotBeRecalled() throws Exception {
        ChatApi.Message old = new ChatApi.Message();
        old.id = "old1";
        old.msgGroupId = "old-message";
        old.contentType = "1";
        old.content = "三分钟前";
        old.createId = "u1001";
        old.to = "u1002";
        // The message is dated 180000 ms, three minutes, before now and put straight into the
        // server list before sign-in, so it loads as history; its menu must lack recall.
        old.createTime = System.currentTimeMillis() - 180_000;
        ChatApi.MESSAGES.add(old);
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");
        Chats.waitUntil(() -> chat.indexOf("三分钟前") >= 0);

        Chats.longPress(chat.row(chat.indexOf("三分钟前")).findViewById(R.id.rl_content));
        assertFalse(Chats.menu().contains("撤回"));
    }

    @Test
    public void forwardOpensTheChooserWithTheMessage() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = sent(Chats.open(host, "3", "u1002", "李四"), "转给别人");

        Chats.longPress(chat.row(chat.indexOf("转给别人")).findViewById(R.id.rl_content));
        Chats.choose("转发");
        SingleSendChooseActivity chooser = host.waitFor(SingleSendChooseActivity.class, 20000);
        assertNotNull(chooser);
        // The chooser receives the whole message bean as a serializable extra, so its content can
        // be compared with the text that was sent.
        ChatMessageBean forwarded = (ChatMessageBean) chooser.getIntent().getSerializableExtra(SingleSendChooseActivity.SEND_CONTONT);
        assertEquals("转给别人", forwarded.getContent());
    }
}
