/*
 * Exercises the conversation list under Robolectric by hosting MessageFragment in a bare
 * FragmentActivity while two other devices, u1002 and u1003, send messages to the signed-in user
 * u1001. The tests check several things. Rows must be ordered by latest message, with per-row
 * unread counts. The total posted on EventBus must serve as the main tab's unread badge. A row
 * must open its chat. A draft left in a chat must show in the list with a tip and come back
 * exactly as typed. onBadge records badge events while the test instance is registered, and @After
 * tears down the hosting activity, the app and both devices.
 */
package dorletec.com.immodule.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvatra.corelib.event.UIEvent;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ConversationActivity;
import intelligent.dorletec.com.host.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ConversationListJobTest {
    /**
     * Badge totals in the order they arrive; the last entry is the current total.
     */
    private final List<Integer> badge = new ArrayList<>();
    private OtherDevice lisi;
    private OtherDevice wangwu;

    /**
     * Only events named event_update_main_tab_unread_count are kept, and the total is read from
     * the bundle's unReadCount.
     */
    @Subscribe
    public void onBadge(UIEvent event) {
        if ("event_update_main_tab_unread_count".equals(event.getEvent())) {
            badge.add(event.getBundle().getInt("unReadCount"));
        }
    }

    @Before
    public void otherUsers() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        StandIn.store().befriend("u1001", "u1003");
        lisi = OtherDevice.connect("u1002");
        wangwu = OtherDevice.connect("u1003");
    }

    @After
    public void close() throws Exception {
        if (tab != null) {
            // The hosting activity is moved through pause, stop and destroy before the app quits.
            tab.pause().stop().destroy();
        }
        Chats.quit();
        EventBus.getDefault().unregister(this);
        lisi.closeBlocking();
        wangwu.closeBlocking();
    }

    /**
     * Controller for the FragmentActivity that hosts MessageFragment; it is set by openTab.
     */
    private org.robolectric.android.controller.ActivityController<FragmentActivity> tab;

    /**
     * commitNow attaches the fragment synchronously, so its RecyclerView exists when findViewById
     * runs; the 500 ms follow lets the host process pending work first.
     */
    private RecyclerView openTab(AppHost host) {
        tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = tab.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        host.follow(500, null);
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Lays the list out like ExpressionStoreJobTest.text, but returns "" for a row that does not
     * exist yet, so waitUntil conditions can poll before the list fills.
     */
    private static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row) == null ? "" : ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void newMessagesMoveTheirConversationUpAndCountAndTheListOpensTheChat() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        EventBus.getDefault().register(this);
        RecyclerView list = openTab(host);

        // Each new sender adds a conversation: one row after u1003's message, two after the first
        // message from u1002.
        wangwu.sendSingle("u1001", 1, "王五来了");
        Chats.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        lisi.sendSingle("u1001", 1, "第一条");
        Chats.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        lisi.sendSingle("u1001", 1, "第二条");
        // The second message from u1002 moves that conversation to row 0 and raises its unread
        // count to 2.
        Chats.waitUntil(() -> "第二条".equals(text(list, 0, R.id.item_conversation_latestMsg)) && "2".equals(text(list, 0, R.id.new_msg_number)));
        assertEquals("李四", text(list, 0, R.id.item_conversation_title));
        assertEquals("2", text(list, 0, R.id.new_msg_number));
        assertEquals("王五", text(list, 1, R.id.item_conversation_title));
        assertEquals("1", text(list, 1, R.id.new_msg_number));
        // The badge totals the rows' unread counts: 2 + 1 = 3.
        assertEquals(Integer.valueOf(3), badge.get(badge.size() - 1));

        // A new message from u1003 moves that conversation back to row 0 and raises its unread
        // count from 1 to 2.
        wangwu.sendSingle("u1001", 1, "又来了");
        Chats.waitUntil(() -> "王五".equals(text(list, 0, R.id.item_conversation_title)) && "2".equals(text(list, 0, R.id.new_msg_number)));
        assertEquals("2", text(list, 0, R.id.new_msg_number));

        list.getChildAt(0).findViewById(R.id.msg_item_ll).performClick();
        ConversationActivity chat = host.waitFor(ConversationActivity.class, 20000);
        assertNotNull(chat);
        // Clicking row 0 opens ConversationActivity with that row's conversation id, u1003.
        assertEquals("u1003", chat.getIntent().getStringExtra(ConversationActivity.CONVERSATION_ID));
    }

    @Test
    public void aDraftLeftInTheChatShowsInTheList() throws Exception {
        RecyclerView list = leaveDraft(Chats.signIn("zhangsan", "123456"), "还没写完");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_draft_tip).getVisibility());
        assertEquals("还没写完", text(list, 0, R.id.item_conversation_latestMsg));
    }

    @Test
    public void aDraftWithTwoSpacesShowsAndOpensAsTyped() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        // Two consecutive spaces must survive in the list text and when the draft is restored into
        // the input.
        RecyclerView list = leaveDraft(host, "明天  见");
        assertEquals("明天  见", text(list, 0, R.id.item_conversation_latestMsg));

        list.getChildAt(0).findViewById(R.id.msg_item_ll).performClick();
        // The chat reopened from the row must refill its input with the draft exactly.
        Chats again = Chats.open(host);
        assertEquals("明天  见", ((EditText) again.activity.findViewById(R.id.chat_input_et)).getText().toString());
    }

    /** Opens lisi's conversation from the list, types the draft, leaves, and waits for the draft tip. */
    private RecyclerView leaveDraft(AppHost host, String draft) throws Exception {
        // An incoming message first creates the conversation, so row 0 exists to open.
        lisi.sendSingle("u1001", 1, "在吗");
        RecyclerView list = openTab(host);
        Chats.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        list.getChildAt(0).findViewById(R.id.msg_item_ll).performClick();
        Chats chat = Chats.open(host);
        ((EditText) chat.activity.findViewById(R.id.chat_input_et)).setText(draft);
        // Leaving the chat with text in the input stores the draft; the list updates afterwards,
        // so the helper waits for the draft tip.
        chat.leave();
        Chats.waitUntil(() -> list.getChildAt(0).findViewById(R.id.tv_draft_tip).getVisibility() == View.VISIBLE);
        return list;
    }
}
