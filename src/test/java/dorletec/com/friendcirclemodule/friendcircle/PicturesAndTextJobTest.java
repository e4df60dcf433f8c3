package dorletec.com.friendcirclemodule.friendcircle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PicturesAndTextJobTest {
    /**
     * Three picture entries, each with an id and an original name, sent as the pics of a type 2
     * post.
     */
    private static final String PICS = "[{\"id\":\"p1\",\"originalName\":\"1.jpg\"},{\"id\":\"p2\",\"originalName\":\"2.jpg\"},"
            + "{\"id\":\"p3\",\"originalName\":\"3.jpg\"}]";

    @Test
    public void thePicturesOfAPostPageInTheViewer() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        Moments.post(us[1], "三张照片", "type", "2", "pics", PICS);
        AppHost host = SignedIn.as(us[0]);
        FriendCircleFragment feed = Moments.feed(host);
        MomentsItemView row = Moments.rows(feed).get(0);
        // The first horizontal line of the picture block; its child 1 is the second picture, so
        // the viewer must open on page 1 of 3.
        LinearLayout line = (LinearLayout) ((LinearLayout) row.findViewById(R.id.linearlayout)).getChildAt(0);
        line.getChildAt(1).performClick();

        ImageLookActivity viewer = host.waitFor(ImageLookActivity.class, 20000);
        assertNotNull(viewer);
        ViewPager pager = viewer.findViewById(R.id.viewpager_image);
        TabLayout dots = viewer.findViewById(R.id.tabLayout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getTabCount());
        pager.setCurrentItem(2);
        assertEquals(2, dots.getSelectedTabPosition());
        // A tap on the pager must close the viewer.
        pager.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aLongTextFoldsInTheFeedAndShowsWholeOnItsOwnPage() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        StringBuilder longText = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            // Builds 第1行 to 第9行, each ending in a newline; trim drops the last one, so whole is
            // nine lines joined by eight newlines.
            longText.append("第").append(i).append("行\n");
        }
        String whole = longText.toString().trim();
        Moments.post(us[0], whole);
        AppHost host = SignedIn.as(us[0]);
        FriendCircleFragment feed = Moments.feed(host);
        MomentsItemView row = Moments.rows(feed).get(0);
        // tv_all must show for this long text, and tapping it must bring up tv_show_little.
        Moments.waitUntil(() -> row.findViewById(R.id.tv_all).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_all).getVisibility());
        row.findViewById(R.id.tv_all).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_show_little).getVisibility());

        ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(us[0].id);
        FriendCircleListActivity list = host.waitFor(FriendCircleListActivity.class, 20000);
        RecyclerView rows = list.findViewById(R.id.rv_dynamic);
        // The list settles at two children, with the post as the second; its tv_type_1 view opens
        // the single-post screen.
        Moments.waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.tv_type_1).performClick();
        SingleFreindCircleActivity single = host.waitFor(SingleFreindCircleActivity.class, 20000);
        ViewPager page = single.findViewById(R.id.vp_image);
        // The single-post screen pages its content in vp_image; its only page, once tapped, opens
        // the full text, which must equal the posted text exactly.
        Moments.waitUntil(() -> page.getAdapter() != null && page.getChildCount() == 1);
        page.getChildAt(0).performClick();
        ShowFullTextActivity full = host.waitFor(ShowFullTextActivity.class, 20000);
        assertNotNull(full);
        assertEquals(whole, text(full, R.id.tv_text_content));
    }
}
