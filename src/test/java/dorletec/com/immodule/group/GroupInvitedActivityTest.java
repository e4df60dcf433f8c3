/*
 * Tests the screen a user reaches through a group invitation, driving the signed-in app through
 * GroupScreens against the test store and IM socket. One test opens the invitation by route,
 * joins, and checks the chat that opens, the stored member list and the join message another
 * member's device gets. Another scans a QR code holding the group's link. The third turns on the
 * group's invite switch and checks that joining by code is refused.
 */
package dorletec.com.immodule.group;

import android.content.Intent;

import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.zxing.Codes;
import com.zenvatra.coreuimodule.base.zxing.QRUtils;

import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupInvitedActivityTest {

    /**
     * Lets the app handle events pushed to it before Robolectric resets the main thread; otherwise
     * later tests can stop getting main-thread event deliveries.
     */
    @After
    public void settle() {
        GroupScreens.settle();
    }

    @Test
    public void anInvitationShowsTheGroupAndJoiningOpensItsChat() throws Exception {
        Store.User owner = GroupScreens.user("张三");
        Store.User other = GroupScreens.user("王五");
        Store.User me = GroupScreens.user("李四");
        Store.Group group = GroupScreens.group("读书会", owner, other);
        // The device connects before the join so it is already on the socket when the join message
        // goes out.
        GroupScreens.Device wangwu = new GroupScreens.Device(other.id);
        AppHost host = GroupScreens.signIn(me);
        ARouterUtils.getIMARouter().goGroupInvitedActivity(group.id);
        GroupInvitedActivity invited = GroupScreens.shown(host, GroupInvitedActivity.class);
        // Details load asynchronously, so wait for the name first; the count of 2 is the two
        // members made above, before the join.
        GroupScreens.until(host, () -> GroupScreens.texts(invited.getWindow().getDecorView()).contains("读书会"));
        assertTrue(GroupScreens.texts(invited.getWindow().getDecorView()).contains("(共2人)"));

        invited.findViewById(R.id.btn_confirm).performClick();
        Intent chat = GroupScreens.chat(host);
        assertEquals(group.id, chat.getStringExtra("conversationId"));
        assertEquals("读书会", chat.getStringExtra("conversationName"));
        // Joining appends the signed-in user after the existing members, whose order is unchanged.
        assertEquals(Arrays.asList(owner.id, other.id, me.id), group.members);
        try {
            // groupMessage throws after 20 s without a match, so the socket is closed in finally
            // either way.
            wangwu.groupMessage(group.id, "\"李四\"通过扫描二维码加入了群聊");
        } finally {
            wangwu.close();
        }

        // Once a member, opening the invitation again must lead straight to the same group's chat.
        ARouterUtils.getIMARouter().goGroupInvitedActivity(group.id);
        assertEquals(group.id, GroupScreens.chat(host).getStringExtra("conversationId"));
    }

    @Test
    public void aScannedGroupCodeLeadsToTheInvitation() throws Exception {
        Store.Group group = GroupScreens.group("摄影群", GroupScreens.user("张三"));
        AppHost host = GroupScreens.signIn(GroupScreens.user("李四"));
        Codes.scan(host, QRUtils.encodeToQRWidth("circle/front/share/jc-tip?groupId=" + group.id, 400));

        // the camera frame is read off the main thread
        GroupInvitedActivity invited = GroupScreens.shown(host, GroupInvitedActivity.class, 20000);
        // The group id must be parsed from the link's query and passed under
        // GroupInvitedActivity.GROUP_ID.
        assertEquals(group.id, invited.getIntent().getStringExtra(GroupInvitedActivity.GROUP_ID));
        GroupScreens.until(host, () -> GroupScreens.texts(invited.getWindow().getDecorView()).contains("摄影群"));
    }

    @Test
    public void aGroupThatNeedsTheOwnersConsentCannotBeJoinedByCode() throws Exception {
        Store.User me = GroupScreens.user("李四");
        Store.Group group = GroupScreens.group("董事会", GroupScreens.user("张三"));
        // Set before sign-in so the details the screen loads already carry the switch.
        StandIn.store().groupData.detail(group.id).inviteSwitch = "3";
        AppHost host = GroupScreens.signIn(me);
        ARouterUtils.getIMARouter().goGroupInvitedActivity(group.id);
        GroupInvitedActivity invited = GroupScreens.shown(host, GroupInvitedActivity.class);
        GroupScreens.until(host, () -> GroupScreens.texts(invited.getWindow().getDecorView()).contains("董事会"));

        invited.findViewById(R.id.btn_confirm).performClick();
        GroupScreens.until(host, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("群主已开启进群验证，只能通过邀请进群", ShadowToast.getTextOfLatestToast());
        // The refused join must leave the stored members without the signed-in user.
        assertFalse(group.members.contains(me.id));
    }
}
