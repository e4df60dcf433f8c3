/*
 * Robolectric tests of the find-groups and find-people screens. They check what each list shows
 * before any search, what a search returns, and how paging behaves. Each test creates its data
 * with SignedIn, opens the screen through the host, and reads the shown names with names(). Names
 * carry a nanoTime suffix so the searches match only data made by that test.
 */
package dorletec.com.friendmodule.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.searchintelligent.SearchIntelligentActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    /**
     * Collects the tv_name texts of the bound rows. The list has to be measured and laid out (320
     * by 2000 px) first, or no view holders exist. Positions with no bound holder and rows without
     * tv_name are skipped, so the set can be smaller than the item count, and equal names collapse
     * into one entry.
     */
    private static Set<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.tv_name) != null) {
                names.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void findGroupsShowsOthersGroupsAndPagesTheSearch() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        Store.User other = SignedIn.newUser("赵六");
        // The suffix keeps this club's groups apart from groups that other tests add to the same
        // store.
        String club = "读书会" + System.nanoTime();
        for (int i = 1; i <= 25; i++) {
            SignedIn.newGroup(club + "-" + i, other.id);
        }
        SignedIn.newGroup("我的圈组" + club, me.id);
        AppHost host = SignedIn.as(me);
        FindCircleActivity find = (FindCircleActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), FindCircleActivity.class));
        RecyclerView list = find.findViewById(R.id.rv_circle);
        // The unfiltered first page holds 20 items, and the user's own group must not be among
        // them.
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(false, names(list).contains("我的圈组" + club));

        SignedIn.search((EditText) find.findViewById(R.id.et_search), club);
        // The 25 groups that match the search show first as 21 items, and one load-more request
        // brings the count to 25.
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());
        find.onLoadMoreRequested();
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void findPeopleShowsStrangersAndSearchesThem() throws Exception {
        Store.User me = SignedIn.newUser("张三" + System.nanoTime());
        Store.User friend = SignedIn.newUser("王五" + System.nanoTime());
        StandIn.store().befriend(me.id, friend.id);
        Store.User stranger = SignedIn.newUser("李四" + System.nanoTime());
        AppHost host = SignedIn.as(me);
        SearchIntelligentActivity find = (SearchIntelligentActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), SearchIntelligentActivity.class));
        RecyclerView list = find.findViewById(R.id.rv_intelligent);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Both the friend and the user themself are expected to be left out of the initial list of
        // people.
        assertEquals(false, names(list).contains(friend.nickName));
        assertEquals(false, names(list).contains(me.nickName));

        // A search by mobile number is expected to give exactly one row, the stranger.
        SignedIn.search((EditText) find.findViewById(R.id.et_search), stranger.mobile);
        SignedIn.waitUntil(() -> names(list).equals(Set.of(stranger.nickName)));
        assertEquals(Set.of(stranger.nickName), names(list));
        SignedIn.search((EditText) find.findViewById(R.id.et_search), friend.nickName);
        // Searching a friend's nickname gives no rows, because friends are not listed here.
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void findPeopleKeepsAFullPageWhenNoMoreFollowAndANewSearchStartsAtItsFirstPage() throws Exception {
        Store.User me = SignedIn.newUser("张三");
        String club = "书友" + System.nanoTime();
        for (int i = 1; i <= 20; i++) {
            SignedIn.newUser(club + "-" + i);
        }
        Store.User stranger = SignedIn.newUser("李四" + System.nanoTime());
        AppHost host = SignedIn.as(me);
        SearchIntelligentActivity find = (SearchIntelligentActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), SearchIntelligentActivity.class));
        RecyclerView list = find.findViewById(R.id.rv_intelligent);
        // The initial load is allowed to answer first, so that none of its rows arrive mixed in
        // with the search results.
        host.answered();

        SignedIn.search((EditText) find.findViewById(R.id.et_search), club);
        // Twenty users match, which is exactly one full page, so the name ending in "-20" shows
        // that the page is in.
        SignedIn.waitUntil(() -> names(list).contains(club + "-20"));
        find.onLoadMoreRequested();
        host.answered();
        // A load-more with nothing left to return must keep the 20 names already shown rather than
        // emptying the list.
        assertEquals(20, names(list).size());

        // A new search has to restart at its first page, so only the stranger is shown, with no
        // leftover rows from the earlier search.
        SignedIn.search((EditText) find.findViewById(R.id.et_search), stranger.nickName);
        SignedIn.waitUntil(() -> names(list).contains(stranger.nickName));
        assertEquals(Set.of(stranger.nickName), names(list));
    }
}
