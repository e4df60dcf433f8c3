package dorletec.com.friendmodule.friendinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.widget.flowLayout.TagFlowLayout;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.ProfileApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendSettingJobTest {

    @After
    public void enterpriseBuild() {
        // JUnit runs @After even when the test fails, so a failed cloud test still restores ENTP.
        ProductUtil.setProductType(ProductUtil.ENTP);
    }

    /** The cloud build, where a friend gets a remark and can be deleted; its settings screen. */
    private static FriendInfoSettingActivity settings(AppHost host, String shownName) throws Exception {
        // Set before the profile opens, so every screen reached from here sees the cloud type.
        ProductUtil.setProductType(ProductUtil.CLOUD);
        FriendInfoActivity info = Profiles.open(host, shownName);
        // Waits for the send-message text, which marks the profile as a friend's, before opening
        // settings from the title icon.
        SignedIn.waitUntil(() -> "发消息".equals(Profiles.text(info, R.id.tv_send_message)));
        info.findViewById(R.id.iv_title_right).performClick();
        return host.waitFor(FriendInfoSettingActivity.class, 20000);
    }

    @Test
    public void settingsStarAndHideMomentsEachWayThenDeleteEndsTheFriendshipOnBothSides() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User friend = Profiles.friendOf(me, "王五");
        AppHost host = SignedIn.as(me);
        FriendInfoSettingActivity setting = settings(host, "王五");

        setting.findViewById(R.id.cb_remark).performClick();
        // Each toggle is checked on the server. Starring sets stared to "1", and the two moment
        // switches set meCirclePms and friendCirclePms to "0".
        SignedIn.waitUntil(() -> "1".equals(StandIn.store().friendship(me.id, friend.id).stared));
        assertEquals("1", StandIn.store().friendship(me.id, friend.id).stared);
        setting.findViewById(R.id.cb_no_look).performClick();
        SignedIn.waitUntil(() -> "0".equals(ProfileApi.settings(me.id, friend.id).meCirclePms));
        setting.findViewById(R.id.cb_do_not_look).performClick();
        SignedIn.waitUntil(() -> "0".equals(ProfileApi.settings(me.id, friend.id).friendCirclePms));
        assertEquals("0", ProfileApi.settings(me.id, friend.id).meCirclePms);
        assertEquals("0", ProfileApi.settings(me.id, friend.id).friendCirclePms);
        // None of the toggles ends the friendship.
        assertNotNull(StandIn.store().friendship(me.id, friend.id));

        // Deleting asks for confirmation; the positive button of the latest dialog confirms it.
        setting.findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitUntil(() -> StandIn.store().friendship(me.id, friend.id) == null);
        assertNull(StandIn.store().friendship(me.id, friend.id));
        // The friendship is gone from both sides, not only from the user's own entry.
        assertNull(StandIn.store().friendship(friend.id, me.id));
    }

    @Test
    public void remarkPhoneAndDescriptionAreSavedAndTheListShowsTheRemark() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User friend = Profiles.friendOf(me, "王五");
        AppHost host = SignedIn.as(me);
        FriendInfoSettingActivity setting = settings(host, "王五");
        setting.findViewById(R.id.item_set_nickName).performClick();
        ChangeNickNameActivity remark = host.waitFor(ChangeNickNameActivity.class, 20000);

        ((EditText) remark.findViewById(R.id.et_nickname)).setText("小王");
        ((EditText) remark.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) remark.findViewById(R.id.et_information)).setText("大学同学");
        // Saving writes the remark to the friendship, and the phone and description to the
        // ProfileApi settings. It also closes both the remark screen and the settings screen.
        remark.findViewById(R.id.tv_title_right).performClick();
        SignedIn.waitUntil(remark::isFinishing);
        assertEquals("小王", StandIn.store().friendship(me.id, friend.id).memoName);
        assertEquals("13912345678", ProfileApi.settings(me.id, friend.id).contactNumber);
        assertEquals("大学同学", ProfileApi.settings(me.id, friend.id).description);
        assertNotNull(StandIn.store().friendship(me.id, friend.id));
        assertTrue(setting.isFinishing());

        // The reopened contacts tab must list the friend under the new remark. The test treats a
        // negative index from Profiles.row as the row being absent.
        ListView list = Profiles.contactsTab(host).findViewById(R.id.listView_friend);
        SignedIn.waitUntil(() -> Profiles.row(list, "小王") >= 0);
        assertTrue(Profiles.row(list, "小王") >= 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void friendsLabelsArePickedFromAllLabelsAndSaved() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User friend = Profiles.friendOf(me, "王五");
        // Two labels owned by the user are added, neither with the friend as a member, so both
        // start unchosen.
        for (String name : new String[]{"同事", "家人"}) {
            ProfileApi.Label label = new ProfileApi.Label();
            label.id = "l" + System.nanoTime();
            label.ownerId = me.id;
            label.name = name;
            ProfileApi.LABELS.add(label);
        }
        AppHost host = SignedIn.as(me);
        FriendInfoSettingActivity setting = settings(host, "王五");
        setting.findViewById(R.id.item_set_nickName).performClick();
        ChangeNickNameActivity remark = host.waitFor(ChangeNickNameActivity.class, 20000);
        remark.findViewById(R.id.fl_mark).performClick();
        MarkActivity mark = host.waitFor(MarkActivity.class, 20000);
        TagFlowLayout all = mark.findViewById(R.id.tfl_mark);
        // Both labels appear as chips, in the order they were added.
        SignedIn.waitUntil(() -> all.getChildCount() == 2);
        assertEquals("家人", ((TextView) all.getChildAt(1)).getText().toString());
        // Waits for a real width, so the edge positions come from a finished layout.
        SignedIn.waitUntil(() -> all.getChildAt(1).getWidth() > 0);
        int margin = ((ViewGroup.MarginLayoutParams) all.getChildAt(0).getLayoutParams()).rightMargin;
        assertTrue(margin > 0);
        // Adjacent chips are spaced by two margins, the first chip's right margin and the second's
        // left, taken as equal. For example, a right edge at 100 with a margin of 8 puts the next
        // left edge at 116.
        assertEquals(all.getChildAt(0).getRight() + 2 * margin, all.getChildAt(1).getLeft());

        all.getChildAt(1).performClick();
        mark.findViewById(R.id.tv_title_right).performClick();
        SignedIn.waitUntil(mark::isFinishing);
        // The screen returns RESULT_OK with the chosen labels as a serializable list under
        // mark_result.
        assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());
        List<Label.DateBean> chosen = (List<Label.DateBean>) shadowOf(mark).getResultIntent().getSerializableExtra("mark_result");
        assertEquals("家人", chosen.get(0).getLabelName());
        // On the server only the chosen label gains the friend as a member; the other must not.
        for (ProfileApi.Label label : ProfileApi.LABELS) {
            if (label.ownerId.equals(me.id)) {
                assertEquals(label.name.equals("家人"), label.members.contains(friend.id));
            }
        }
    }

    @Test
    public void aFirstLabelTypedInCanBeDeletedAgain() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User friend = Profiles.friendOf(me, "王五");
        AppHost host = SignedIn.as(me);
        // MarkActivity is opened directly with the friend id extra rather than through settings.
        MarkActivity mark = (MarkActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), MarkActivity.class)
                .putExtra(MarkActivity.FRIEND_ID, friend.id));
        host.answered();
        // The last child of fl_mark is the text field for a new label. Clicking the layout turns
        // the typed text into a chip, and the child count goes from one to two.
        ViewGroup chips = mark.findViewById(R.id.fl_mark);
        ((EditText) chips.getChildAt(chips.getChildCount() - 1)).setText("同学");
        chips.performClick();
        assertEquals(2, chips.getChildCount());

        // The new chip is clicked twice before the count drops back to one, leaving only the text
        // field.
        chips.getChildAt(0).performClick();
        chips.getChildAt(0).performClick();
        assertEquals(1, chips.getChildCount());
    }
}
