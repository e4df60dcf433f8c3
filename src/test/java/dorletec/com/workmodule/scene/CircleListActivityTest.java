/*
 * Tests the group list opened from an approval or a scene: it lists only groups linked to that
 * flow that the user belongs to, narrows them by search, and opens a conversation for the tapped
 * group. The common and group helpers seed the store, and groupsOf walks from the work page grid
 * through the flow list to the group list. One test covers the approval path first, then closes
 * both screens and repeats the check on the scene path.
 */
package dorletec.com.workmodule.scene;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleListActivityTest {

    /**
     * Replaces the user's whole list in the given map with a single row. Its parameter is the flow
     * or scene id that the group list is later opened with.
     */
    private static void common(Map<String, List<Map<String, String>>> lists, String userId, String name, String parameter) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", "row-" + parameter);
        row.put("name", name);
        row.put("icon", "");
        row.put("parameter", parameter);
        row.put("jump_path", "");
        lists.put(userId, new CopyOnWriteArrayList<>(Arrays.asList(row)));
    }

    /**
     * Creates a group and links its id to flowId in flowGroups. The id is made from
     * System.nanoTime() so each call in one run differs, and the first member becomes the owner,
     * so at least one member is required. It returns the id for comparison with conversationId.
     */
    private static String group(String flowId, String name, String... members) {
        Store.Group group = new Store.Group();
        group.id = "g-" + System.nanoTime();
        group.name = name;
        group.ownerId = members[0];
        group.members.addAll(Arrays.asList(members));
        StandIn.store().groups.add(group);
        StandIn.store().flowGroups.computeIfAbsent(flowId, id -> new CopyOnWriteArrayList<>()).add(group.id);
        return group.id;
    }

    /**
     * Waits at each step: for the list of the given type to show the row, then for the group list
     * to show the expected group, so callers get a loaded screen.
     */
    private static CircleListActivity groupsOf(WorkPage page, String gridItem, Class<? extends Activity> type, String row, String group) {
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, gridItem).performClick();
        Activity list = page.waitFor(type);
        page.untilShown(list, row);
        WorkPage.item(list, row).performClick();
        CircleListActivity groups = page.waitFor(CircleListActivity.class);
        page.untilShown(groups, group);
        return groups;
    }

    @Test
    public void anApprovalsAndASceneGroupsAreListedSearchedAndOpened() {
        WorkPage page = WorkPage.open();
        String me = page.me.id;
        String scene = "s-" + me;
        common(StandIn.store().approvals, me, "出差审批", "f03");
        common(StandIn.store().scenes, me, "巡检场景", scene);
        // Three groups hang off "f03": two include the user and one holds only "u1002". One more
        // is on "f01". Only the first two should be listed.
        String travel = group("f03", "出差审批群" + me, "u1002", me);
        group("f03", "出差报销群" + me, me);
        group("f03", "出差审核群" + me, "u1002");
        group("f01", "请假审批群" + me, me);
        String patrol = group(scene, "巡检群" + me, me);

        CircleListActivity groups = groupsOf(page, "审批", ApproveActivity.class, "出差审批", "出差审批群" + me);
        List<String> shown = AppHost.texts(groups);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("出差审批群" + me, "出差报销群" + me)));
        assertFalse(shown.contains("出差审核群" + me));
        assertFalse(shown.contains("请假审批群" + me));
        // Lets the list's pending answers arrive before searching, so a late answer cannot replace
        // the filtered result.
        page.host.answered();
        EditText search = groups.findViewById(R.id.et_search);
        // Focus is set on both the view and the activity's shadow before the search action is sent
        // from the field.
        search.requestFocus();
        shadowOf(groups).setCurrentFocus(search);
        search.setText("审批");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "审批" matches "出差审批群" but not "出差报销群", so the latter's removal shows that the search ran.
        page.until(() -> !AppHost.texts(groups).contains("出差报销群" + me));
        WorkPage.item(groups, "出差审批群" + me).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().endsWith("ConversationActivity"));
        // Opening a group passes conversation type "5" and the group's own id, which group()
        // returned.
        assertEquals("5", chat.getStringExtra("conversationType"));
        assertEquals(travel, chat.getStringExtra("conversationId"));
        // Closes the group list and the approval list under it, then runs the looper so the work
        // page grid is on top again.
        groups.finish();
        page.host.current().finish();
        page.run(500);

        CircleListActivity sceneGroups = groupsOf(page, "场景", SceneActivity.class, "巡检场景", "巡检群" + me);
        WorkPage.item(sceneGroups, "巡检群" + me).performClick();
        chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(patrol, chat.getStringExtra("conversationId"));
    }
}
