/*
 * Tests a group invitation from start to finish. The device connected as u1003 posts an invite for
 * u1004 to group g2001. The signed-in owner taps the link in the chat's notice row and confirms on
 * the invitation settings screen. The test then checks the member list in the store and the
 * notice's new ending. A fresh server and the other device's connection are set up before each
 * test, and both are closed after it.
 */
package dorletec.com.immodule.activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupInvitationChatTest {
    private OtherDevice wangwu;

    @Before
    public void aMemberOfTheGroup() throws Exception {
        Chats.freshServer();
        wangwu = OtherDevice.connect("u1003");
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        wangwu.closeBlocking();
    }

    @Test
    public void theOwnerConfirmsAMembersInvitationFromTheChat() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "5", "g2001", "销售部");
        // The test treats a state of 1 in the JSON response as the invite being accepted.
        assertEquals(1, wangwu.post("/group/send-group-invite", "groupId", "g2001", "note", "一起跑客户",
                "memberIds", "u1004").get("state").getAsInt());

        // Waits until a row of message type 9 exists; the last such row is taken to be the
        // invitation notice.
        Chats.waitUntil(() -> chat.lastIndexOfType(9) >= 0);
        TextView invitation = chat.shownRow(chat.lastIndexOfType(9)).findViewById(R.id.tv_center_text);
        assertTrue(invitation.getText().toString().endsWith(chat.activity.getString(R.string.go_confirm)));
        Spanned text = (Spanned) invitation.getText();
        // Fires the first clickable span directly, as a tap on that text would; if the notice had
        // no span, indexing [0] would throw.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(invitation);
        GroupInventSettingActivity confirm = host.waitFor(GroupInventSettingActivity.class, 20000);
        // Before confirming, u1004 must not be a member yet, which shows that the invite alone
        // adds no one.
        assertFalse(members("g2001").contains("u1004"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Chats.waitUntil(confirm::isFinishing);
        host.follow(300, null);

        assertTrue(members("g2001").contains("u1004"));
        // Polls until the last type-9 row's text ends with the confirmed string, then asserts the
        // same condition.
        Chats.waitUntil(() -> ((TextView) chat.shownRow(chat.lastIndexOfType(9)).findViewById(R.id.tv_center_text)).getText().toString()
                .endsWith(chat.activity.getString(R.string.has_confirmed)));
        assertTrue(((TextView) chat.shownRow(chat.lastIndexOfType(9)).findViewById(R.id.tv_center_text)).getText().toString()
                .endsWith(chat.activity.getString(R.string.has_confirmed)));
    }

    private static java.util.List<String> members(String groupId) {
        // Reads the member ids straight from the store's groups; get() throws if no group has that
        // id.
        return StandIn.store().groups.stream().filter(g -> g.id.equals(groupId)).findFirst().get().members;
    }
}
