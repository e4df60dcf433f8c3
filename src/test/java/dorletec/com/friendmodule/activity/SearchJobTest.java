package dorletec.com.friendmodule.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.db.FriendDbUtils;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Lays the list out at 320x640 before asking for position 0. A RecyclerView has no view
     * holders until it has been measured and laid out, so without these two calls
     * findViewHolderForAdapterPosition returns null and the cast chain throws.
     */
    private static String firstRowText(RecyclerView list, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 640);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(textId)).getText().toString();
    }

    /** 王五 writes to the user over the IM server; the app keeps the message. */
    private static void messageFrom(standin.Store.User from, standin.Store.User to, String text) throws Exception {
        // LinkedHashMap keeps the fields in insertion order. id and msgGroupId both come from
        // nanoTime, so repeated calls in one run get distinct values.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", "m" + System.nanoTime());
        body.put("msgGroupId", "m" + System.nanoTime());
        body.put("contentType", "1");
        body.put("content", text);
        body.put("createId", from.id);
        body.put("createName", from.nickName);
        body.put("receiveId", to.id);
        body.put("createTime", String.valueOf(System.currentTimeMillis()));
        // Wraps the body in a frame of type "4" and sends it addressed to the receiver's id. The
        // test then checks the local chat database to see that the receiver's app stored it.
        StandIn.socket().sendTo(to.id, StandIn.socket().frame("4", body));
    }

    @Test
    public void searchFindsFriendsGroupsAndLocalChatMessages() throws Exception {
        standin.Store.User me = SignedIn.newUser("张三");
        standin.Store.User wangwu = SignedIn.newUser("王五");
        StandIn.store().befriend(me.id, wangwu.id);
        SignedIn.newGroup("销售部", me.id, wangwu.id);
        AppHost host = SignedIn.as(me);
        messageFrom(wangwu, me, "明天找王经理开会");
        // Waits on the local chat database rather than on the UI, so the search below has a stored
        // message to match.
        SignedIn.waitUntil(() -> !new dorletec.com.immodule.utils.ChatDbManager().searchLocalMessage("王经理").isEmpty());

        // Counts local matches for the same one-character query the screen will use, so the
        // expected summary text is derived rather than fixed. For example, one stored message
        // gives kept = 1, and the chat row content must start with 1.
        int kept = new dorletec.com.immodule.utils.ChatDbManager().searchLocalMessage("王").size();
        SearchActivity search = (SearchActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        SignedIn.search((EditText) search.findViewById(R.id.met_search), "王");
        RecyclerView friends = search.findViewById(R.id.lv_friend);
        RecyclerView chats = search.findViewById(R.id.lv_chat_message);
        // Both lists must reach one row. The friend matches by name, and the chat list shows a
        // single row whose content gives the count of matching messages.
        SignedIn.waitUntil(() -> friends.getAdapter().getItemCount() == 1 && chats.getAdapter().getItemCount() == 1);

        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_friend_list).getVisibility());
        assertEquals("王五", firstRowText(friends, R.id.tv_remark));
        // No group name contains the first query, so the group section is hidden rather than shown
        // empty.
        assertEquals(View.GONE, search.findViewById(R.id.ll_group_list).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_chat_message).getVisibility());
        assertEquals("王五", firstRowText(chats, R.id.tv_remark));
        assertEquals(kept + "条相关的聊天记录", firstRowText(chats, R.id.tv_content));

        // A second query on the same screen replaces the results. The group list only needs to
        // show its one row and make its section visible.
        SignedIn.search((EditText) search.findViewById(R.id.met_search), "销售");
        RecyclerView groups = search.findViewById(R.id.lv_group);
        SignedIn.waitUntil(() -> groups.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_group_list).getVisibility());
        assertEquals("销售部", firstRowText(groups, R.id.tv_remark));
    }

    @Test
    public void groupListShowsTheUsersGroupsSearchesThemAndKeepsThem() throws Exception {
        standin.Store.User me = SignedIn.newUser("王五");
        SignedIn.newGroup("销售部", me.id);
        // Three groups exist, but the user belongs to only two. The group without the user must
        // not be listed, hence the count of 2 in both the adapter and the header text.
        SignedIn.newGroup("市场部", SignedIn.newUser("赵六").id, me.id);
        SignedIn.newGroup("研发部", SignedIn.newUser("李四").id);
        AppHost host = SignedIn.as(me);
        GroupListActivity groups = (GroupListActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        RecyclerView list = groups.findViewById(R.id.group_recyclerview);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2个商圈", ((TextView) groups.findViewById(R.id.tv_group_num)).getText().toString());
        assertEquals("销售部", firstRowText(list, R.id.tv_name));
        // The loaded groups are also written locally, which is checked through FriendDbUtils with
        // a wait of its own.
        SignedIn.waitUntil(() -> FriendDbUtils.getGroupList().size() == 2);
        assertEquals(2, FriendDbUtils.getGroupList().size());

        // Filtering narrows the same adapter, and the header count follows it from 2 down to 1.
        SignedIn.search((EditText) groups.findViewById(R.id.et_search), "市场");
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("市场部", firstRowText(list, R.id.tv_name));
        assertEquals("1个商圈", ((TextView) groups.findViewById(R.id.tv_group_num)).getText().toString());
    }

    @Test
    public void aGroupSearchWithoutHitsThenWithHitsShowsTheRowsWithoutThePlaceholder() throws Exception {
        standin.Store.User me = SignedIn.newUser("王五");
        SignedIn.newGroup("销售部", me.id);
        AppHost host = SignedIn.as(me);
        GroupListActivity groups = (GroupListActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        RecyclerView list = groups.findViewById(R.id.group_recyclerview);
        View placeholder = groups.findViewById(R.id.rl_root_msg);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // A query with no hits shows the placeholder view instead of rows.
        SignedIn.search((EditText) groups.findViewById(R.id.et_search), "市场");
        SignedIn.waitUntil(() -> placeholder.getVisibility() == View.VISIBLE);

        SignedIn.search((EditText) groups.findViewById(R.id.et_search), "销售");
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("销售部", firstRowText(list, R.id.tv_name));
        // After a query with hits, the placeholder must be GONE again, so an empty result must not
        // leave it showing over later rows.
        assertEquals(View.GONE, placeholder.getVisibility());
    }
}
