/*
 * Exercises pushes from the middleware connection in the message tab. Once the user shows up as
 * connected on the middleware, four pushes are sent: one for another app, one approval, and two
 * to-dos for the same item f-claim. The list must then hold exactly two conversations. The test
 * opens each one, checks the rows, and checks that their buttons open the pushed appurl in a web
 * page. Finishing the to-do removes one message and marks the item done, and a second finish only
 * shows a toast and leaves one message.
 */
package dorletec.com.immodule.socket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.R;
import dorletec.com.immodule.group.GroupScreens;
import intelligent.dorletec.com.MainActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MiddlewareApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkPushJobTest {
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the message tab's conversation with the title. */
    private Chats open(RecyclerView conversations, String title) {
        // Walks the adapter positions in order and clicks the first row whose title matches; if no
        // row matches, the test fails, naming the missing title.
        for (int i = 0; i < conversations.getAdapter().getItemCount(); i++) {
            View row = GroupScreens.row(conversations, i);
            if (title.equals(text(row, R.id.item_conversation_title))) {
                row.findViewById(R.id.msg_item_ll).performClick();
                // Chats.open is handed the host after the click, so it attaches to whichever chat
                // screen that click opened.
                return Chats.open(host);
            }
        }
        throw new AssertionError("no conversation " + title);
    }

    /** Taps the view and checks that the page of the url opens; back to the chat. */
    private void opens(View view, String url) {
        view.performClick();
        SimpleWebActivity page = host.waitFor(SimpleWebActivity.class, 20000);
        assertNotNull(page);
        assertEquals(url, page.getIntent().getStringExtra("url"));
        // Going back and letting the host run returns to the chat, so the caller can go on using
        // its rows.
        page.onBackPressed();
        host.follow(300, null);
    }

    @Test
    public void approvalsAndToDosArriveOpenTheirPagesAndAToDoIsFinishedOnce() throws Exception {
        Store.User me = SignedIn.newUser("审批人");
        host = SignedIn.as(me);
        // The pushes below are sent only once the middleware lists this user as connected.
        host.until(() -> StandIn.middleware().connectedUsers().contains(me.id));

        // Pushed for another-app, this must not create a conversation: the count below stays at
        // two.
        MiddlewareApi.push(me.id, "another-app", MiddlewareApi.TODO_ITEM, "f-other", "别的应用", "不显示的推送");
        MiddlewareApi.Push approval = MiddlewareApi.approval(me.id, "f-leave", "请假审批", "王五的请假申请已通过");
        MiddlewareApi.Push todo = MiddlewareApi.todo(me.id, "f-claim", "报销审批", "请办理赵六的报销单");
        // A second to-do for the same f-claim item adds a second message, the one left after the
        // first is finished.
        MiddlewareApi.todo(me.id, "f-claim", "报销审批", "提醒：请办理赵六的报销单");

        RecyclerView conversations = ((MainActivity) host.current()).findViewById(R.id.recyclerView);
        host.until(() -> conversations.getAdapter().getItemCount() == 2);
        Chats approvals = open(conversations, "流程审批");
        host.until(() -> approvals.messages().size() == 1);
        View row = approvals.row(0);
        assertEquals("请假审批", text(row, R.id.tv_title));
        assertEquals("王五的请假申请已通过", text(row, R.id.tv_item_content));
        opens(row.findViewById(R.id.rl_content), (String) approval.content.get("appurl"));
        approvals.leave();

        Chats todos = open(conversations, "待办消息");
        host.until(() -> todos.messages().size() == 2);
        View first = todos.row(0);
        assertEquals("报销审批", text(first, R.id.tv_title));
        assertEquals("请办理赵六的报销单", text(first, R.id.tv_item_content));
        opens(first.findViewById(R.id.tv_doit), (String) todo.content.get("appurl"));

        // Rows are fetched again rather than reusing first, because the list has changed since.
        todos.row(0).findViewById(R.id.tv_done).performClick();
        GroupScreens.confirm();
        host.until(() -> todos.messages().size() == 1);
        // The middleware keys to-dos by user id, then a slash, then the item id; true means the
        // item is finished.
        assertTrue(MiddlewareApi.TODOS.get(me.id + "/f-claim"));
        assertEquals("提醒：请办理赵六的报销单", text(todos.row(0), R.id.tv_item_content));

        // The remaining reminder belongs to the item already finished, so finishing it again only
        // shows a toast and removes nothing.
        todos.row(0).findViewById(R.id.tv_done).performClick();
        GroupScreens.confirm();
        host.until(() -> "该事项已办理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, todos.messages().size());
        // Finishing both to-do messages must not add or drop a conversation.
        assertEquals(2, conversations.getAdapter().getItemCount());
    }
}
