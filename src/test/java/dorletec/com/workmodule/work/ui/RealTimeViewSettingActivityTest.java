/*
 * Tests the real-time board settings screen opened from the work page's tv_rank_more link.
 * Choosing a board and confirming saves it in StandIn.store(), finishes the screen and makes the
 * work page's WebView load that board. Further cases open the page after changing the store first:
 * no default board, no boards, and no board admins.
 */
package dorletec.com.workmodule.work.ui;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealTimeViewSettingActivityTest {

    /**
     * Returns the settings screen without waiting for its list, so each test decides how long to
     * wait.
     */
    private static RealTimeViewSettingActivity openSetting(WorkPage page) {
        page.fragment().getView().findViewById(R.id.tv_rank_more).performClick();
        return page.waitFor(RealTimeViewSettingActivity.class);
    }

    @Test
    public void chosenBoardIsSavedAndTheWorkPageLoadsIt() {
        WorkPage page = WorkPage.open();
        RealTimeViewSettingActivity setting = openSetting(page);
        page.run(1000);
        RecyclerView boards = setting.findViewById(R.id.recyclerView);
        // "生产看板" starts checked. Tapping "销售看板" moves the single check there.
        assertTrue(((CheckBox) WorkPage.row(boards, "生产看板").findViewById(R.id.cb_check)).isChecked());
        WorkPage.row(boards, "销售看板").performClick();
        page.run(200);
        assertTrue(((CheckBox) WorkPage.row(boards, "销售看板").findViewById(R.id.cb_check)).isChecked());
        assertFalse(((CheckBox) WorkPage.row(boards, "生产看板").findViewById(R.id.cb_check)).isChecked());

        // Saving asks for confirmation, and nothing is stored until the dialog's positive button
        // is pressed.
        setting.findViewById(R.id.tv_title_right).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page.run(1500);

        assertEquals("board-sales", StandIn.store().work.chosenBoard.get(page.me.id));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        WebView board = page.fragment().getView().findViewById(R.id.webView);
        // The WebView's last URL is the sales board page with the user id as uid, which shows the
        // page reloaded the chosen board.
        assertEquals("http://127.0.0.1:18080/H5/Board/sales.html?uid=" + page.me.id, shadowOf(board).getLastLoadedUrl());
    }

    @Test
    public void withNoBoardFlaggedAsDefaultTheBoardsStillShow() {
        // With no default board set, the list must still be shown.
        WorkPage page = WorkPage.open(() -> StandIn.store().work.defaultBoard = null);
        RealTimeViewSettingActivity setting = openSetting(page);
        page.untilShown(setting, "销售看板");
    }

    @Test
    public void savingWhenNoBoardCameBackKeepsTheScreenOpen() {
        WorkPage page = WorkPage.open(() -> StandIn.store().work.boards.clear());
        RealTimeViewSettingActivity setting = openSetting(page);
        // Lets the empty board list arrive before saving, then waits for the save's answer, after
        // which the screen must still be open.
        page.host.answered();
        setting.findViewById(R.id.tv_title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page.host.answered();
        assertFalse(setting.isFinishing());
    }

    @Test
    public void withoutPermitTheSettingLinkIsHidden() {
        WorkPage page = WorkPage.open(() -> StandIn.store().work.boardAdmins.clear());
        // With no board admins stored, the settings link on the work page is hidden.
        assertEquals(View.GONE, page.fragment().getView().findViewById(R.id.tv_rank_more).getVisibility());
    }
}
