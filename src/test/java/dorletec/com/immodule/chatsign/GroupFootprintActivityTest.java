/*
 * Checks the group footprint screen reached from the group sign-in screen. For a chosen day it
 * shows who in the group signed in and who did not, and narrowing the scope to chosen members
 * changes both tabs. Before each test two users and a group are created; the signed-in user signs
 * twice today and the colleague once yesterday, and the device location is set near the first
 * sign. The helpers read a text view, a tab title, and the laid-out list of the fragment page of a
 * given class.
 */
package dorletec.com.immodule.chatsign;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.fragment.GroupSignListFragment;
import dorletec.com.immodule.chatsign.fragment.GroupUnSignListFragment;
import intelligent.dorletec.com.host.AppHost;
import standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/**
 * The qualifiers fix the screen at 360 by 720 dp, so the lists lay out their rows in a known size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GroupFootprintActivityTest {
    private AppHost host;
    private Store.User me;
    private Store.User colleague;
    private Store.Group group;
    /**
     * Every date in the fixtures and assertions comes from this one value, so the test follows the
     * day it runs on.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void zhangsanSignedTwiceTodayAndWangwuYesterday() {
        me = SignSteps.newUser("张三");
        colleague = SignSteps.newUser("王五");
        group = SignSteps.newGroup("销售部", me, colleague);
        SignSteps.signedIn(me.id, group.id, today.atTime(0, 10), 22.5405, 113.9502, "科苑地铁站", "广东省深圳市南山区深南大道科苑路口", "", "", "");
        // Of today's two signs, only this later one carries a client and a remark, so the signed
        // row's client line can show only if the latest sign is used.
        SignSteps.signedIn(me.id, group.id, today.atTime(0, 40), 22.5420, 113.9490, "南山软件产业园", "广东省深圳市南山区科苑路15号", "华为公司", "谈合同", "");
        SignSteps.signedIn(colleague.id, group.id, today.minusDays(1).atTime(15, 0), 22.5385, 113.9525, "深南花园", "广东省深圳市南山区深南大道9号", "", "", "");
        host = SignSteps.signIn(me);
        // Sets the device location a short way from today's first sign.
        SignSteps.locateAt(22.5403, 113.9501);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String tab(GroupFootprintActivity footprint, int index) {
        return ((TabLayout) footprint.findViewById(R.id.tabLayout)).getTabAt(index).getText().toString();
    }

    private static RecyclerView page(GroupFootprintActivity footprint, Class<? extends Fragment> type) {
        for (Fragment fragment : footprint.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Lays out the page's list before returning, so findViewHolderForAdapterPosition
                // can find rows.
                return SignSteps.layOut((RecyclerView) fragment.getView().findViewById(R.id.recyclerView));
            }
        }
        // Fails the test if no attached fragment is of the requested class.
        throw new AssertionError("no page " + type);
    }

    @Test
    public void whoSignedAndWhoDidNotByDayAndChosenMembers() throws Exception {
        GroupSignActivity sign = SignSteps.signInFromGroupChat(host, group);
        // The sign screen counts both of the user's signs today.
        assertEquals("今日你已签到2次", text(sign.getWindow().getDecorView(), R.id.tv_today_sign_count));
        sign.findViewById(R.id.tv_title_right).performClick();
        GroupFootprintActivity footprint = host.waitFor(GroupFootprintActivity.class, 20000);
        host.follow(1000, null);

        assertEquals("范围:销售部", text(footprint.getWindow().getDecorView(), R.id.tv_choose_scope));
        assertEquals(today.toString(), text(footprint.getWindow().getDecorView(), R.id.tv_choose_date));
        // Today one of the two members signed in (twice, counted once) and one did not, giving tab
        // counts of 1 and 1.
        assertEquals("最新签到 1", tab(footprint, 0));
        assertEquals("未签到 1", tab(footprint, 1));
        View signed = page(footprint, GroupSignListFragment.class).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三", text(signed, R.id.tv_nickName));
        // The row shows the 00:40 sign, the later of today's two: its place, address and client,
        // with the count of 2.
        assertEquals("今日签到2次", text(signed, R.id.tv_time_and_sign_count));
        assertEquals("南山软件产业园广东省深圳市南山区科苑路15号", text(signed, R.id.tv_location));
        assertEquals("拜访客户：华为公司", text(signed, R.id.tv_visit_client));
        assertEquals("王五", text(page(footprint, GroupUnSignListFragment.class).findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));

        // yesterday
        footprint.findViewById(R.id.tv_choose_date).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = today.minusDays(1);
        // DatePickerDialog months are zero-based, hence getMonthValue() - 1.
        dates.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.follow(1000, null);
        assertEquals(yesterday.toString(), text(footprint.getWindow().getDecorView(), R.id.tv_choose_date));
        // Yesterday only the colleague signed, so the two members swap pages.
        assertEquals("最新签到 1", tab(footprint, 0));
        assertEquals("王五", text(page(footprint, GroupSignListFragment.class).findViewHolderForAdapterPosition(0).itemView, R.id.tv_nickName));
        assertEquals("张三", text(page(footprint, GroupUnSignListFragment.class).findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));

        // only 张三
        footprint.findViewById(R.id.tv_choose_scope).performClick();
        ChooseLookObjectActivity choose = host.waitFor(ChooseLookObjectActivity.class, 20000);
        host.follow(1000, null);
        RecyclerView members = SignSteps.layOut((RecyclerView) choose.findViewById(R.id.rv_object));
        // The chooser lists both group members, with the signed-in user first.
        assertEquals(2, members.getAdapter().getItemCount());
        View first = members.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三", text(first, R.id.tv_username));
        // Selecting the first member, then tapping the title's right button, confirms a scope of
        // just that member.
        first.findViewById(R.id.ll_content).performClick();
        choose.findViewById(R.id.tv_title_right).performClick();
        // The chooser's result reaches the footprint screen through SignSteps.returnResult before
        // the counts are read.
        SignSteps.returnResult(footprint, choose);
        host.follow(1000, null);
        assertEquals("范围:1人", text(footprint.getWindow().getDecorView(), R.id.tv_choose_scope));
        // The date is still yesterday and the only member in scope did not sign then, so the tabs
        // read 0 signed and 1 unsigned, and the unsigned row is the user.
        assertEquals("最新签到 0", tab(footprint, 0));
        assertEquals("未签到 1", tab(footprint, 1));
        assertEquals("张三", text(page(footprint, GroupUnSignListFragment.class).findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
    }
}
