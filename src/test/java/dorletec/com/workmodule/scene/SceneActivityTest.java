/*
 * Tests the scene list opened from the work page grid, using scene flows seeded into
 * StandIn.store(). Added scenes are checked against the scenes list the store keeps for the
 * current user. The add screen offers scenes the user created on its first tab and scenes the user
 * joined on its second. Chosen scenes can be deleted in edit mode, and a tapped scene opens its
 * group list. A second test deletes two seeded scenes before the first reply arrives and checks
 * that both leave the list.
 */
package dorletec.com.workmodule.scene;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneActivityTest {

    /**
     * Adds a scene flow with its creator and a comma-separated member list; the add screen's tabs
     * choose from these rows.
     */
    private static void scene(String id, String name, String creator, String members) {
        Map<String, String> scene = new LinkedHashMap<>();
        scene.put("flow_id", id);
        scene.put("flow_name", name);
        scene.put("creator", creator);
        scene.put("members", members);
        StandIn.store().sceneFlows.add(scene);
    }

    /**
     * Reads the user's stored scene names in list order, for comparing with literal list strings.
     */
    private List<String> onServer(WorkPage page) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : StandIn.store().scenes.get(page.me.id)) {
            names.add(row.get("name"));
        }
        return names;
    }

    /**
     * Unlike the approval helper, this one does not wait, so each caller waits for the scene name
     * it needs.
     */
    private AddSceneActivity add(WorkPage page, SceneActivity list) {
        list.findViewById(R.id.tv_add).performClick();
        return (AddSceneActivity) page.host.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void scenesCreatedOrJoinedAreAddedDeletedAndOpenTheirGroups() {
        WorkPage page = WorkPage.open();
        String me = page.me.id;
        // Three scenes: one created by the user, one created by "u1002" with the user as a member,
        // and one the user neither created nor joined.
        scene("s-" + me + "-1", "巡检场景" + me, me, me);
        scene("s-" + me + "-2", "安全生产" + me, "u1002", "u1002," + me);
        scene("s-" + me + "-3", "访客接待" + me, "u1002", "u1002");
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "场景").performClick();
        SceneActivity list = page.waitFor(SceneActivity.class);
        // The hint is the text the list shows while the user has no scenes, so adding starts from
        // an empty store.
        page.untilShown(list, "该页面显示您常用的场景流程，请点击下方添加，配置您常用的场景流程");

        AddSceneActivity add = add(page, list);
        page.untilShown(add, "巡检场景" + me);
        WorkPage.item(add, "巡检场景" + me).performClick();
        add.findViewById(R.id.tv_title_right).performClick();
        page.until(add::isFinishing);
        assertEquals("[巡检场景" + me + "]", onServer(page).toString());

        AddSceneActivity joined = add(page, list);
        ((TabLayout) joined.findViewById(R.id.tabLayout)).getTabAt(1).select();
        page.untilShown(joined, "安全生产" + me);
        assertFalse(AppHost.texts(joined).contains("访客接待" + me));
        WorkPage.item(joined, "安全生产" + me).performClick();
        joined.findViewById(R.id.tv_title_right).performClick();
        page.until(joined::isFinishing);
        // The joined scene is stored after the created one, in the order they were saved.
        assertEquals("[巡检场景" + me + ", 安全生产" + me + "]", onServer(page).toString());
        page.untilShown(list, "安全生产" + me);
        assertTrue(AppHost.texts(list).containsAll(onServer(page)));

        TextView edit = list.findViewById(R.id.tv_title_right);
        edit.performClick();
        // Running the looper lets edit mode show the delete flags before one is tapped.
        page.run(500);
        WorkPage.item(list, "巡检场景" + me).findViewById(R.id.rl_flag).performClick();
        page.until(() -> !AppHost.texts(list).contains("巡检场景" + me));
        assertEquals("[安全生产" + me + "]", onServer(page).toString());
        edit.performClick();
        // Tapping the button again leaves edit mode, and its label returns to "编辑".
        page.until(() -> "编辑".contentEquals(edit.getText()));

        WorkPage.item(list, "安全生产" + me).performClick();
        Intent groups = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleListActivity.class.getName(), groups.getComponent().getClassName());
        // The scene's flow_id goes out as ID and TYPE is "1", where an approval sends "0".
        assertEquals("s-" + me + "-2", groups.getStringExtra(CircleListActivity.ID));
        assertEquals("1", groups.getStringExtra(CircleListActivity.TYPE));
    }

    @Test
    public void twoScenesDeletedBeforeTheFirstReplyBothLeaveTheList() {
        WorkPage page = WorkPage.open();
        String me = page.me.id;
        // Scene names get the user id appended here, as the seeded scene flows in the other test
        // do.
        List<Map<String, String>> mine = StandIn.store().scenes.computeIfAbsent(me, id -> new CopyOnWriteArrayList<>());
        for (String name : new String[]{"巡检场景", "安全生产", "访客接待"}) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", "c-" + me + "-" + name);
            row.put("name", name + me);
            row.put("icon", "");
            row.put("parameter", "s-" + me + "-" + name);
            row.put("jump_path", "");
            mine.add(row);
        }
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "场景").performClick();
        SceneActivity list = page.waitFor(SceneActivity.class);
        page.untilShown(list, "访客接待" + me);

        list.findViewById(R.id.tv_title_right).performClick();
        // Waiting for the last row's flag shows that edit mode is fully drawn before the deletes.
        page.until(() -> WorkPage.item(list, "访客接待" + me).findViewById(R.id.rl_flag).getVisibility() == View.VISIBLE);
        WorkPage.item(list, "安全生产" + me).findViewById(R.id.rl_flag).performClick();
        WorkPage.item(list, "访客接待" + me).findViewById(R.id.rl_flag).performClick();
        // Two deletes sent back to back leave one stored row; waiting for the answers then lets
        // the screen apply both replies.
        page.until(() -> onServer(page).size() == 1);
        page.host.answered();
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.contains("巡检场景" + me));
        assertFalse(shown.toString(), shown.contains("安全生产" + me) || shown.contains("访客接待" + me));
    }
}
