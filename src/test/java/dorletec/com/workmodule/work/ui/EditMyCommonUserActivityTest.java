/*
 * Tests the editor for the "我的常用" row of the work page. Items are added by tapping their flag in
 * the full list below, and the title button saves them. The saved list is read from
 * StandIn.store() as name@orderPosition entries. The tests cover a normal add showing up on the
 * work page, an item added, removed and added again keeping its group url, and a cap of eight
 * items.
 */
package dorletec.com.workmodule.work.ui;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditMyCommonUserActivityTest {

    /**
     * The editor is opened by the "编辑" text inside the "我的常用" grid row, and the looper runs so
     * both of its lists load.
     */
    private static EditMyCommonUserActivity openEditor(WorkPage page) {
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.find(WorkPage.row(grid, "我的常用"), "编辑").performClick();
        EditMyCommonUserActivity editor = page.waitFor(EditMyCommonUserActivity.class);
        page.run(1500);
        return editor;
    }

    /**
     * Taps the flag on the named row of the full list. A repeated tap on the same name toggles it,
     * as the group test relies on.
     */
    private static void add(WorkPage page, EditMyCommonUserActivity editor, String name) {
        RecyclerView all = editor.findViewById(R.id.recyclerView);
        WorkPage.row(all, name).findViewById(R.id.rl_flag).performClick();
        page.run(200);
    }

    private static List<Object> saved(WorkPage page) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> item : StandIn.store().work.commonUse.get(page.me.id)) {
            names.add(item.get("name") + "@" + item.get("orderPosition"));
        }
        return names;
    }

    @Test
    public void addedItemIsSavedAndShowsOnTheWorkPage() {
        WorkPage page = WorkPage.open();
        EditMyCommonUserActivity editor = openEditor(page);
        RecyclerView mine = editor.findViewById(R.id.dragRecyclerView);
        // The user starts with one item, "报销", so one add makes two.
        assertEquals(1, mine.getAdapter().getItemCount());
        add(page, editor, "考勤");
        assertEquals(2, mine.getAdapter().getItemCount());
        editor.findViewById(R.id.tv_title_right).performClick();
        page.run(1500);

        assertEquals("[报销@1.0, 考勤@2.0]", saved(page).toString());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        List<String> home = AppHost.texts(page.activity);
        int common = home.indexOf("我的常用");
        // Slices the four texts after the "我的常用" header, so the check holds wherever the section
        // sits on the page.
        assertEquals(home.toString(), "[我的常用, 编辑, 报销, 考勤]", home.subList(common, common + 4).toString());
    }

    @Test
    public void aGroupAddedAgainAfterItsRemovalIsSavedWithItsGroup() {
        WorkPage page = WorkPage.open();
        EditMyCommonUserActivity editor = openEditor(page);
        // Three taps on "销售部" add it, remove it and add it again.
        add(page, editor, "销售部");
        add(page, editor, "销售部");
        add(page, editor, "销售部");
        editor.findViewById(R.id.tv_title_right).performClick();
        page.until(editor::isFinishing);
        // Index 1 is the entry after the existing "报销"; it must still carry the group's url
        // "group-sales".
        Map<String, Object> group = StandIn.store().work.commonUse.get(page.me.id).get(1);
        assertEquals("销售部", group.get("name"));
        assertEquals("group-sales", group.get("url"));
    }

    @Test
    public void aNinthItemIsRefused() {
        WorkPage page = WorkPage.open();
        EditMyCommonUserActivity editor = openEditor(page);
        // Seven adds on top of the existing "报销" reach the cap of eight.
        for (String name : new String[]{"请假审批", "销售部", "打卡机", "考勤", "食堂充值", "班车", "报修"}) {
            add(page, editor, name);
        }
        RecyclerView mine = editor.findViewById(R.id.dragRecyclerView);
        assertEquals(8, mine.getAdapter().getItemCount());
        add(page, editor, "行业资讯");
        assertEquals("最多选择8个", ShadowToast.getTextOfLatestToast());
        // The ninth tap only shows the toast "最多选择8个", and the list stays at eight.
        assertEquals(8, mine.getAdapter().getItemCount());
    }
}
