/*
 * Checks the conversation list tab against conversations the server holds for a newly registered
 * account. Setup stores two conversations for a new user, signs in through the login screen, then
 * subscribes this test to the event bus so unread-count events are collected in badge. openTab
 * hosts the fragment in a bare activity and lays its list out so rows exist. The tests then read
 * row texts and pin and delete entries through the long-press dialog.
 */
package dorletec.com.immodule.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.zenvatra.corelib.event.UIEvent;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private AppHost host;
    /**
     * Every unread-count event seen after sign-in, in arrival order; the last entry is the current
     * tab badge.
     */
    private final List<Integer> badge = new ArrayList<>();

    /**
     * EventBus calls this for every UIEvent while the test is registered; only the tab
     * unread-count event is kept.
     */
    @Subscribe
    public void onBadge(UIEvent event) {
        if ("event_update_main_tab_unread_count".equals(event.getEvent())) {
            badge.add(event.getBundle().getInt("unReadCount"));
        }
    }

    /**
     * Builds one conversation record with the field names the server sends; isTop is "0", so
     * neither record starts pinned.
     */
    private static Map<String, Object> conversation(String id, String name, String type, String last, long time, int unread) {
        Map<String, Object> c = new HashMap<>();
        c.put("targetId", id);
        c.put("sessionName", name);
        c.put("sessionType", type);
        c.put("lastMsg", last);
        c.put("createTime", time);
        c.put("unReadNum", unread);
        c.put("isTop", "0");
        return c;
    }

    private Store.User me;

    @Before
    public void logInWithServerConversations() {
        List<Map<String, Object>> list = new ArrayList<>();
        // The one-to-one chat is newer (2000 against 1000) and has 2 unread, the group has 3, so
        // the list should start with the chat and the badge should reach 2 + 3 = 5.
        list.add(conversation("u1002", "李四", "3", "明天见", 2000L, 2));
        list.add(conversation("g1", "项目群", "5", "开会了", 1000L, 3));
        // A random mobile gives each run a new account: with Math.random() at 0.5 the suffix is
        // 10000000 + 44999999 = 54999999, giving 13754999999; the suffix always has 8 digits, from
        // 10000000 to 99999998.
        me = StandIn.store().addUser("137" + (10000000 + (int) (Math.random() * 89999999)), "pass1234");
        StandIn.socket().conversations.put(me.id, list);
        host = new AppHost();
        host.start();
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_account)).setText(me.mobile);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_password)).setText(me.password);
        login.findViewById(com.dorletec.intelligent.loginmodule.R.id.btn_login).performClick();
        host.follow(3000, null);
        // Registering only after sign-in has settled means events posted before this point are not
        // in badge.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // Removes this run's conversations so the shared server state does not carry them into
        // other tests.
        StandIn.socket().conversations.remove(me.id);
    }

    /**
     * commitNow creates the fragment's view before follow lets loading run; the explicit measure
     * and layout on a 1080 by 1920 area makes the RecyclerView create the child rows that
     * getChildAt reads.
     */
    private RecyclerView openTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        host.follow(1000, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads a TextView's text from the child currently laid out at index row.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsServerConversationsWithUnreadAndBadge() {
        RecyclerView list = openTab();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李四", text(list, 0, R.id.item_conversation_title));
        assertEquals("明天见", text(list, 0, R.id.item_conversation_latestMsg));
        assertEquals("2", text(list, 0, R.id.new_msg_number));
        assertEquals("项目群", text(list, 1, R.id.item_conversation_title));
        assertEquals(Integer.valueOf(5), badge.get(badge.size() - 1));
    }

    @Test
    public void pinMovesConversationUpAndDeleteRemovesIt() {
        RecyclerView list = openTab();
        // Long-pressing row 1, the group, opens a dialog whose first entry pins it; the list is
        // laid out again so the reordered rows are rebound before reading them.
        list.getChildAt(1).findViewById(R.id.msg_item_ll).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_content1).performClick();
        host.follow(1000, null);
        list.layout(0, 0, 1080, 1920);
        assertEquals("项目群", text(list, 0, R.id.item_conversation_title));
        assertEquals(true, CmeIM.getConversation("g1").getIsTop());

        // Row 1 is now the one-to-one chat; the dialog's second entry deletes it, and idling the
        // main looper runs the queued removal before the count is checked.
        list.getChildAt(1).findViewById(R.id.msg_item_ll).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_content2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(CmeIM.getConversation("u1002"));
    }
}
