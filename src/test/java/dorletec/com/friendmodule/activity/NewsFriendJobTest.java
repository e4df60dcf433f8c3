/*
 * Robolectric tests of the new-friends screen. They cover agreeing to a request, deleting one with
 * a long press, and the request conversation in the message tab with its unread counts. Requests
 * are seeded in the store or posted through the API, and results are checked both in the store and
 * on screen. row() lays the list out so that holders exist, and rowOf() finds a row by the name it
 * shows.
 */
package dorletec.com.friendmodule.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.friendinfo.Profiles;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsFriendJobTest {

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 640);
        // A position that lies outside 320 by 640 px has no bound holder, so only rows within that
        // area can be fetched.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans positions in order and returns the first row whose tv_name equals the name, or null if
     * no row shows it.
     */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void agreeingMakesBothFriendsAndLongPressDeletesARequest() throws Exception {
        Store.User me = SignedIn.newUser("李四");
        Store.User zhangsan = SignedIn.newUser("张三");
        StandIn.store().befriend(me.id, SignedIn.newUser("赵六").id);
        Store.FriendRequest fromWangwu = StandIn.store().addRequest(SignedIn.newUser("王五").id, me.id, "我是王五");
        // This request is added after the one from 王五 and is expected at row 0, so the newer
        // request is listed first.
        Store.FriendRequest fromZhangsan = StandIn.store().addRequest(zhangsan.id, me.id, "我是张三");
        AppHost host = SignedIn.as(me);
        ListView friends = Profiles.contactsTab(host).findViewById(R.id.listView_friend);
        // This count comes from the wrapping adapter and so includes its header and footer views.
        // It is 3 with one friend, and the friend count alone is read later through
        // getWrappedAdapter.
        SignedIn.waitUntil(() -> friends.getAdapter().getCount() == 3);

        NewsFriendActivity news = (NewsFriendActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), NewsFriendActivity.class));
        RecyclerView list = news.findViewById(R.id.friend_recyclerview);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        // the list loads twice (on create and on resume): both answers are in before agreeing
        host.answered();
        View first = row(list, 0);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("我是张三", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());

        // Agreeing has to create the friendship in both directions and raise the wrapped friend
        // count from 1 to 2.
        first.findViewById(R.id.tv_agree).performClick();
        SignedIn.waitUntil(() -> StandIn.store().friendship(me.id, zhangsan.id) != null
                && ((HeaderViewListAdapter) friends.getAdapter()).getWrappedAdapter().getCount() == 2);
        assertNotNull(StandIn.store().friendship(zhangsan.id, me.id));
        // Once the request is agreed, the row switches to showing tv_add.
        SignedIn.waitUntil(() -> rowOf(list, "张三").findViewById(R.id.tv_add).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, rowOf(list, "张三").findViewById(R.id.tv_add).getVisibility());
        assertEquals(2, ((HeaderViewListAdapter) friends.getAdapter()).getWrappedAdapter().getCount());

        // A long press asks for confirmation, and the positive button removes the request from
        // both the store and the list.
        rowOf(list, "王五").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.waitUntil(() -> StandIn.store().request(fromWangwu.id) == null && list.getAdapter().getItemCount() == 1);
        assertNull(StandIn.store().request(fromWangwu.id));
        assertEquals(1, list.getAdapter().getItemCount());
        // The agreed request stays in the store with status "1".
        assertEquals("1", fromZhangsan.status);
    }

    @Test
    public void requestsShowInTheMessageTabAndOpenNewFriendsWhereAgreeingMakesFriendsAndClearsTheUnread() throws Exception {
        Store.User me = SignedIn.newUser("李四");
        Store.User other = SignedIn.newUser("小红");
        Store.User sender = SignedIn.newUser("小明");
        AppHost host = SignedIn.as(me);
        // Right after sign-in the current screen is the main one, with the conversation list from
        // the IM module.
        RecyclerView conversations = host.current().findViewById(dorletec.com.immodule.R.id.recyclerView);
        TextView badge = ((ViewGroup) host.current().findViewById(intelligent.dorletec.com.R.id.ll_tabs)).getChildAt(0)
                .findViewById(intelligent.dorletec.com.R.id.tv_tab_badge);
        // Two users post requests, which must fold into a single "好友请求" conversation whose unread
        // count is 2 and whose latest message is the last one sent.
        SignedIn.callAs(other.id, "/product/friend/request/request-add-friend", "friendId", me.id, "description", "我是小红");
        SignedIn.callAs(sender.id, "/product/friend/request/request-add-friend", "friendId", me.id, "description", "我是小明");
        SignedIn.waitUntil(() -> conversations.getAdapter().getItemCount() == 1 && "2".equals(badge.getText().toString()));
        assertEquals("2", badge.getText().toString());
        View conversation = row(conversations, 0);
        assertEquals("2", ((TextView) conversation.findViewById(dorletec.com.immodule.R.id.new_msg_number)).getText().toString());
        assertEquals("好友请求", ((TextView) conversation.findViewById(dorletec.com.immodule.R.id.item_conversation_title)).getText().toString());
        assertEquals("我是小明", ((TextView) conversation.findViewById(dorletec.com.immodule.R.id.item_conversation_latestMsg)).getText().toString());

        conversation.findViewById(dorletec.com.immodule.R.id.msg_item_ll).performClick();
        NewsFriendActivity news = host.waitFor(NewsFriendActivity.class, 20000);
        assertNotNull(news);
        RecyclerView list = news.findViewById(R.id.friend_recyclerview);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        host.answered();
        // The request sent last, from 小明, is listed first.
        assertEquals("小明", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("我是小明", ((TextView) row(list, 0).findViewById(R.id.tv_message)).getText().toString());
        row(list, 0).findViewById(R.id.tv_agree).performClick();
        SignedIn.waitUntil(() -> StandIn.store().friendship(me.id, sender.id) != null);
        // The friendship must also show in the friend list as each side reads it from the API.
        assertTrue(SignedIn.callAs(me.id, "/product/friend/get-friend-list").contains(sender.id));
        assertTrue(SignedIn.callAs(sender.id, "/product/friend/get-friend-list").contains(me.id));

        row(list, 1).findViewById(R.id.tv_agree).performClick();
        SignedIn.waitUntil(() -> StandIn.store().friendship(me.id, other.id) != null);
        // Going back after both agreements must clear the tab badge and the conversation's
        // counter. host.until waits for both to be GONE.
        news.onBackPressed();
        host.until(() -> badge.getVisibility() == View.GONE
                && row(conversations, 0).findViewById(dorletec.com.immodule.R.id.new_msg_number).getVisibility() == View.GONE);
        // Reading the requests clears the counters but keeps the text of the latest message.
        assertEquals("我是小明", ((TextView) row(conversations, 0).findViewById(dorletec.com.immodule.R.id.item_conversation_latestMsg)).getText().toString());
        host.close();
    }

    @Test
    public void agreeingToAWithdrawnRequestSaysSoAndHidesTheProgress() throws Exception {
        Store.User me = SignedIn.newUser("李四");
        Store.FriendRequest request = StandIn.store().addRequest(SignedIn.newUser("王五").id, me.id, "我是王五");
        AppHost host = SignedIn.as(me);
        NewsFriendActivity news = (NewsFriendActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), NewsFriendActivity.class));
        RecyclerView list = news.findViewById(R.id.friend_recyclerview);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        host.answered();

        // The request is removed from the store after the screen has loaded it, so agreeing refers
        // to a request that no longer exists.
        StandIn.store().requests.remove(request);
        row(list, 0).findViewById(R.id.tv_agree).performClick();
        SignedIn.waitUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        // After the failure, the progress dialog must be closed and not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
