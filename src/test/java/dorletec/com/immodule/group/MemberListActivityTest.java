package dorletec.com.immodule.group;

import android.content.Intent;
import android.widget.ListView;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;
import intelligent.dorletec.com.host.AppHost;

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

    /** Taps the row of the member with the name. */
    static void pick(ListView list, String name) {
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
        GroupScreens.Device wangwu = new GroupScreens.Device("u1003");
        AppHost host = GroupScreens.signIn("zhangsan", "123456");
        ARouterUtils.getIMARouter().goMemberListActivity(null, true, null, MemberListActivity.TYPE_CREATE_GROUP);
        MemberListActivity picker = GroupScreens.shown(host, MemberListActivity.class);
        ListView list = picker.findViewById(R.id.listView_friend);
        GroupScreens.until(host, () -> list.getAdapter().getCount() == 2);

        pick(list, "王五");
        pick(list, "赵六");
        picker.findViewById(R.id.tv_title_right).performClick();

        Intent chat = GroupScreens.chat(host);
        Store.Group group = StandIn.store().groups.get(StandIn.store().groups.size() - 1);
        assertEquals(Arrays.asList("u1001", "u1003", "u1004"), group.members);
        assertEquals("u1001", group.ownerId);
        assertEquals("5", chat.getStringExtra("conversationType"));
        assertEquals(group.id, chat.getStringExtra("conversationId"));
        assertEquals("张三、王五、赵六", chat.getStringExtra("conversationName"));

        GroupScreens.until(host, () -> CmeIM.getConversation(group.id) != null);
        ConversationBean mine = CmeIM.getConversation(group.id);
        assertNotNull(mine);
        assertEquals("张三、王五、赵六", mine.getSessionName());
        try {
            assertEquals("张三、王五、赵六", wangwu.groupMessage(group.id, "\"张三\"邀请\"王五\"、\"赵六\"加入了群聊").optString("groupName"));
        } finally {
            wangwu.close();
        }
        assertEquals("5", GroupScreens.conversationOf("u1004", group.id).get("sessionType"));
    }

}
