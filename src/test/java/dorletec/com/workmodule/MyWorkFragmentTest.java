/*
 * Tests the work page (MyWorkFragment) as WorkPage opens it after a real login. The page is
 * checked for the board web view's URL, the latest messages, the three scores, today's items and
 * the grid's labels in order. Grid rows and floating-menu tools are tapped through tap, which
 * drops intents left by earlier screens, so the intent it returns is the one this tap started. The
 * native screens are checked by class, and web items by the URL built from the H5 address and the
 * session token. The last test opens two pages for real and checks that their content names the
 * signed-in user.
 */
package dorletec.com.workmodule;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.actionbutton.FloatingActionMenu;

import dorletec.com.workmodule.circle.CircleCommonlyActivity;
import dorletec.com.workmodule.equipment.CommonlyUsedEquipmentActivity;
import dorletec.com.workmodule.scene.ApproveActivity;
import dorletec.com.workmodule.scene.SceneActivity;

import java.util.List;

import intelligent.dorletec.com.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorkFragmentTest {

    /**
     * The view must be a TextView; the cast fails otherwise.
     */
    private static String text(MyWorkFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBoardLatestMessagesTodayAndGrid() {
        WorkPage page = WorkPage.open();
        MyWorkFragment fragment = page.fragment();
        WebView board = fragment.getView().findViewById(R.id.webView);
        // The board is a web page served from the same local H5 address used by every web item.
        assertEquals("http://127.0.0.1:18080/H5/Board/production.html", shadowOf(board).getLastLoadedUrl());

        // Every text shown on the screen in view order; the whole list is printed as the message
        // when a check fails.
        List<String> texts = AppHost.texts(page.activity);
        String shown = texts.toString();
        assertTrue(shown, texts.contains("你提交的报销单已审批通过"));
        assertTrue(shown, texts.contains("李四邀请你参加会议：项目例会"));
        // This entry is in today's list (checked below as 客户拜访) but not among the latest messages.
        assertFalse(shown, texts.contains("日程提醒：客户拜访"));
        assertEquals("88", text(fragment, R.id.tv_monty_score));
        assertEquals("80", text(fragment, R.id.tv_today_score));
        assertEquals("75", text(fragment, R.id.tv_yesterday_score));
        assertTrue(shown, texts.contains("客户拜访"));
        assertTrue(shown, texts.contains("周报撰写"));
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // 工作 heads the grid and its 11 items follow in order, so the label list below spans 12
        // texts while the grid has 11 children.
        assertEquals(11, grid.getChildCount());
        int work = texts.indexOf("工作");
        assertEquals(shown, "[工作, 审批, 场景, 商圈, 设备, 应用, 智付, 生活, 推荐, 我的常用, 编辑, 报销]",
                texts.subList(work, work + 12).toString());
    }

    /**
     * Empties Robolectric's queue of started intents before the click, so the intent returned, or
     * null if none was started, belongs to this click.
     */
    private static Intent tap(View view) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens are not of interest
        }
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gridItemsOpenTheirScreensOrWebPagesWithTheSession() {
        WorkPage page = WorkPage.open();
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        String h5 = "http://127.0.0.1:18080";
        String token = CoreLib.getSession();
        // The first four items open native screens, checked by the started component's class.
        assertEquals(ApproveActivity.class.getName(), tap(WorkPage.row(grid, "审批")).getComponent().getClassName());
        assertEquals(SceneActivity.class.getName(), tap(WorkPage.row(grid, "场景")).getComponent().getClassName());
        assertEquals(CircleCommonlyActivity.class.getName(), tap(WorkPage.row(grid, "商圈")).getComponent().getClassName());
        assertEquals(CommonlyUsedEquipmentActivity.class.getName(), tap(WorkPage.row(grid, "设备")).getComponent().getClassName());
        // Each web item pairs its label with its path; the URL checked is the H5 address, that
        // path and "?token=" with the session.
        String[][] web = {{"应用", "/H5/V_Application.do"}, {"智付", "/H5/V_WisdomPay.do"}, {"生活", "/H5/V_Life.do"}, {"推荐", "/H5/V_Facility.do"}};
        for (String[] item : web) {
            Intent opened = tap(WorkPage.row(grid, item[0]));
            assertEquals(SimpleWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(h5 + item[1] + "?token=" + token, opened.getStringExtra("url"));
        }
        Intent expense = tap(WorkPage.row(grid, "报销"));
        assertEquals(h5 + "/H5/App/expense.html?token=" + token, expense.getStringExtra("url"));
        // Opening the intent for real checks that the web view loads the same URL it was given.
        SimpleWebActivity shown = (SimpleWebActivity) page.host.open(expense);
        WebView webView = shown.findViewById(com.common.coreuimodule.R.id.webView);
        assertEquals(h5 + "/H5/App/expense.html?token=" + token, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void smallToolsOpenTheirWebToolsFromTheMenu() {
        WorkPage page = WorkPage.open();
        View root = page.fragment().getView();
        FloatingActionMenu menu = root.findViewById(R.id.actionMenu);
        View fab1 = root.findViewById(R.id.fab1);
        // The tools stay hidden until the 工具 menu is opened.
        assertEquals(View.GONE, fab1.getVisibility());
        String entry = "http://127.0.0.1:18080/H5/V_GoToApp.do?token=" + CoreLib.getSession() + "&url=http://127.0.0.1:18080";
        Object[][] tools = {{R.id.fab1, "计时", "/Time/V_CircleTimeList.do?"}, {R.id.fab2, "笔记", "/Note/V_NoteIndex.do?"},
                {R.id.fab3, "会议纪要", "/Meeting/V_Meeting.do?"}, {R.id.fab4, "日程", "/Schedule/V_ScheduleList.do?"}};
        for (Object[] tool : tools) {
            // The menu is opened again on each pass, because tapping a tool hides it again (last
            // check in the loop).
            WorkPage.find(menu, "工具").performClick();
            View fab = root.findViewById((Integer) tool[0]);
            assertEquals(View.VISIBLE, fab.getVisibility());
            Intent opened = tap(fab);
            assertEquals(tool[1], opened.getStringExtra("title"));
            // startsWith, because more query text follows the tool's path.
            assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").startsWith(entry + tool[2]));
            assertEquals(View.GONE, fab.getVisibility());
        }
    }

    @Test
    public void aSmallToolAndAWebItemOpenTheirPagesForTheUser() {
        WorkPage page = WorkPage.open();
        View root = page.fragment().getView();
        WorkPage.find(root.findViewById(R.id.actionMenu), "工具").performClick();
        root.findViewById(R.id.fab4).performClick();
        SimpleWebActivity tool = page.waitFor(SimpleWebActivity.class);
        // The loaded page's content, which names the signed-in user 张三.
        String shown = AppHost.page(tool.findViewById(com.common.coreuimodule.R.id.webView));
        assertTrue(shown, shown.contains("/H5/V_GoToApp.do"));
        assertTrue(shown, shown.contains("张三"));
        tool.onBackPressed();
        // Back must land on the work page before its grid is tapped again.
        page.until(() -> page.host.current() == page.activity);

        WorkPage.row(root.findViewById(R.id.recyclerView), "应用").performClick();
        SimpleWebActivity apps = page.waitFor(SimpleWebActivity.class);
        shown = AppHost.page(apps.findViewById(com.common.coreuimodule.R.id.webView));
        assertTrue(shown, shown.contains("/H5/V_Application.do"));
        assertTrue(shown, shown.contains("张三"));
    }
}
