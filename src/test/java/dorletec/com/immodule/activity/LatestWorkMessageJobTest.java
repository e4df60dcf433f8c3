/*
 * Checks the latest work message screen. After a single-chat message from u1002 and a group
 * message in g2001 arrive, the screen must list both conversations. Long-press menus then pin the
 * single chat and delete the group chat, and tapping the one remaining row opens its chat. Before
 * each test the store befriends u1001 and u1002 and two other devices connect; after each test
 * they close. The text and row helpers find rows by their work type label.
 */
package dorletec.com.immodule.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LatestWorkMessageJobTest {
    private OtherDevice lisi;
    private OtherDevice wangwu;

    @Before
    public void otherUsers() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
        wangwu = OtherDevice.connect("u1003");
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
        wangwu.closeBlocking();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Measuring and laying out at a fixed 1080 by 1920 size creates the child views; without a
        // layout pass, getChildAt has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // An index with no laid-out child gives an empty string instead of throwing.
        return list.getChildAt(row) == null ? "" : ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns the first adapter position whose type label equals type, or fails the test. The
     * position is then used as a child index, which matches only while every row is laid out from
     * the top.
     */
    private static int row(RecyclerView list, String type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (type.equals(text(list, i, R.id.tv_work_type))) {
                return i;
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void listsEveryChatOpensItAndPinsAndDeletes() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        lisi.sendSingle("u1001", 1, "单聊消息");
        JsonObject group = new JsonObject();
        group.addProperty("send_id", "u1003");
        group.addProperty("group_id", "g2001");
        group.addProperty("content", "群里的消息");
        group.addProperty("content_type", "1");
        // nanoTime gives each run's group message its own msg_id.
        group.addProperty("msg_id", "g" + System.nanoTime());
        wangwu.send("5", group);
        // Both conversations must exist locally before the screen opens, or the list could start
        // with fewer than two rows.
        Chats.waitUntil(() -> CmeIM.getConversation("u1002") != null && CmeIM.getConversation("g2001") != null);

        ARouterUtils.getIMARouter().goLatestWorkMessageActivity();
        LatestWorkMessageActivity latest = host.waitFor(LatestWorkMessageActivity.class, 20000);
        RecyclerView list = latest.findViewById(R.id.recyclerView);
        Chats.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        int single = row(list, "单聊");
        int groupRow = row(list, "群聊");
        assertEquals("群里的消息", text(list, groupRow, R.id.tv_work_content));
        assertEquals("单聊消息", text(list, single, R.id.tv_work_content));

        list.getChildAt(single).performLongClick();
        Chats.choose("置顶");
        // Row positions are looked up again after pinning, because the pinned row may move.
        Chats.waitUntil(() -> list.getChildAt(row(list, "单聊")).findViewById(R.id.msg_item_ll).isSelected());
        assertTrue(CmeIM.getConversation("u1002").getIsTop());
        list.getChildAt(row(list, "单聊")).performLongClick();
        // Once the chat is pinned, the first menu entry must be the unpin choice.
        assertEquals("取消置顶", Chats.menu().get(0));
        // Closes the menu so the next long press opens a new dialog, rather than reusing this one.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        list.getChildAt(row(list, "群聊")).performLongClick();
        Chats.choose("删除");
        Chats.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Deleting from the list also removes the group conversation from CmeIM.
        assertNull(CmeIM.getConversation("g2001"));

        // With the group chat deleted, child 0 is the single chat with u1002.
        list.getChildAt(0).performClick();
        Chats chat = Chats.open(host);
        assertEquals("u1002", chat.activity.getIntent().getStringExtra(ConversationActivity.CONVERSATION_ID));
        assertEquals("3", chat.activity.getIntent().getStringExtra(ConversationActivity.CONVERSATION_TYPE));
        assertNotNull(chat.fragment);
    }
}
