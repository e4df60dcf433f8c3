/*
 * Robolectric tests drive the common circles screen CircleCommonlyActivity, opened from the work
 * page's 商圈 row. The first test seeds four circles in StandIn.store(). It adds one circle the user
 * created and one they joined through CreateAndJoinCircleActivity, reorders and deletes them in
 * edit mode, and checks that tapping a circle starts its chat. The second test seeds three common
 * circles and taps two deletes before any reply arrives. Each step is checked against the user's
 * commonCircles list in the store.
 */
package dorletec.com.workmodule.circle;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import dorletec.com.workmodule.circle.adapter.CircleAdapter;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleCommonlyActivityTest {

    /**
     * Adds one circle to the store's shared workCircles; creator is a single user id and members a
     * comma-separated list of ids, and together they decide which tab of the add screen lists the
     * circle.
     */
    private static void circle(String id, String name, String creator, String members) {
        Map<String, String> circle = new LinkedHashMap<>();
        circle.put("circle_id", id);
        circle.put("circle_name", name);
        circle.put("creator", creator);
        circle.put("members", members);
        StandIn.store().workCircles.add(circle);
    }

    /**
     * Names of the user's common circles in stored order.
     */
    private List<String> onServer(WorkPage page) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : StandIn.store().commonCircles.get(page.me.id)) {
            names.add(row.get("name"));
        }
        return names;
    }

    /**
     * tv_add starts the add screen by intent, so the intent is taken from the application's
     * started-activity queue and opened through the host; the cast fails if a different activity
     * was started.
     */
    private CreateAndJoinCircleActivity add(WorkPage page, CircleCommonlyActivity list) {
        list.findViewById(R.id.tv_add).performClick();
        return (CreateAndJoinCircleActivity) page.host.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void circlesCreatedOrJoinedAreAddedDeletedReorderedAndOpenTheirChat() {
        WorkPage page = WorkPage.open();
        String me = page.me.id;
        // Ids and names carry the user id so they stay distinct per user. Circles 1 and 2 are the
        // user's own, 3 is created by u1002 with the user as a member, and 4 belongs to u1002
        // alone.
        circle("c-" + me + "-1", "华东商圈" + me, me, me);
        circle("c-" + me + "-2", "建材商圈" + me, me, me);
        circle("c-" + me + "-3", "物流商圈" + me, "u1002", "u1002," + me);
        circle("c-" + me + "-4", "餐饮商圈" + me, "u1002", "u1002");
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "商圈").performClick();
        CircleCommonlyActivity list = page.waitFor(CircleCommonlyActivity.class);
        page.untilShown(list, "该页面显示您常用的工作商圈，请点击下方添加，配置您常用的商圈");

        CreateAndJoinCircleActivity add = add(page, list);
        // The first tab lists circles the user created, so 建材商圈 shows here.
        page.untilShown(add, "建材商圈" + me);
        // the tab asks for its list twice as it opens (first shown, and the search field's first text)
        page.host.answered();
        ((EditText) add.findViewById(R.id.et_search)).setText("华东");
        // Searching 华东 must drop 建材商圈, leaving 华东商圈 to pick.
        page.until(() -> !AppHost.texts(add).contains("建材商圈" + me));
        WorkPage.item(add, "华东商圈" + me).performClick();
        add.findViewById(R.id.tv_title_right).performClick();
        page.until(add::isFinishing);
        assertEquals("[华东商圈" + me + "]", onServer(page).toString());

        CreateAndJoinCircleActivity joined = add(page, list);
        ((TabLayout) joined.findViewById(R.id.tabLayout)).getTabAt(1).select();
        page.untilShown(joined, "物流商圈" + me);
        assertFalse(AppHost.texts(joined).contains("餐饮商圈" + me));
        WorkPage.item(joined, "物流商圈" + me).performClick();
        joined.findViewById(R.id.tv_title_right).performClick();
        page.until(joined::isFinishing);
        assertEquals("[华东商圈" + me + ", 物流商圈" + me + "]", onServer(page).toString());
        page.untilShown(list, "物流商圈" + me);
        assertTrue(AppHost.texts(list).containsAll(onServer(page)));

        TextView edit = list.findViewById(R.id.tv_title_right);
        edit.performClick();
        page.run(500);
        RecyclerView cells = list.findViewById(R.id.drv_scene);
        ((CircleAdapter) cells.getAdapter()).onItemMoved(0, 1);
        page.run(500);
        edit.performClick();
        page.until(() -> "编辑".contentEquals(edit.getText()));
        assertEquals("[物流商圈" + me + ", 华东商圈" + me + "]", onServer(page).toString());
        edit.performClick();
        page.run(500);
        // rl_flag is the delete control in edit mode; the store drops 华东商圈 along with the row.
        WorkPage.item(list, "华东商圈" + me).findViewById(R.id.rl_flag).performClick();
        page.until(() -> !AppHost.texts(list).contains("华东商圈" + me));
        assertEquals("[物流商圈" + me + "]", onServer(page).toString());
        edit.performClick();
        page.until(() -> "编辑".contentEquals(edit.getText()));

        WorkPage.item(list, "物流商圈" + me).performClick();
        // The tap starts a chat for the circle with type 5 and the circle's own id and name, here
        // c-<user>-3 for 物流商圈.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().endsWith("ConversationActivity"));
        assertEquals("5", chat.getStringExtra("conversationType"));
        assertEquals("c-" + me + "-3", chat.getStringExtra("conversationId"));
        assertEquals("物流商圈" + me, chat.getStringExtra("conversationName"));
    }

    @Test
    public void deletesTappedBeforeTheFirstReplyLeaveTheGridAsTheServerHasIt() {
        WorkPage page = WorkPage.open();
        String me = page.me.id;
        // Three common circles are put straight into the store, so the screen loads them without
        // going through the add screen.
        for (String name : new String[]{"华东商圈", "建材商圈", "物流商圈"}) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", name + me);
            row.put("name", name + me);
            row.put("icon", "");
            row.put("parameter", "c-" + name + me);
            row.put("jump_path", "");
            StandIn.store().commonCircles.computeIfAbsent(me, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(row);
        }
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "商圈").performClick();
        CircleCommonlyActivity list = page.waitFor(CircleCommonlyActivity.class);
        page.untilShown(list, "物流商圈" + me);
        list.findViewById(R.id.tv_title_right).performClick();
        page.until(() -> WorkPage.item(list, "建材商圈" + me).findViewById(R.id.rl_flag).isShown());

        // Both deletes are tapped before the host answers any request, so two are pending at once.
        WorkPage.item(list, "华东商圈" + me).findViewById(R.id.rl_flag).performClick();
        WorkPage.item(list, "建材商圈" + me).findViewById(R.id.rl_flag).performClick();
        page.host.answered();
        assertFalse(onServer(page).contains("华东商圈" + me));
        // Whatever became of each delete, every circle must be shown exactly when the store still
        // has it.
        page.until(() -> Arrays.stream(new String[]{"华东商圈", "建材商圈", "物流商圈"})
                .allMatch(name -> onServer(page).contains(name + me) == AppHost.texts(list).contains(name + me)));
    }
}
