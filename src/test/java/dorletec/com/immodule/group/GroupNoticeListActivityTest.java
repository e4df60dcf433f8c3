/*
 * Tests the group notice list reached from the group info screen. The tests cover listing, adding,
 * editing and deleting notices, the limits on another member's notice, paged loading, and the
 * latest notice shown on the group chat. Notices are seeded straight into the store with notice().
 * Each change is checked both on screen and in the store, including the group detail's
 * announcement, which follows the newest notice. Rows are read through GroupScreens.row, which
 * lays the list out tall enough that the row is bound.
 */
package dorletec.com.immodule.group;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ConversationActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.GroupData;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupNoticeListActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    /**
     * The id joins the group id and time, so two notices of one group with the same time would
     * share an id. The store keeps the returned object itself, so a test can watch its fields
     * change after the app edits it.
     */
    private static GroupData.Notice notice(Store.Group group, Store.User user, String content, long time) {
        GroupData.Notice notice = new GroupData.Notice();
        notice.id = group.id + "-" + time;
        notice.groupId = group.id;
        notice.userId = user.id;
        notice.content = content;
        notice.time = time;
        StandIn.store().groupData.notices.add(notice);
        return notice;
    }

    /**
     * The visible, non-empty texts of the row, after the list is laid out so that the row exists.
     */
    private static List<String> row(RecyclerView list, int position) {
        return GroupScreens.texts(GroupScreens.row(list, position));
    }

    @Test
    public void noticesAreListedAddedEditedAndDeletedAndTheLatestShowsForTheGroup() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.User wangwu = GroupScreens.user("王五");
        Store.Group group = GroupScreens.group("财务部", me, wangwu);
        GroupData.Notice old = notice(group, wangwu, "报销单周五前交", 1700000000L);
        AppHost host = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);
        info.findViewById(R.id.group_notice).performClick();
        GroupNoticeListActivity notices = GroupScreens.shown(host, GroupNoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // The list loads asynchronously; one row means the seeded notice has arrived.
        GroupScreens.until(host, () -> list.getAdapter().getItemCount() == 1);
        assertTrue(row(list, 0).containsAll(List.of("王五", "报销单周五前交")));

        notices.findViewById(R.id.tv_title_right).performClick();
        GroupNoticeActivity add = GroupScreens.shown(host, GroupNoticeActivity.class);
        ((EditText) add.findViewById(R.id.et_notice)).setText("周五下午团建");
        add.findViewById(R.id.tv_title_right).performClick();
        // Saving asks for confirmation in a dialog; confirm() presses its positive button.
        GroupScreens.confirm();
        GroupScreens.until(host, () -> list.getAdapter().getItemCount() == 2);
        // The new notice comes first, so the list runs newest first and the seeded notice moves to
        // position 1.
        assertTrue(row(list, 0).containsAll(List.of("张三", "周五下午团建")));
        // Adding a notice also sets the group's announcement, and the info screen still open
        // beneath shows it.
        assertEquals("周五下午团建", StandIn.store().groupData.detail(group.id).announcement);
        GroupScreens.until(host, () -> GroupScreens.texts(info.findViewById(R.id.tv_notice)).contains("周五下午团建"));

        // Row 1 is the older seeded notice; its editor opens holding the current text.
        GroupScreens.row(list, 1).performClick();
        GroupNoticeActivity edit = GroupScreens.shown(host, GroupNoticeActivity.class);
        EditText text = edit.findViewById(R.id.et_notice);
        assertEquals("报销单周五前交", text.getText().toString());
        text.setText("报销单下周一前交");
        edit.findViewById(R.id.tv_title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The edit reaches the store's notice object, so the reference kept in old shows the new
        // content.
        GroupScreens.until(host, () -> "报销单下周一前交".equals(old.content));
        GroupScreens.until(host, () -> row(list, 1).contains("报销单下周一前交"));

        // Deleting the newest notice leaves only the edited one, and the announcement falls back
        // to that notice's text.
        GroupScreens.row(list, 0).performLongClick();
        GroupScreens.confirm();
        GroupScreens.until(host, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, StandIn.store().groupData.notices.stream().filter(n -> n.groupId.equals(group.id)).count());
        assertEquals("报销单下周一前交", StandIn.store().groupData.detail(group.id).announcement);
    }

    @Test
    public void aMemberMayNotDeleteAnotherMembersNotice() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.User wangwu = GroupScreens.user("王五");
        Store.Group group = GroupScreens.group("法务部", wangwu, me);
        notice(group, wangwu, "合同模板已更新", 1700000100L);
        AppHost host = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);
        info.findViewById(R.id.group_notice).performClick();
        GroupNoticeListActivity notices = GroupScreens.shown(host, GroupNoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        GroupScreens.until(host, () -> list.getAdapter().getItemCount() == 1);
        // Clears earlier dialogs so that the null check below only sees a dialog opened by the
        // long press.
        ShadowDialog.reset();

        // GroupScreens.group makes the first member, wangwu, the owner, and wangwu also wrote the
        // notice. The signed-in user therefore gets no delete dialog on a long press, and the
        // editor opens disabled.
        GroupScreens.row(list, 0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        GroupScreens.row(list, 0).performClick();
        assertTrue(!GroupScreens.shown(host, GroupNoticeActivity.class).findViewById(R.id.et_notice).isEnabled());
    }

    @Test
    public void pagesOfNoticesLoadWhileTheEndOfTheListComesIntoView() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.Group group = GroupScreens.group("工会", me);
        // 45 notices with rising times, more than one page; 公告0 has the earliest time.
        for (int i = 0; i < 45; i++) {
            notice(group, me, "公告" + i, 1700001000L + i);
        }
        AppHost host = GroupScreens.signIn(me);
        GroupScreens.openInfo(host, group).findViewById(R.id.group_notice).performClick();
        RecyclerView list = GroupScreens.shown(host, GroupNoticeListActivity.class).findViewById(R.id.recyclerView);
        GroupScreens.until(host, () -> list.getAdapter().getItemCount() > 0);
        // Each pass lays the list out again so that its end is in view, which lets the list load
        // the next page until all 45 are present.
        GroupScreens.until(host, () -> {
            GroupScreens.row(list, 0);
            return list.getAdapter().getItemCount() == 45;
        });
        assertEquals(45, list.getAdapter().getItemCount());
        // Newest first puts the earliest seeded notice at the last position, 44.
        assertTrue(row(list, 44).contains("公告0"));
    }

    @Test
    public void theGroupChatShowsTheLatestNotice() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.Group group = GroupScreens.group("后勤部", me, GroupScreens.user("王五"));
        notice(group, me, "下周停电检修", 1700002000L);
        notice(group, me, "食堂菜单已更新", 1700002100L);
        AppHost host = GroupScreens.signIn(me);
        // Opens the group's chat directly by route with type "5" and the group's id and name.
        ARouterUtils.getIMARouter().goConversationActivity("5", group.id, group.name, "");
        ConversationActivity chat = GroupScreens.shown(host, ConversationActivity.class);
        TextView banner = chat.findViewById(R.id.folderTextView);
        // The banner shows the notice with the later time of the two.
        GroupScreens.until(host, () -> banner.getText().toString().contains("食堂菜单已更新"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_group_chat_top).getVisibility());

        // The banner opens the notice list, and a notice added there must reach the banner of the
        // chat behind it.
        banner.performClick();
        GroupScreens.shown(host, GroupNoticeListActivity.class).findViewById(R.id.tv_title_right).performClick();
        GroupNoticeActivity add = GroupScreens.shown(host, GroupNoticeActivity.class);
        ((EditText) add.findViewById(R.id.et_notice)).setText("明早九点开会");
        add.findViewById(R.id.tv_title_right).performClick();
        GroupScreens.confirm();
        GroupScreens.until(host, () -> banner.getText().toString().contains("明早九点开会"));
        assertTrue(banner.getText().toString().contains("明早九点开会"));
    }
}
