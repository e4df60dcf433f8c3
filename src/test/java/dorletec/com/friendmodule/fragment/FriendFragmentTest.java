package dorletec.com.friendmodule.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatra.coreuimodule.base.widget.SideBar;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.adapter.SortAdapter;
import dorletec.com.friendmodule.friendinfo.Profiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    /** A friend of the user on the server, shown under the remark when it has one. */
    private static standin.Store.Friendship friend(standin.Store.User me, String nickName, String memoName) {
        // Returns the friendship rather than the user, so callers can set stared on it. A null
        // memoName leaves the nickname as the shown name.
        standin.Store.User friend = SignedIn.newUser(nickName);
        StandIn.store().befriend(me.id, friend.id);
        standin.Store.Friendship friendship = StandIn.store().friendship(me.id, friend.id);
        friendship.memoName = memoName;
        return friendship;
    }

    @Test
    public void listShowsFriendsInPinyinSectionsWithStarredOnTop() throws Exception {
        standin.Store.User me = SignedIn.newUser("王五");
        friend(me, "小张", "张三");
        friend(me, "李四", null).stared = "1";
        friend(me, "bob", null);
        friend(me, "九命", "9lives");
        friend(me, "小刘", "刘备");
        friend(me, "小明", "阿明");

        Activity tab = Profiles.contactsTab(SignedIn.as(me));
        ListView list = tab.findViewById(R.id.listView_friend);
        // The ListView wraps its adapter in a HeaderViewListAdapter when it has header views. The
        // SortAdapter is unwrapped so row positions carry no header offset.
        SortAdapter adapter = (SortAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        SignedIn.waitUntil(() -> adapter.getCount() == 6);

        List<String> names = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        // Each row is built fresh with a null convertView. A row shows its index header only when
        // it is the first of its letter, so collecting the visible headers lists each letter once.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_username)).getText().toString());
            if (row.findViewById(R.id.ll_index).getVisibility() == View.VISIBLE) {
                sections.add(((TextView) row.findViewById(R.id.tv_index)).getText().toString());
            }
        }
        // The remark is shown in place of the nickname, the starred friend still sits in its
        // letter section, and a name starting with a digit sorts last.
        assertEquals(List.of("阿明", "bob", "李四", "刘备", "张三", "9lives"), names);
        // Six rows produce five headers because the two names under L share one, and the digit-led
        // name falls under #.
        assertEquals(List.of("A", "B", "L", "Z", "#"), sections);

        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_remark).getVisibility());
        RecyclerView starred = tab.findViewById(R.id.rv_remark);
        assertEquals(1, starred.getAdapter().getItemCount());
        // The count covers all six friends, the starred one included.
        assertEquals("6位联系人", ((TextView) tab.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void sideBarLetterShowsInTheDialogAndFindsItsSection() throws Exception {
        standin.Store.User me = SignedIn.newUser("王五");
        friend(me, "小张", "张三");
        friend(me, "小李", "李四");
        friend(me, "小刘", "刘备");
        friend(me, "鲍勃", "bob");
        Activity tab = Profiles.contactsTab(SignedIn.as(me));
        ListView list = tab.findViewById(R.id.listView_friend);
        SortAdapter adapter = (SortAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        SignedIn.waitUntil(() -> adapter.getCount() == 4);

        SideBar sideBar = tab.findViewById(R.id.sideBar);
        // Gives the side bar a height of 290 pixels so that a touch y can map to a letter. Without
        // a layout its height is zero.
        sideBar.layout(0, 0, 24, 290);
        // Aims at the vertical middle of the L slot. With n letters each slot is 290/n tall, and
        // the slot at index i is centred at (i + 0.5) slots from the top.
        float yOfL = 290f / SideBar.LETTERS.length * (List.of(SideBar.LETTERS).indexOf("L") + 0.5f);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, yOfL, 0));

        TextView dialog = tab.findViewById(R.id.dialog);
        assertEquals("L", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Sorted rows are bob (0), the two L names (1 and 2) and the Z name (3). A section returns
        // its first row, or -1 when no name starts with that letter, as for Q.
        assertEquals(1, adapter.getPositionForSection('L'));
        assertEquals(3, adapter.getPositionForSection('Z'));
        assertEquals(-1, adapter.getPositionForSection('Q'));

        // Lifting the finger hides the dialog. The check accepts either INVISIBLE or GONE.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, yOfL, 0));
        assertTrue(dialog.getVisibility() != View.VISIBLE);
    }
}
