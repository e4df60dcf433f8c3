/*
 * Tests the latest messages screen reached through the work page's more link, with one message
 * list per tab in a ViewPager. It covers paging the first tab, clearing the unread mark by opening
 * a message, a pushed message appearing first on both this screen and the work page, and the
 * second tab's contents.
 */
package dorletec.com.workmodule.work.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import dorletec.com.workmodule.work.ui.fragment.WorkMessageListFragment;
import intelligent.dorletec.com.host.AppHost;
import standin.WorkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LatestMessageActivityTest {

    /**
     * instantiateItem on a FragmentPagerAdapter returns the fragment already added for that
     * position, so this reaches the tab on screen rather than building a new one.
     */
    private static RecyclerView list(LatestMessageActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        WorkMessageListFragment tab = (WorkMessageListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem());
        return tab.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void tabsPageMarkReadOpenAndShowPushedMessages() {
        WorkPage page = WorkPage.open();
        page.fragment().getView().findViewById(R.id.tv_more).performClick();
        LatestMessageActivity screen = page.waitFor(LatestMessageActivity.class);
        page.run(1500);

        RecyclerView scene = list(screen);
        // The first page has ten messages plus a loading row. Scrolling to position 10, the
        // loading row, fetches the next page.
        assertEquals("a page of ten and the loading row", 10 + 1, scene.getAdapter().getItemCount());
        scene.scrollToPosition(10);
        page.run(1500);
        assertEquals(11, scene.getAdapter().getItemCount());
        // After the next page loads, eleven rows are counted and the eleventh message is on
        // screen.
        assertTrue(WorkPage.row(scene, "采购流程第11步待你处理").isShown());

        View first = WorkPage.row(scene, "采购流程第1步待你处理");
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_work_unread).getVisibility());
        first.performClick();
        ApplicationDetailsActivity details = page.waitFor(ApplicationDetailsActivity.class);
        List<String> shown = AppHost.texts(details);
        assertTrue(shown.toString(), shown.contains("场景详情") && shown.contains("场景消息") && shown.contains("采购流程第1步待你处理"));
        page.run(300);
        // The row is looked up again after returning, since the list may have rebound it; its
        // unread mark is now gone.
        assertEquals(View.GONE, WorkPage.row(scene, "采购流程第1步待你处理").findViewById(R.id.tv_work_unread).getVisibility());

        // a push reaches the app once its IM connection is up
        page.until(() -> standin.StandIn.socket().connectedUsers().contains(page.me.id));
        WorkApi.newMessage(page.me.id, 0, "", "李四", "新的采购单待你审批");
        // Scrolls back to the top on each try, because the pushed message goes to position 0 and
        // only laid-out rows can be found.
        page.until(() -> {
            scene.scrollToPosition(0);
            return WorkPage.find(scene, "新的采购单待你审批") != null;
        });
        View pushed = WorkPage.row(scene, "新的采购单待你审批");
        assertEquals(0, scene.getChildAdapterPosition(pushed));
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.tv_work_unread).getVisibility());
        RecyclerView home = page.fragment().getView().findViewById(R.id.rv_newMessage);
        // the work page shows it when its own reload of the latest messages answers
        page.until(() -> WorkPage.find(home, "新的采购单待你审批") != null);
        assertEquals(0, home.getChildAdapterPosition(WorkPage.row(home, "新的采购单待你审批")));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        page.run(1500);
        RecyclerView apps = list(screen);
        assertEquals(3, apps.getAdapter().getItemCount());
        WorkPage.row(apps, "李四邀请你参加会议：项目例会");
        WorkPage.row(apps, "日程提醒：客户拜访");
    }
}
