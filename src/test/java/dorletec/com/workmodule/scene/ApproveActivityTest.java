/*
 * Robolectric tests open the approval list from the work page grid and drive it through its add
 * screen. After each step they compare what the screen shows with the approvals list that
 * StandIn.store() keeps for the current user. The onServer helper reads the stored names in order,
 * and the add helper opens the add screen from the list and waits until it is ready. The first
 * test covers searching, adding in two rounds, deleting, reordering and opening a flow's groups.
 * The second seeds three approvals and deletes two before any reply has reached the screen.
 */
package dorletec.com.workmodule.scene;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import dorletec.com.workmodule.scene.adapter.ApproveAdapter;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApproveActivityTest {

    /**
     * Builds the stored names in list order, so asserts can compare its toString with a literal
     * such as "[报销审批, 请假审批]".
     */
    private List<String> onServer(WorkPage page) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : StandIn.store().approvals.get(page.me.id)) {
            names.add(row.get("name"));
        }
        return names;
    }

    /**
     * Robolectric only records the intent started by the tap, so the test hands it to
     * page.host.open to create the screen. Waiting for "采购审批" shows that the flow list has loaded.
     */
    private AddApproveActivity add(WorkPage page, ApproveActivity list) {
        list.findViewById(R.id.tv_add).performClick();
        AddApproveActivity add = (AddApproveActivity) page.host.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        page.untilShown(add, "采购审批");
        // the screen asks for the flows twice as it opens; a search typed before the second answer could be overwritten by it
        page.host.answered();
        return add;
    }

    @Test
    public void approvalsAreSearchedAddedDeletedReorderedAndOpenTheirGroups() {
        WorkPage page = WorkPage.open();
        RecyclerView grid = page.fragment().getView().findViewById(dorletec.com.workmodule.R.id.recyclerView);
        WorkPage.row(grid, "审批").performClick();
        ApproveActivity list = page.waitFor(ApproveActivity.class);
        // The hint is what the list shows while the user has no approvals yet, so the first add
        // starts from an empty store.
        page.untilShown(list, "该页面显示您常用的审批流程，请点击下方添加，配置您常用的审批流程");

        AddApproveActivity add = add(page, list);
        ((EditText) add.findViewById(R.id.et_search)).setText("报销");
        // Typing filters the flows; the test waits until "请假审批" has gone, which shows the filter
        // was applied before it taps the match.
        page.until(() -> !AppHost.texts(add).contains("请假审批"));
        WorkPage.item(add, "报销审批").performClick();
        // The title button saves the selection, and the screen finishing marks the save as done,
        // so the store is read only after that.
        add.findViewById(R.id.tv_title_right).performClick();
        page.until(add::isFinishing);
        assertEquals("[报销审批]", onServer(page).toString());

        AddApproveActivity second = add(page, list);
        WorkPage.item(second, "请假审批").performClick();
        WorkPage.item(second, "出差审批").performClick();
        second.findViewById(R.id.tv_title_right).performClick();
        page.until(second::isFinishing);
        // The second round appends after the first, in the order the items were tapped.
        assertEquals("[报销审批, 请假审批, 出差审批]", onServer(page).toString());
        // The list reloads once the add screen closes; waiting for the newest name keeps the text
        // read from seeing the old rows.
        page.untilShown(list, "出差审批");
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.containsAll(onServer(page)));

        TextView edit = list.findViewById(R.id.tv_title_right);
        // The edit button switches the list into delete mode, and its label changes to "完成" once
        // that has run.
        edit.performClick();
        page.run(500);
        assertEquals("完成", edit.getText().toString());
        // In edit mode, tapping an item's rl_flag deletes it. The test checks the row leaving the
        // screen and the store losing it separately.
        WorkPage.item(list, "请假审批").findViewById(R.id.rl_flag).performClick();
        page.until(() -> !AppHost.texts(list).contains("请假审批"));
        assertEquals("[报销审批, 出差审批]", onServer(page).toString());
        RecyclerView cells = list.findViewById(R.id.drv_scene);
        ((ApproveAdapter) cells.getAdapter()).onItemMoved(0, 1);
        page.run(500);
        // Ending edit mode brings the label back to "编辑"; the new order is checked in the store
        // after that.
        edit.performClick();
        page.until(() -> "编辑".contentEquals(edit.getText()));
        assertEquals("[出差审批, 报销审批]", onServer(page).toString());

        // Outside edit mode, tapping a flow starts CircleListActivity with the flow id "f03" as ID
        // and "0" as TYPE.
        WorkPage.item(list, "出差审批").performClick();
        Intent groups = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleListActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals("f03", groups.getStringExtra(CircleListActivity.ID));
        assertEquals("0", groups.getStringExtra(CircleListActivity.TYPE));
    }

    @Test
    public void twoApprovalsDeletedBeforeTheFirstReplyBothLeaveTheList() {
        WorkPage page = WorkPage.open();
        // computeIfAbsent creates the user's list when none exists. Each row gets the id "a-" plus
        // the flow id, the name, an empty icon, the flow id as parameter and a jump_path built
        // from it.
        List<Map<String, String>> mine = StandIn.store().approvals.computeIfAbsent(page.me.id, id -> new CopyOnWriteArrayList<>());
        for (String[] flow : new String[][]{{"f01", "请假审批"}, {"f02", "报销审批"}, {"f03", "出差审批"}}) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", "a-" + flow[0]);
            row.put("name", flow[1]);
            row.put("icon", "");
            row.put("parameter", flow[0]);
            row.put("jump_path", "/H5/Flow/V_Apply.do?flowId=" + flow[0]);
            mine.add(row);
        }
        // The rows are seeded before the grid tap, so the list's first load already returns all
        // three.
        RecyclerView grid = page.fragment().getView().findViewById(dorletec.com.workmodule.R.id.recyclerView);
        WorkPage.row(grid, "审批").performClick();
        ApproveActivity list = page.waitFor(ApproveActivity.class);
        page.untilShown(list, "出差审批");

        list.findViewById(R.id.tv_title_right).performClick();
        // Waiting for the flag on the last row shows that edit mode is fully drawn before anything
        // is deleted.
        page.until(() -> WorkPage.item(list, "出差审批").findViewById(R.id.rl_flag).getVisibility() == View.VISIBLE);
        // Both deletes are tapped back to back, before the screen has been given the reply to the
        // first.
        WorkPage.item(list, "报销审批").findViewById(R.id.rl_flag).performClick();
        WorkPage.item(list, "出差审批").findViewById(R.id.rl_flag).performClick();
        // Both requests have reached the store once one row is left. Waiting for the answers then
        // lets the screen apply both replies.
        page.until(() -> onServer(page).size() == 1);
        page.host.answered();
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.contains("请假审批"));
        // The joined text list is the failure message, so a leftover row shows up in the report.
        assertFalse(shown.toString(), shown.contains("报销审批") || shown.contains("出差审批"));
    }
}
