/*
 * Tests the details of one stored sign, reached as a user would: from the group chat's sign-in
 * entry to the footprint screen, the own sign list and its first row. Setup keeps two small files
 * with FileApi, stores a sign at 00:40 today whose images JSON lists both file ids, then signs in
 * and fixes the location. The test checks each text field and the visible map. It also checks that
 * both photos sit in one row and that tapping the second opens the big-picture viewer at index 1
 * with both images.
 */
package dorletec.com.immodule.chatsign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;

import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;
import standin.FileApi;
import standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SignDetailsActivityTest {
    private AppHost host;
    private Store.User me;
    private Store.User colleague;
    private Store.Group group;
    /**
     * Id of the second kept file, compared later with the path the viewer receives.
     */
    private String two;
    /**
     * Taken once per test instance, so the stored sign time and the expected MM-dd date come from
     * the same day.
     */
    private final LocalDate today = LocalDate.now();


    @Before
    public void zhangsanSignedWithTwoPhotos() {
        me = SignSteps.newUser("张三");
        colleague = SignSteps.newUser("王五");
        group = SignSteps.newGroup("销售部", me, colleague);
        String one = FileApi.keep(new byte[]{1, 2, 3}, "one.jpg");
        two = FileApi.keep(new byte[]{4, 5, 6}, "two.jpg");
        // Stored at 00:40 local time today, converted to epoch seconds in the system zone, so the
        // screen is expected to show 00:40 and today's month and day.
        SignSteps.signedIn(me.id, group.id, today.atTime(0, 40), 22.5420, 113.9490, "南山软件产业园", "广东省深圳市南山区科苑路15号",
                "华为公司", "谈合同", "[{\"id\":\"" + one + "\",\"originalName\":\"one.jpg\"},{\"id\":\"" + two + "\",\"originalName\":\"two.jpg\"}]");
        host = SignSteps.signIn(me);
        SignSteps.locateAt(22.5403, 113.9501);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void oneSignInWithItsPhotos() throws Exception {
        GroupSignActivity sign = SignSteps.signInFromGroupChat(host, group);
        sign.findViewById(R.id.tv_title_right).performClick();
        GroupFootprintActivity footprint = host.waitFor(GroupFootprintActivity.class, 20000);
        host.follow(1000, null);
        // my own sign-ins
        footprint.findViewById(R.id.tv_title_right).performClick();
        GroupMemberSignListActivity mine = host.waitFor(GroupMemberSignListActivity.class, 20000);
        host.follow(1000, null);
        // The list is measured and laid out by hand so row 0, the one sign stored for me, has a
        // view holder that can be clicked.
        RecyclerView history = SignSteps.layOut((RecyclerView) mine.findViewById(R.id.recyclerView));
        history.findViewHolderForAdapterPosition(0).itemView.performClick();

        SignDetailsActivity details = host.waitFor(SignDetailsActivity.class, 20000);
        // Runs 2 s so the sign and its photos have loaded before any field is read.
        host.follow(2000, null);
        View screen = details.getWindow().getDecorView();
        assertEquals("张三", text(screen, R.id.tv_name));
        assertEquals("销售部", text(screen, R.id.tv_group_name));
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM-dd")), text(screen, R.id.tv_day));
        assertEquals("00:40", text(screen, R.id.tv_time));
        assertEquals("广东省深圳市南山区科苑路15号", text(screen, R.id.tv_location));
        assertEquals("华为公司", text(screen, R.id.tv_visit_client));
        assertEquals("谈合同", text(screen, R.id.tv_remark));
        assertEquals(View.VISIBLE, details.findViewById(R.id.mapView).getVisibility());

        LinearLayout photos = details.findViewById(R.id.linearLayout);
        // Both photos must fit in a single row of the photo layout.
        assertEquals(1, photos.getChildCount());
        ViewGroup row = (ViewGroup) photos.getChildAt(0);
        assertEquals(2, row.getChildCount());
        // Taps the second photo; the viewer must get both images in order, with the second path
        // ending in that file's id.
        row.getChildAt(1).performClick();
        BigPicScanActivity big = host.waitFor(BigPicScanActivity.class, 20000);
        List<String> shown = big.getIntent().getStringArrayListExtra(BigPicScanActivity.FROM_IMAGES);
        assertEquals(2, shown.size());
        assertTrue(shown.get(1), shown.get(1).endsWith("/" + two));
        // getIntExtra defaults to 0, so a missing index extra fails this check rather than passing
        // it.
        assertEquals(1, big.getIntent().getIntExtra(BigPicScanActivity.IMAGE_INDEX, 0));
    }
}
