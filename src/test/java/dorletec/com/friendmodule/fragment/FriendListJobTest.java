package dorletec.com.friendmodule.fragment;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.adapter.SortAdapter;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.friendinfo.Profiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FriendListJobTest {

    @Test
    public void contactsTabListsTheServersFriendsWithStarredOnTopAndKeepsThem() throws Exception {
        standin.Store.User me = SignedIn.newUser("张三");
        StandIn.store().befriend(me.id, SignedIn.newUser("王五").id);
        standin.Store.User zhaoliu = SignedIn.newUser("赵六");
        StandIn.store().befriend(me.id, zhaoliu.id);
        // Starring the second friend must not remove it from the main list. Both rows stay, in
        // name order, and the starred strip becomes visible.
        StandIn.store().friendship(me.id, zhaoliu.id).stared = "1";
        android.app.Activity tab = Profiles.contactsTab(SignedIn.as(me));
        ListView list = tab.findViewById(R.id.listView_friend);
        SortAdapter adapter = (SortAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        SignedIn.waitUntil(() -> adapter.getCount() == 2);

        assertEquals("王五", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_username)).getText().toString());
        assertEquals("赵六", ((TextView) adapter.getView(1, null, list).findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_remark).getVisibility());
        assertEquals("2位联系人", ((TextView) tab.findViewById(R.id.tv_num)).getText().toString());
        // The local copy is checked with a wait of its own, separate from the adapter count.
        SignedIn.waitUntil(() -> FriendDbUtils.getFriendList().size() == 2);
        assertEquals(2, FriendDbUtils.getFriendList().size());
    }
}
