/*
 * Drives the official account's detail screen: a service account sends one message, the test opens
 * that conversation's message list, and it taps the title's right icon to reach the details.
 * Tapping the do-not-disturb row must check its box and clear the tip flag in both the group
 * setting and the conversation straight away, with no wait. Tapping the pin row is checked only
 * after a wait. After that, the user's conversation list on the socket side must record isTop as
 * the string "1".
 */
package dorletec.com.immodule.servermessage;

import android.widget.CheckBox;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.ServiceAccountApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfficialAccountDetailActivityTest {
    private AppHost host;

    @After
    public void close() {
        // host stays null if the test fails before signing in, hence the check.
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void doNotDisturbMutesTheAccountAndPinningReachesTheServer() throws Exception {
        Store.User me = SignedIn.newUser("订阅者");
        host = SignedIn.as(me);
        ServiceAccountApi.send("s3001", me.id, 1, "本月活动预告");
        // The conversation exists only once the pushed message is stored, and opening the list
        // needs it non-null.
        SignedIn.waitUntil(() -> CmeIM.getConversation("s3001") != null);
        ARouterUtils.getIMARouter().goServerMessageListActivity(CmeIM.getConversation("s3001"));
        host.waitFor(ServerMessageListActivity.class, 20000).findViewById(R.id.iv_title_right).performClick();
        OfficialAccountDetailActivity account = host.waitFor(OfficialAccountDetailActivity.class, 20000);
        CheckBox noDisturb = account.findViewById(R.id.cb_message_no_disturb);
        CheckBox top = account.findViewById(R.id.cb_top);
        assertFalse(noDisturb.isChecked());

        account.findViewById(R.id.rl_message_no_disturb).performClick();
        assertTrue(noDisturb.isChecked());
        assertFalse(CmeIM.getGroupSetting("s3001").getIsShowTip());
        assertFalse(CmeIM.getConversation("s3001").getIsShowTip());

        account.findViewById(R.id.rl_conv_top).performClick();
        // Unlike do-not-disturb, the pin box is not expected to be checked right after the click,
        // so the test polls for it.
        SignedIn.waitUntil(top::isChecked);
        assertTrue(top.isChecked());
        assertTrue(CmeIM.getConversation("s3001").getIsTop());
        Map<String, Object> onServer = null;
        // The last server-side entry whose targetId matches wins; if none matches, onServer stays
        // null and the assertion below throws rather than reporting a mismatch.
        for (Map<String, Object> conversation : StandIn.socket().conversations.get(me.id)) {
            if ("s3001".equals(conversation.get("targetId"))) {
                onServer = conversation;
            }
        }
        assertEquals("1", onServer.get("isTop"));
    }
}
