/*
 * Tests creating a group by picking friends: the group stored, the chat that opens, and that every
 * member, connected or not, gets the group. pick() is shared with GroupSettingActivityTest.
 */
package dorletec.com.immodule.group;

import android.content.Intent;
import android.widget.ListView;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MemberListActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    /** Taps the row of the member with the name. */
    static void pick(ListView list, String name) {
        // Builds each row with getView and clicks its content view, stopping at the first nickname
        // that matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((GroupMemberBean) list.getAdapter().getItem(i)).getUserNick())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.ll_content).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void friendsPickedMakeAGroupWhoseChatOpensForEveryMember() throws Exception {
        Store.User wangwu = GroupScreens.user("王五");
        Store.User zhaoliu = GroupScreens.user("赵六");
        Store.User me = GroupScreens.user("张三", wangwu, zhaoliu);
        GroupScreens.Device wangwuPhone = new GroupScreens.Device(wangwu.id);
        AppHost host = GroupScreens.signIn(me);
        // Opens the picker in create-group mode with no group given.
        ARouterUtils.getIMARouter().goMemberListActivity(null, true, null, MemberListActivity.TYPE_CREATE_GROUP);
        MemberListActivity picker = GroupScreens.shown(host, MemberListActivity.class);
        ListView list = picker.findViewById(R.id.listView_friend);
        GroupScreens.until(host, () -> list.getAdapter().getCount() == 2);

        pick(list, "王五");
        pick(list, "赵六");
        picker.findViewById(R.id.tv_title_right).performClick();

        Intent chat = GroupScreens.chat(host);
        // The new group is the last one stored: the creator comes first and is the owner, followed
        // by the picks in the order they were tapped.
        Store.Group group = StandIn.store().groups.get(StandIn.store().groups.size() - 1);
        assertEquals(Arrays.asList(me.id, wangwu.id, zhaoliu.id), group.members);
        assertEquals(me.id, group.ownerId);
        assertEquals("5", chat.getStringExtra("conversationType"));
        assertEquals(group.id, chat.getStringExtra("conversationId"));
        // With no name given, the group and its chat are named after the members' nicknames,
        // joined in member order.
        assertEquals("张三、王五、赵六", chat.getStringExtra("conversationName"));

        // The local conversation is written asynchronously, so wait for it before reading its
        // name.
        GroupScreens.until(host, () -> CmeIM.getConversation(group.id) != null);
        ConversationBean mine = CmeIM.getConversation(group.id);
        assertNotNull(mine);
        assertEquals("张三、王五、赵六", mine.getSessionName());
        try {
            // The picked member's device gets the invitation message carrying the same generated
            // group name.
            assertEquals("张三、王五、赵六", wangwuPhone.groupMessage(group.id, "\"张三\"邀请\"王五\"、\"赵六\"加入了群聊").optString("groupName"));
        } finally {
            wangwuPhone.close();
        }
        // zhaoliu has no device connected, yet the socket server still holds a conversation of
        // type "5" for the group.
        assertEquals("5", GroupScreens.conversationOf(zhaoliu.id, group.id).get("sessionType"));
    }
}
