/*
 * A Robolectric test drives the personal platform list SceneActivity from a WorkPage. It picks
 * platforms through the tabs of AllPlatFormActivity and then SubPlatformActivity, reorders them
 * with an adapter move, deletes one and reopens the list. After each step it compares what the
 * screen shows with the user's myPlatforms rows in StandIn.store(), and with the SceneBean rows in
 * LitePal.
 */
package dorletec.com.workmodule.activity;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The personal platform list (activity.SceneActivity, page "2"): nothing in the app opens it with
 * editing on, so the test opens it as its own startActivity does, after signing in from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSceneActivityTest {

    /**
     * Names of the user's platforms in the store, in stored order.
     */
    private static List<String> onServer(WorkPage page) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : StandIn.store().myPlatforms.get(page.me.id)) {
            names.add(row.get("name"));
        }
        return names;
    }

    /**
     * retainAll keeps only the five platform names in screen order, so the result compares
     * directly with onServer.
     */
    private static List<String> shown(SceneActivity list) {
        List<String> names = new ArrayList<>(AppHost.texts(list));
        names.retainAll(java.util.Arrays.asList("个人工作台", "城市服务", "公共交通", "企业门户", "企业办公"));
        return names;
    }

    /**
     * Picks one platform across three screens: the tab at index tab in AllPlatFormActivity, then
     * the parent row, then the platform in SubPlatformActivity. Both pickers must finish and the
     * platform must show on list before this returns, so calls can follow one another.
     */
    private static void add(WorkPage page, SceneActivity list, int tab, String parent, String platform) {
        list.findViewById(R.id.view_add_scene).performClick();
        AllPlatFormActivity all = page.waitFor(AllPlatFormActivity.class);
        ((TabLayout) all.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        page.untilShown(all, parent);
        WorkPage.item(all, parent).performClick();
        SubPlatformActivity sub = page.waitFor(SubPlatformActivity.class);
        page.untilShown(sub, platform);
        WorkPage.item(sub, platform).performClick();
        page.until(() -> sub.isFinishing() && all.isFinishing());
        page.untilShown(list, platform);
    }

    @Test
    public void platformsAreAddedFromTheirTabsOrderedAndDeleted() {
        WorkPage page = WorkPage.open();
        SceneActivity.startActivity(page.activity, "2", true);
        SceneActivity list = page.waitFor(SceneActivity.class);

        // Platforms come from tabs 2, 1 and 0 in that order, and the store keeps them in add
        // order.
        add(page, list, 2, "企业平台", "企业办公");
        add(page, list, 1, "杭州城市平台", "城市服务");
        add(page, list, 0, "个人事务平台", "个人工作台");
        assertEquals("[企业办公, 城市服务, 个人工作台]", onServer(page).toString());
        assertEquals(onServer(page), shown(list));

        TextView edit = list.findViewById(R.id.tv_title_right);
        edit.performClick();
        page.run(500);
        DragRecyclerView rows = list.findViewById(R.id.rv_scene);
        ((NewLoadMoreWrapper) rows.getAdapter()).onItemMoved(3, 1);
        page.run(300);
        WorkPage.item(list, "城市服务").findViewById(R.id.fl_delete).performClick();
        page.until(() -> !AppHost.texts(list).contains("城市服务"));
        // The store still has the add order after the delete; the moved order shows only once the
        // screen is reopened.
        assertEquals("[企业办公, 个人工作台]", onServer(page).toString());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        // Waits for two SceneBean rows of beanType 2 for the user in LitePal before finishing, so
        // the reopened list reads the state after the delete.
        page.until(() -> DataSupport.where("ownerId = ? and beanType = ?", page.me.id, "2").find(SceneBean.class).size() == 2);
        list.finish();
        page.run(500);

        SceneActivity.startActivity(page.activity, "2", true);
        SceneActivity reopened = page.waitFor(SceneActivity.class);
        page.untilShown(reopened, "企业办公");
        assertEquals("[个人工作台, 企业办公]", shown(reopened).toString());
    }
}
