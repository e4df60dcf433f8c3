/*
 * Tests the details screen for a meeting and for a schedule. A meeting is opened from the work
 * page's latest messages and shows its fields and a sign-in button. Signing in records the user in
 * StandIn.store() and disables the button, and a passed sign-in time leaves it disabled from the
 * start. A schedule is opened from the second tab of the latest messages screen. Its attached file
 * downloads and opens with storage permission. Without that permission, tapping the file leaves no
 * progress dialog showing.
 */
package dorletec.com.workmodule.work.ui;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailsActivityTest {

    /**
     * Reads a TextView's text by id, so it suits only text views.
     */
    private static String text(ScheduleDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void meetingShowsItsMembersAndSignsIn() {
        WorkPage page = WorkPage.open();
        RecyclerView latest = page.fragment().getView().findViewById(R.id.rv_newMessage);
        WorkPage.row(latest, "李四邀请你参加会议：项目例会").performClick();
        ScheduleDetailsActivity meeting = page.waitFor(ScheduleDetailsActivity.class);
        page.run(1000);
        assertEquals("会议详情", text(meeting, R.id.tv_title_center));
        assertEquals("项目例会", text(meeting, R.id.tv_schedule_style));
        assertEquals("李四", text(meeting, R.id.tv_schedule_originator));
        assertEquals("三楼会议室", text(meeting, R.id.tv_schedule_address));
        // Members are joined with "、" in the order the meeting lists them.
        assertEquals("张三、李四", text(meeting, R.id.tv_schedule_member));
        assertEquals("提前 15分钟", text(meeting, R.id.tv_schedule_remind));
        Button signIn = meeting.findViewById(R.id.btn_signIn);
        assertEquals("签到", signIn.getText().toString());

        signIn.performClick();
        page.run(1000);
        // Signing in is checked on the stored meeting "meet1" as well as on the button's label and
        // state.
        assertTrue(StandIn.store().work.meeting("meet1").signed.contains(page.me.id));
        assertEquals("已签到", signIn.getText().toString());
        assertFalse(signIn.isEnabled());
    }

    @Test
    public void afterTheSignInTimeTheButtonRefuses() {
        // A negative signUntilIn is set before the page opens, so the button shows "时间超出无法签到" and
        // is disabled.
        WorkPage page = WorkPage.open(() -> StandIn.store().work.meeting("meet1").signUntilIn = -10);
        RecyclerView latest = page.fragment().getView().findViewById(R.id.rv_newMessage);
        WorkPage.row(latest, "李四邀请你参加会议：项目例会").performClick();
        ScheduleDetailsActivity meeting = page.waitFor(ScheduleDetailsActivity.class);
        page.run(1000);
        Button signIn = meeting.findViewById(R.id.btn_signIn);
        assertEquals("时间超出无法签到", signIn.getText().toString());
        assertFalse(signIn.isEnabled());
    }

    /**
     * Opens the latest messages screen, selects its second tab and looks for a fragment whose
     * getUserVisibleHint is true. FragmentPagerAdapter gives that hint to the current page, so
     * this finds the list on screen. If no fragment has the hint, appTab stays null and the row
     * lookup gets nothing to search.
     */
    private static ScheduleDetailsActivity openSchedule(WorkPage page) {
        page.fragment().getView().findViewById(R.id.tv_more).performClick();
        LatestMessageActivity messages = page.waitFor(LatestMessageActivity.class);
        ((TabLayout) messages.findViewById(R.id.tabLayout)).getTabAt(1).select();
        page.run(1500);
        RecyclerView appTab = null;
        for (android.support.v4.app.Fragment tab : messages.getSupportFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint()) {
                appTab = tab.getView().findViewById(R.id.recyclerView);
            }
        }
        WorkPage.row(appTab, "日程提醒：客户拜访").performClick();
        ScheduleDetailsActivity schedule = page.waitFor(ScheduleDetailsActivity.class);
        page.run(1000);
        return schedule;
    }

    @Test
    public void scheduleShowsItsFileWhichDownloadsAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkPage page = WorkPage.open();
        // The permission is granted before the screen opens, so tapping the file goes straight to
        // the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScheduleDetailsActivity schedule = openSchedule(page);
        assertEquals("日程详情", text(schedule, R.id.tv_title_center));
        assertEquals("客户拜访", text(schedule, R.id.tv_schedule_style));
        assertEquals("李四", text(schedule, R.id.tv_schedule_originator));
        assertEquals("每1天重复", text(schedule, R.id.tv_schedule_repeat));
        // A schedule has no sign-in, so its button is not shown.
        assertFalse(schedule.findViewById(R.id.btn_signIn).isShown());

        RecyclerView files = schedule.findViewById(R.id.rv_schedule_file);
        WorkPage.row(files, "拜访提纲.txt").performClick();
        // The download gets time to finish before the dialog that offers to open the file is read.
        page.run(1500);
        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(open.isShowing());
        open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the viewer intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        File file = new File(view.getData().getPath());
        // The opened file's bytes, read as UTF-8, must equal the schedule's text file contents.
        assertEquals("1. 产品介绍\n2. 报价\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileTappedWithoutStoragePermissionLeavesNoProgressShowing() {
        WorkPage page = WorkPage.open();
        ScheduleDetailsActivity schedule = openSchedule(page);
        RecyclerView files = schedule.findViewById(R.id.rv_schedule_file);
        page.untilShown(schedule, "拜访提纲.txt");
        WorkPage.row(files, "拜访提纲.txt").performClick();
        // Without the permission a dialog still appears, but the loop checks that no showing
        // dialog is a ProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
