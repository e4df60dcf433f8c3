/*
 * Checks chat settings through the signed-in app. The earpiece choice is made on the settings
 * screen and then shows as an icon in the chat title. Pinning, do-not-disturb and the work notice
 * are switched from a single chat's info screen and reach the local IM state and the server.
 */
package dorletec.com.immodule.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.ProfileApi;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsJobTest {

    /**
     * Each test starts with empty chats, a friendship between u1001 and u1002, and no stored
     * per-friend settings.
     */
    @Before
    public void fresh() {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        ProfileApi.SETTINGS.clear();
    }

    /**
     * Closing the app means the next test's sign-in starts with no chat open.
     */
    @org.junit.After
    public void quit() {
        Chats.quit();
    }

    @Test
    public void theEarpieceChoiceShowsInTheChatTitle() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats before = Chats.open(host, "3", "u1002", "李四");
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is empty while the
        // earpiece is off.
        assertNull(((TextView) before.activity.findViewById(R.id.tv_title_center)).getCompoundDrawables()[2]);
        // Leaving closes this chat, so the later open builds a new title that reads the new
        // setting.
        before.leave();

        ARouterUtils.getIMARouter().goChatSettingActivity();
        ChatSettingActivity setting = host.waitFor(ChatSettingActivity.class, 20000);
        ((CheckBox) setting.findViewById(R.id.cb_user_telephone)).performClick();
        // Back plus following the app for 300 ms lets the settings screen close before the chat
        // opens again.
        setting.onBackPressed();
        host.follow(300, null);

        Chats chat = Chats.open(host, "3", "u1002", "李四");
        // The chat title now carries the earpiece icon on its right.
        assertNotNull(((TextView) chat.activity.findViewById(R.id.tv_title_center)).getCompoundDrawables()[2]);
    }

    @Test
    public void pinDoNotDisturbAndNoticePlaceFromTheChatsInfo() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        chat.send("置顶我");
        // The test continues only once the last sent message reaches send state 1.
        Chats.waitUntil(() -> chat.messages().get(chat.messages().size() - 1).getSendState() == 1);
        chat.activity.findViewById(R.id.iv_title_right).performClick();
        SingleChatInfoActivity info = host.waitFor(SingleChatInfoActivity.class, 20000);
        assertNotNull(info);

        // Tapping the row, not the box, is what switches pinning.
        info.findViewById(R.id.rl_conv_top).performClick();
        CheckBox top = info.findViewById(R.id.cb_message_top);
        Chats.waitUntil(top::isChecked);
        assertTrue(top.isChecked());
        // The pin shows both in the local IM setting for the target and on the server's
        // conversation entry.
        assertTrue(CmeIM.getGroupSetting("u1002").getIsTop());
        assertEquals("1", conversation("u1001", "u1002").get("isTop"));

        info.findViewById(R.id.rl_message_no_disturb).performClick();
        CheckBox quiet = info.findViewById(R.id.cb_message_no_disturb);
        Chats.waitUntil(quiet::isChecked);
        // The server records do-not-disturb as disturbed "1", and the local tip setting turns off.
        assertEquals("1", ProfileApi.settings("u1001", "u1002").disturbed);
        assertTrue(!CmeIM.getGroupIsShowTip("u1002"));

        CheckBox atWork = info.findViewById(R.id.cb_notice_show_at_work);
        // The work box's start state is read rather than assumed, and the test expects it to flip.
        // Example: if it starts checked, the tap should store msgset3 "0".
        boolean shown = atWork.isChecked();
        info.findViewById(R.id.rl_notice_show_at_work).performClick();
        Chats.waitUntil(() -> atWork.isChecked() != shown);
        assertEquals(shown ? "0" : "1", ProfileApi.settings("u1001", "u1002").msgset3);
        // The notice view stays visible after the change.
        assertEquals(View.VISIBLE, info.findViewById(R.id.settingChatNoticeView).getVisibility());
    }

    /**
     * Searches the owner's server conversation list for the entry whose targetId matches and
     * returns null if there is none. The owner must already have a list.
     */
    static Map<String, Object> conversation(String owner, String target) {
        List<Map<String, Object>> list = StandIn.socket().conversations.get(owner);
        for (Map<String, Object> c : list) {
            if (target.equals(c.get("targetId"))) {
                return c;
            }
        }
        return null;
    }
}
