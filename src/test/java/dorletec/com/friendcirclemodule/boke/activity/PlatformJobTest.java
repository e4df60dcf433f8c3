/*
 * Walks the four platform lists, opened through the router with "0" to "3", and checks each
 * screen's title and row names. It follows taps from a list row to its details screen, and from a
 * detail entry to either the web screen or a toast. The helpers read row names after a layout
 * pass, climb from a matched text view up to the list's direct child before clicking, and wait on
 * the host for the next activity for up to 20 seconds. Each stage finishes the screens it opened
 * before routing to the next list.
 */
package dorletec.com.friendcirclemodule.boke.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PlatformJobTest {

    /** The names of the rows on the screen, top down (the header's too). */
    private static List<String> rows(RecyclerView list) {
        // Laying out first makes the children reflect what the adapter last bound; without it the
        // child count can lag behind the loaded data.
        Moments.layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows carry tv_platform_my instead of tv_name, so the name falls back to it; a
            // row with neither gives null and the next line throws.
            View name = row.findViewById(R.id.tv_name) != null ? row.findViewById(R.id.tv_name) : row.findViewById(R.id.tv_platform_my);
            names.add(((android.widget.TextView) name).getText().toString());
        }
        return names;
    }

    private static PlatformActivity open(AppHost host, String from, int rows) throws Exception {
        ARouterUtils.getFriendCircleARouterUtils().goPlatformActivity(from);
        PlatformActivity platform = host.waitFor(PlatformActivity.class, 20000);
        assertNotNull(platform);
        RecyclerView list = platform.findViewById(R.id.rv_platform_personal);
        // The expected count includes the header row: for the personal list, 3 is the own-platform
        // header plus two entries.
        Moments.waitUntil(() -> rows(list).size() == rows);
        return platform;
    }

    /** A tap on the row that shows the name. */
    private static void tapRow(RecyclerView list, String name) {
        View row = Moments.find(Moments.layOut(list), name);
        // Moments.find returns the matching TextView, but the click is handled by the row, so this
        // climbs until the parent is the list itself; if the text is not shown, row is null and
        // this throws.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static PlatformDetailsActivity tap(AppHost host, RecyclerView list, String name) throws Exception {
        tapRow(list, name);
        PlatformDetailsActivity details = host.waitFor(PlatformDetailsActivity.class, 20000);
        assertNotNull(details);
        return details;
    }

    @Test
    public void theFourPlatformsListTheirEntriesAndAnEntryOpensInTheWebScreen() throws Exception {
        AppHost host = SignedIn.as(SignedIn.newUser("张三"));

        PlatformActivity personal = open(host, "0", 3);
        RecyclerView list = personal.findViewById(R.id.rv_platform_personal);
        assertEquals("个人平台", text(personal, R.id.tv_title_center));
        assertEquals(List.of("我的个人平台", "个人博客", "个人作品"), rows(list));
        PlatformDetailsActivity blog = tap(host, list, "个人博客");
        assertEquals("个人博客", text(blog, R.id.tv_title_center));
        RecyclerView entries = blog.findViewById(R.id.rv_platform_detail);
        assertEquals(List.of("技术随笔", "旅行日记"), rows(entries));
        tapRow(entries, "旅行日记");
        SimpleWebActivity web = host.waitFor(SimpleWebActivity.class, 20000);
        assertNotNull(web);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("http://platform.example/platform/p102", shadowOf(page).getLastLoadedUrl());
        web.finish();
        blog.finish();
        host.follow(100, null);
        PlatformDetailsActivity mine = tap(host, list, "我的个人平台");
        assertEquals(List.of("我的博客"), rows(mine.findViewById(R.id.rv_platform_detail)));
        mine.finish();
        personal.finish();

        PlatformActivity company = open(host, "1", 3);
        assertEquals("企业平台", text(company, R.id.tv_title_center));
        // Only the header's position and the presence of two entries are checked here, so the
        // order of the company entries and any extra ones don't fail the test.
        List<String> companies = rows(company.findViewById(R.id.rv_platform_personal));
        assertEquals("我的企业平台", companies.get(0));
        assertTrue(companies.containsAll(List.of("企业官网", "企业招聘")));
        company.finish();

        PlatformActivity city = open(host, "2", 2);
        assertEquals("城市平台", text(city, R.id.tv_title_center));
        assertEquals(List.of("我的城市平台", "城市服务"), rows(city.findViewById(R.id.rv_platform_personal)));
        PlatformDetailsActivity services = tap(host, city.findViewById(R.id.rv_platform_personal), "城市服务");
        tapRow(services.findViewById(R.id.rv_platform_detail), "办事指南");
        // An entry without a link shows this toast instead of opening the web screen.
        assertEquals("暂无链接跳转", ShadowToast.getTextOfLatestToast());
        services.finish();
        city.finish();

        PlatformActivity circle = open(host, "3", 2);
        assertEquals("商圈平台", text(circle, R.id.tv_title_center));
        // The business-circle list has no own-platform header, so both rows are entries.
        assertEquals(List.of("科技园商圈", "海岸城商圈"), rows(circle.findViewById(R.id.rv_platform_personal)));
    }
}
