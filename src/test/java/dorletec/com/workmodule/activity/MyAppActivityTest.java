/*
 * Robolectric tests drive the my-apps screen MyAppActivity for a user from MeTab.loggedIn(), using
 * view taps and direct adapter calls as the user's actions. Each step is checked against what the
 * screen shows, the user's lists in StandIn.store(), and, where it matters, the AppBean rows in
 * LitePal. The first test takes three pay apps through adding, reordering, deleting and reopening,
 * and then sets and reads back the notification switches of one app. The other two tests seed the
 * user's office apps in the store. They check that the list reaches a second page, and that one
 * app added after that page appears exactly once. Steps that follow a tap wait on conditions
 * through until, so they run only once the app has caught up.
 */
package dorletec.com.workmodule.activity;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

    /**
     * Taps the comm_pay entry in the personal centre opened from tab and returns the MyAppActivity
     * it leads to; the test calls it again after finishing the first screen to get the reopened
     * one.
     */
    private static MyAppActivity openFromPersonalCentre(MeTab tab) {
        tab.openPersonalCentre().getView().findViewById(dorletec.com.personalinfomodule.R.id.comm_pay).performClick();
        return tab.waitFor(MyAppActivity.class);
    }

    /**
     * Keeps only screen texts ending in 缴纳 or 缴费, in the order AppHost.texts gives them, so the
     * result compares as one string such as [电费缴纳, 水费缴纳]; a screen with no pay apps yields [].
     */
    private static List<String> shown(Activity apps) {
        List<String> names = new ArrayList<>();
        for (String text : AppHost.texts(apps)) {
            if (text.endsWith("缴纳") || text.endsWith("缴费")) {
                names.add(text);
            }
        }
        return names;
    }

    @Test
    public void payAppsAreAddedOrderedDeletedAndKeepTheirNotificationSwitches() {
        MeTab tab = MeTab.loggedIn();
        // first stays effectively final so the lambdas below can read it; apps is reassigned after
        // the reopen and so could not be captured by them.
        final MyAppActivity first = openFromPersonalCentre(tab);
        MyAppActivity apps = first;
        assertEquals("[]", shown(apps).toString());
        // Each pass adds one app through AddAppActivity and waits until it shows on the list
        // before the next tap, so the store receives them in this order.
        for (String name : new String[]{"电费缴纳", "水费缴纳", "物业缴费"}) {
            apps.findViewById(R.id.view_add_scene).performClick();
            AddAppActivity add = tab.waitFor(AddAppActivity.class);
            tab.until(() -> WorkPage.find(add.getWindow().getDecorView(), name) != null);
            WorkPage.item(add, name).findViewById(R.id.iv_flag).performClick();
            tab.until(add::isFinishing);
            tab.until(() -> shown(first).contains(name));
        }
        // The store keeps ids in add order, so 电费缴纳 is p02, 水费缴纳 is p01 and 物业缴费 is p03; the
        // notification check later reads p01 for 水费缴纳.
        assertEquals("[p02, p01, p03]", StandIn.store().myApps.get(tab.user.id).get("pay").toString());
        assertEquals("[电费缴纳, 水费缴纳, 物业缴费]", shown(apps).toString());

        TextView edit = apps.findViewById(R.id.tv_title_right);
        edit.performClick();
        DragRecyclerView list = apps.findViewById(R.id.recyclerView);
        ((NewLoadMoreWrapper) list.getAdapter()).onItemMoved(0, 2);
        tab.host.follow(300, null);
        WorkPage.item(apps, "物业缴费").findViewById(R.id.iv_flag_right).performClick();
        tab.until(() -> StandIn.store().myApps.get(tab.user.id).get("pay").size() == 2);
        // The store still holds the add order here, with only p03 gone; the moved order is checked
        // after the reopen instead.
        assertEquals("[p02, p01]", StandIn.store().myApps.get(tab.user.id).get("pay").toString());
        edit.performClick();
        tab.host.follow(1000, null);
        assertEquals("编辑", edit.getText().toString());
        apps.finish();
        tab.host.follow(500, null);

        // Waits until LitePal holds two AppBean rows of localType 5 for this user, so the screen
        // is reopened only after the local copy has dropped the deleted app.
        tab.until(() -> DataSupport.where("ownerId = ? and localType = ?", tab.user.id, "5").find(AppBean.class).size() == 2);
        MyAppActivity reopened = openFromPersonalCentre(tab);
        tab.until(() -> shown(reopened).size() == 2);
        apps = reopened;
        assertEquals("[水费缴纳, 电费缴纳]", shown(apps).toString());
        // Edit mode shows iv_flag_left, which opens an app's notification switches.
        apps.findViewById(R.id.tv_title_right).performClick();
        tab.host.follow(500, null);
        WorkPage.item(apps, "水费缴纳").findViewById(R.id.iv_flag_left).performClick();
        NoticeApplicationSetting switches = tab.waitFor(NoticeApplicationSetting.class);
        // Each row tap should tick its check box; waiting on the box confirms the tap took effect
        // before the store is read.
        switches.findViewById(R.id.rl_message_no_disturb).performClick();
        CheckBox voice = switches.findViewById(R.id.cb_voice_notice);
        tab.until(voice::isChecked);
        switches.findViewById(R.id.rl_phone_notice).performClick();
        CheckBox banner = switches.findViewById(R.id.cb_phone_notice);
        tab.until(banner::isChecked);
        // 水费缴纳 is p01, so its switches are saved under that id: the two ticked switches read 1 and
        // isNotice reads 0.
        Map<String, String> saved = StandIn.store().noticeSwitches.get(tab.user.id).get("p01");
        assertEquals("1", saved.get("isSound"));
        assertEquals("1", saved.get("isBannerShow"));
        assertEquals("0", saved.get("isNotice"));
        switches.finish();
        tab.host.follow(500, null);

        // Opening the switches again must read back the saved state: the two ticked boxes stay
        // ticked and the other two stay clear.
        WorkPage.item(apps, "水费缴纳").findViewById(R.id.iv_flag_left).performClick();
        switches = tab.waitFor(NoticeApplicationSetting.class);
        CheckBox voiceAgain = switches.findViewById(R.id.cb_voice_notice);
        tab.until(voiceAgain::isChecked);
        assertTrue(((CheckBox) switches.findViewById(R.id.cb_phone_notice)).isChecked());
        assertFalse(((CheckBox) switches.findViewById(R.id.cb_agree_notice)).isChecked());
        assertFalse(((CheckBox) switches.findViewById(R.id.cb_shake_notice)).isChecked());
    }

    /** Gives the user the first count office apps as their own on the server; the list stays live. */
    private static List<String> myAppsOnTheServer(MeTab tab, int count) {
        // A CopyOnWriteArrayList lets the app append to this list while the test reads it, so the
        // returned list grows when an app is added on screen.
        List<String> added = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Ids are zero-padded to two digits: count 25 gives a01 to a25.
            added.add(String.format("a%02d", i));
        }
        // computeIfAbsent keeps any lists the user already has under other keys, such as pay, and
        // sets only the app list.
        StandIn.store().myApps.computeIfAbsent(tab.user.id, id -> new java.util.concurrent.ConcurrentHashMap<>()).put("app", added);
        return added;
    }

    @Test
    public void myAppsLoadTheirSecondPage() {
        MeTab tab = MeTab.loggedIn();
        myAppsOnTheServer(tab, 25);
        // Starts the screen directly with the arguments 3 and true instead of reaching it through
        // a tap.
        MyAppActivity.startActivity(tab.openPersonalCentre().getActivity(), "3", true);
        MyAppActivity apps = tab.waitFor(MyAppActivity.class);
        DragRecyclerView list = apps.findViewById(R.id.recyclerView);
        tab.until(() -> WorkPage.find(apps.getWindow().getDecorView(), "办公应用1") != null);
        // The scroll to the last row is repeated on every check, so rows that load at the end are
        // reached in turn until 办公应用25 shows.
        tab.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return WorkPage.find(apps.getWindow().getDecorView(), "办公应用25") != null;
        });
    }

    @Test
    public void anAppAddedAfterTheSecondPageShowsEachAppOnce() {
        MeTab tab = MeTab.loggedIn();
        List<String> added = myAppsOnTheServer(tab, 24);
        MyAppActivity.startActivity(tab.openPersonalCentre().getActivity(), "3", true);
        MyAppActivity apps = tab.waitFor(MyAppActivity.class);
        DragRecyclerView list = apps.findViewById(R.id.recyclerView);
        tab.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return WorkPage.find(apps.getWindow().getDecorView(), "办公应用24") != null;
        });

        // The 25th app is added only after the end of the list has been reached, so it arrives
        // once the later page is already loaded.
        apps.findViewById(R.id.view_add_scene).performClick();
        AddAppActivity add = tab.waitFor(AddAppActivity.class);
        tab.until(() -> WorkPage.find(add.getWindow().getDecorView(), "办公应用25") != null);
        WorkPage.item(add, "办公应用25").findViewById(R.id.iv_flag).performClick();
        tab.until(add::isFinishing);
        tab.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return WorkPage.find(apps.getWindow().getDecorView(), "办公应用25") != null;
        });
        // Once the host has answered, a server list of 25 ids with an equal adapter count means
        // 办公应用25 was added once and no loaded row repeats.
        tab.host.answered();
        assertEquals(25, added.size());
        assertEquals(added.size(), list.getAdapter().getItemCount());
    }
}
