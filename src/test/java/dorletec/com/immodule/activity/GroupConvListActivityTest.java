/*
 * Runs the group conversation list screen under Robolectric with three groups seeded, two of which
 * include the signed-in user. It checks that only those two groups are listed, and that tapping
 * one opens a chat carrying that group's id, name and flags. Seeding, sign-in, navigation and
 * waiting all go through GroupScreens, and the @After hook calls GroupScreens.settle once each
 * test ends.
 */
package dorletec.com.immodule.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.GroupScreens;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupConvListActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    @Test
    public void listsTheUsersGroupsAndOpensTheChatOfOne() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.User wangwu = GroupScreens.user("王五");
        // The user belongs to the first two groups but not to the third, so the list should end up
        // with exactly two rows.
        GroupScreens.group("销售部", me, wangwu);
        Store.Group project = GroupScreens.group("项目组", wangwu, me);
        GroupScreens.group("研发部", wangwu);
        AppHost host = GroupScreens.signIn(me);
        ARouterUtils.getIMARouter().goGroupConvListActivity(true);
        GroupConvListActivity screen = GroupScreens.shown(host, GroupConvListActivity.class);
        RecyclerView list = screen.findViewById(R.id.group_recyclerview);
        // Polls until the adapter reports two rows, so the row checks below run only after both
        // groups appear.
        GroupScreens.until(host, () -> list.getAdapter().getItemCount() == 2);

        List<String> names = new ArrayList<>();
        int row = -1;
        // Gathers the text of every row into one list and remembers the index of the row whose
        // last collected text is the project group's name; if no row matches, row stays -1 when it
        // is clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.addAll(GroupScreens.texts(GroupScreens.row(list, i)));
            if (names.get(names.size() - 1).equals("项目组")) {
                row = i;
            }
        }
        assertTrue(names.toString(), names.contains("销售部"));
        assertFalse(names.toString(), names.contains("研发部"));
        GroupScreens.row(list, row).performClick();

        Intent chat = GroupScreens.chat(host);
        // The getBooleanExtra default is false, so this passes only when the chat intent sets
        // key_show_work_platform to true.
        assertEquals("5", chat.getStringExtra("conversationType"));
        assertEquals(project.id, chat.getStringExtra("conversationId"));
        assertEquals("项目组", chat.getStringExtra("conversationName"));
        assertTrue(chat.getBooleanExtra("key_show_work_platform", false));
    }
}
