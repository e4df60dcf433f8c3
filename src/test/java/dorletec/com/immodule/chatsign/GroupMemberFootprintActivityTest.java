/*
 * Drives the group sign-in map screens: the map of all members' footprints, one member's monthly
 * sign list, and that member's map for one day. Before each test the signed-in user has two signs
 * today in a two-member group, and the device location is set to a nearby point. Map checks read
 * the MapView camera target and compare coordinates within 1e-6 degrees. membersMap reaches the
 * all-members map the way a user would, from the group sign screen through the footprint screen.
 */
package dorletec.com.immodule.chatsign;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;
import standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GroupMemberFootprintActivityTest {
    private AppHost host;
    private Store.User me;
    private Store.User colleague;
    private Store.Group group;
    /**
     * All dates come from the run day; today's signs also count toward "this month" in the month
     * list.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void zhangsanSignedTwiceToday() {
        me = SignSteps.newUser("张三");
        colleague = SignSteps.newUser("王五");
        group = SignSteps.newGroup("销售部", me, colleague);
        // Today's two signs sit at different points, 00:10 at 22.5405,113.9502 and 00:40 at
        // 22.5420,113.9490, so each camera check shows which sign a screen centred on.
        SignSteps.signedIn(me.id, group.id, today.atTime(0, 10), 22.5405, 113.9502, "科苑地铁站", "广东省深圳市南山区深南大道科苑路口", "", "", "");
        SignSteps.signedIn(me.id, group.id, today.atTime(0, 40), 22.5420, 113.9490, "南山软件产业园", "广东省深圳市南山区科苑路15号", "华为公司", "谈合同", "");
        host = SignSteps.signIn(me);
        // The device location is close to but not equal to either sign, so a camera on a sign's
        // exact point is told apart from one on the device.
        SignSteps.locateAt(22.5403, 113.9501);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static LatLng camera(View screen) {
        // Reads the map's current camera target rather than any marker position.
        return ((MapView) screen.findViewById(R.id.mapView)).getMap().getCameraPosition().target;
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        // A tolerance of 1e-6 degrees is tight enough to tell the three nearby points apart.
        assertEquals(latitude, point.latitude, 1e-6);
        assertEquals(longitude, point.longitude, 1e-6);
    }

    /** From the group's sign-in screen, through its footprint screen, to the map of all members. */
    private GroupMemberFootprintActivity membersMap() throws Exception {
        GroupSignActivity sign = SignSteps.signInFromGroupChat(host, group);
        sign.findViewById(R.id.tv_title_right).performClick();
        GroupFootprintActivity footprint = host.waitFor(GroupFootprintActivity.class, 20000);
        host.follow(1000, null);
        footprint.findViewById(R.id.ll_footprint_distribute).performClick();
        return host.waitFor(GroupMemberFootprintActivity.class, 20000);
    }

    @Test
    public void withLocationOffTheMembersStillShowOnTheMap() throws Exception {
        // Turns location services off on the shadow LocationManager, so the map has to centre on a
        // member's sign without a device location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        View screen = membersMap().getWindow().getDecorView();
        // Polls until the camera lands on the 00:40 point, then asserts it exactly.
        host.until(() -> Math.abs(camera(screen).latitude - 22.5420) < 1e-6 && Math.abs(camera(screen).longitude - 113.9490) < 1e-6);
        assertAt(22.5420, 113.9490, camera(screen));
    }

    @Test
    public void aMonthWithoutSignsTakesNoPlacesToTheMap() throws Exception {
        // Opens the month list directly with the member, group and name extras, skipping the map
        // screens.
        GroupMemberSignListActivity month = SignSteps.open(host, GroupMemberSignListActivity.class,
                GroupMemberSignListActivity.KEY_FROM_MEMBER_ID, me.id, GroupMemberSignListActivity.KEY_GROUP_ID, group.id,
                GroupMemberSignListActivity.KEY_GROUP_NAME, group.name, GroupMemberSignListActivity.KEY_MEMBER_NAME, "张三");
        View list = month.getWindow().getDecorView();
        assertEquals("本月签到2次", text(list, R.id.tv_month_sign_count));

        month.findViewById(R.id.tv_choose_date).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate lastMonth = today.minusMonths(1);
        // Day 1 of last month; months are zero-based. The fixtures have no signs in that month, so
        // the count should drop to 0.
        dates.updateDate(lastMonth.getYear(), lastMonth.getMonthValue() - 1, 1);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(() -> "本月签到0次".equals(text(list, R.id.tv_month_sign_count)));
        assertEquals("本月签到0次", text(list, R.id.tv_month_sign_count));

        month.findViewById(R.id.ll_footprint_distribution).performClick();
        SinglePersonSignFootprintActivity day = host.waitFor(SinglePersonSignFootprintActivity.class, 20000);
        host.follow(2000, null);
        // The day map opened from the empty month also reports zero signs.
        assertEquals("张三 签到0次", text(day.getWindow().getDecorView(), R.id.tv_name_and_sign_count));
    }

    @Test
    public void membersOnTheMapThenOneMembersDayMonthAndDayMap() throws Exception {
        // all members' places
        GroupMemberFootprintActivity members = membersMap();
        host.follow(2000, null);
        View screen = members.getWindow().getDecorView();
        RecyclerView grid = SignSteps.layOut((RecyclerView) members.findViewById(R.id.recyclerView));
        assertEquals("张三", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        // Before any member is picked, the camera sits on 22.5420,113.9490, the point of the 00:40
        // sign.
        assertAt(22.5420, 113.9490, camera(screen));
        // The member detail panel stays hidden until a grid cell is tapped.
        assertEquals(View.GONE, members.findViewById(R.id.ll_member_sign_detail).getVisibility());

        // one member's day
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.follow(1000, null);
        assertEquals(View.VISIBLE, members.findViewById(R.id.ll_member_sign_detail).getVisibility());
        assertEquals("张三 签到2次", text(screen, R.id.tv_name_and_sign_count));
        // After the tap the panel shows 2 signs, and the camera moves to 22.5405,113.9502, the
        // 00:10 sign.
        assertAt(22.5405, 113.9502, camera(screen));

        // the member's month
        members.findViewById(R.id.tv_look_detail).performClick();
        GroupMemberSignListActivity month = host.waitFor(GroupMemberSignListActivity.class, 20000);
        host.follow(1000, null);
        View list = month.getWindow().getDecorView();
        assertEquals("张三", text(list, R.id.tv_title_center));
        assertEquals("张三", text(list, R.id.tv_name));
        assertEquals("销售部", text(list, R.id.tv_group_name));
        assertEquals("本月签到2次", text(list, R.id.tv_month_sign_count));
        RecyclerView history = SignSteps.layOut((RecyclerView) month.findViewById(R.id.recyclerView));
        assertEquals(2, history.getAdapter().getItemCount());
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        // The first history row is the 00:10 sign, with today's date shown in MM-dd form.
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM-dd")), text(first, R.id.tv_date));
        assertEquals("00:10", text(first, R.id.tv_time));
        assertEquals("科苑地铁站", text(first, R.id.tv_location_address));
        View second = history.findViewHolderForAdapterPosition(1).itemView;
        // The second sign is on the same day as the first, and its date header is expected to be
        // GONE.
        assertEquals(View.GONE, second.findViewById(R.id.ll_top_date).getVisibility());
        assertEquals("拜访客户：华为公司", text(second, R.id.tv_visit_client));
        assertEquals("谈合同", text(second, R.id.tv_remark));

        // the month's places of one day on the map
        month.findViewById(R.id.ll_footprint_distribution).performClick();
        SinglePersonSignFootprintActivity day = host.waitFor(SinglePersonSignFootprintActivity.class, 20000);
        host.follow(2000, null);
        View dayScreen = day.getWindow().getDecorView();
        // The day map opens on today, with both signs counted and the camera on the 00:10 point.
        assertEquals(today.toString(), text(dayScreen, R.id.tv_choose_date));
        assertEquals("张三 签到2次", text(dayScreen, R.id.tv_name_and_sign_count));
        assertAt(22.5405, 113.9502, camera(dayScreen));

        day.findViewById(R.id.tv_choose_date).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = today.minusDays(1);
        // Months are zero-based again; yesterday had no signs by this user, so the count reads 0.
        dates.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.follow(300, null);
        assertEquals(yesterday.toString(), text(dayScreen, R.id.tv_choose_date));
        assertEquals("张三 签到0次", text(dayScreen, R.id.tv_name_and_sign_count));
    }
}
