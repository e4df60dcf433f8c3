/*
 * Checks that a friend's per-chat notice choices are saved on the server from the friend settings
 * screen. The test opens the friend's profile and moves to its settings. It then switches where
 * the friend's messages show, first while the friendship exists, then while it is missing from the
 * store, then again after it is restored.
 */
package dorletec.com.friendmodule.widget;

import android.widget.CheckBox;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.friendinfo.FriendInfoActivity;
import dorletec.com.friendmodule.friendinfo.FriendInfoSettingActivity;
import intelligent.dorletec.com.host.AppHost;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ProfileApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingChatNoticeViewJobTest {

    @Test
    public void whereAFriendsMessagesShowIsStoredAndARowAnswersAgainAfterARefusal() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User friend = SignedIn.newUser("王五");
        StandIn.store().befriend(me.id, friend.id);
        // The app signs in as 张三, who is already 王五's friend in the store.
        AppHost host = SignedIn.as(me);
        // The profile is opened directly with the friend's id as the extra, not through the
        // contacts tab.
        FriendInfoActivity info = (FriendInfoActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                .putExtra("friend_id", friend.id));
        // the layout already says "发消息": the friend's name shows once the profile has come
        SignedIn.waitUntil(() -> "王五".equals(((android.widget.TextView) info.findViewById(R.id.tv_nickname_top)).getText().toString()));
        // The title's right button opens the settings screen for this friend.
        info.findViewById(R.id.iv_title_right).performClick();
        FriendInfoSettingActivity setting = host.waitFor(FriendInfoSettingActivity.class, 20000);
        CheckBox list = setting.findViewById(R.id.cb_notice_show_at_conversation_list);
        CheckBox work = setting.findViewById(R.id.cb_notice_show_at_work);
        // Showing in the conversation list starts switched on.
        assertTrue(list.isChecked());

        setting.findViewById(R.id.rl_notice_show_at_conversation_list).performClick();
        SignedIn.waitUntil(() -> !list.isChecked());
        // Only msgset2 changes: the work setting msgset3 keeps its "1".
        assertEquals("0", ProfileApi.settings(me.id, friend.id).msgset2);
        assertEquals("1", ProfileApi.settings(me.id, friend.id).msgset3);

        Store.Friendship mine = StandIn.store().friendship(me.id, friend.id);
        // Without the friendship in the store, the next change has no friendship to be saved
        // against.
        StandIn.store().friendships.remove(mine);
        setting.findViewById(R.id.rl_notice_show_at_work).performClick();
        // The condition never holds, so the app runs for as long as the wait lasts and the request
        // has time to come back.
        SignedIn.waitUntil(() -> false);
        // After the refusal the box keeps its earlier checked state.
        assertTrue(work.isChecked());

        // The same friendship object goes back into the store.
        StandIn.store().friendships.add(mine);
        setting.findViewById(R.id.rl_notice_show_at_work).performClick();
        SignedIn.waitUntil(() -> !work.isChecked());
        assertFalse(work.isChecked());
        // The second tap on the same row now succeeds and is stored.
        assertEquals("0", ProfileApi.settings(me.id, friend.id).msgset3);
    }
}
