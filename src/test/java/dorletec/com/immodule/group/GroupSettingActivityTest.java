/*
 * Tests two owner settings: handing the group to another member, and a member asking the owner to
 * let friends in when the group's invite switch is on. The transfer goes from the info screen
 * through the settings screen to the assignment screen. Its result is then handed back to the
 * settings screen through Robolectric's shadow. The request goes through the member picker and a
 * dialog. Both outcomes are also confirmed on another member's device connected to the socket.
 */
package dorletec.com.immodule.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvatra.corelib.db.GroupMemberBean;

import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    @Test
    public void theOwnerHandsTheGroupToAnotherMember() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.User other = GroupScreens.user("王五");
        Store.User zhaoliu = GroupScreens.user("赵六");
        Store.Group group = GroupScreens.group("行政部", me, other, zhaoliu);
        // Connected before the transfer so the device receives the message naming the new owner.
        GroupScreens.Device wangwu = new GroupScreens.Device(other.id);
        AppHost host = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);
        info.findViewById(R.id.group_setting).performClick();
        GroupSettingActivity setting = GroupScreens.shown(host, GroupSettingActivity.class);
        setting.findViewById(R.id.rl_group_owner_setting).performClick();
        // The settings screen starts the assignment screen for a result; the intent is kept so the
        // result can be returned to it below.
        Intent asked = shadowOf(setting).peekNextStartedActivityForResult().intent;
        GroupAssignmentActivity assignment = GroupScreens.shown(host, GroupAssignmentActivity.class);

        ListView members = assignment.findViewById(R.id.listView_member);
        // Only the two members other than the signed-in owner are offered.
        GroupScreens.until(host, () -> members.getAdapter().getCount() == 2);
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            // Rows are built with getView, because the ListView is not laid out, and the matching
            // row's content view is clicked.
            if ("赵六".equals(((GroupMemberBean) members.getAdapter().getItem(i)).getUserNick())) {
                members.getAdapter().getView(i, null, members).findViewById(R.id.ll_content).performClick();
            }
        }
        GroupScreens.confirm();
        GroupScreens.until(host, assignment::isFinishing);
        // The confirmed transfer changes the owner in the store, and the assignment screen
        // finishes with RESULT_OK.
        assertEquals(zhaoliu.id, group.ownerId);
        assertEquals(Activity.RESULT_OK, shadowOf(assignment).getResultCode());

        // Robolectric does not return the result on its own, so it is delivered by hand; the
        // settings screen then toasts and finishes.
        shadowOf(setting).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("群转让成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        try {
            wangwu.groupMessage(group.id, "\"赵六\"已成为新群主");
        } finally {
            wangwu.close();
        }
    }

    @Test
    public void withInvitationConsentAMemberAsksTheOwnerToLetFriendsIn() throws Exception {
        Store.User owner = GroupScreens.user("张三");
        Store.User zhaoliu = GroupScreens.user("赵六");
        Store.User me = GroupScreens.user("王五", owner, zhaoliu);
        Store.Group group = GroupScreens.group("研发二组", owner, me);
        // With this switch, the invitation test shows that joining by code is refused.
        StandIn.store().groupData.detail(group.id).inviteSwitch = "3";
        GroupScreens.Device zhangsan = new GroupScreens.Device(owner.id);
        AppHost member = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(member, group);
        // Position 2 follows the two members in the grid; tapping its avatar must open the friend
        // picker.
        GroupScreens.row(info.findViewById(R.id.member_recyclerview), 2).findViewById(R.id.iv_avatar).performClick();
        MemberListActivity picker = GroupScreens.shown(member, MemberListActivity.class);
        ListView friends = picker.findViewById(R.id.listView_friend);
        // The signed-in user's two friends, the owner and zhaoliu, are listed.
        GroupScreens.until(member, () -> friends.getAdapter().getCount() == 2);
        MemberListActivityTest.pick(friends, "赵六");
        picker.findViewById(R.id.tv_title_right).performClick();
        // The dialog's text travels with the request, and the owner's device finds the message by
        // it.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_content).setText("一起做项目");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        try {
            // The message content is itself JSON holding the request text and the invited members,
            // while the group's members stay as they were.
            JSONObject request = new JSONObject(zhangsan.groupMessage(group.id, "一起做项目").optString("content"));
            assertEquals(Arrays.asList(owner.id, me.id), group.members);
            assertEquals("\"王五\"想邀请1位朋友加入群聊", request.getString("content"));
            assertEquals(zhaoliu.id, request.getJSONArray("members").getJSONObject(0).getString("id"));
        } finally {
            zhangsan.close();
        }
    }
}
