package dorletec.com.friendmodule.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.widget.SideBar;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.friendmodule.adapter.SortAdapter;
import dorletec.com.friendmodule.db.FriendDbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    /** A plain screen holding the contacts tab, as the main screen's tab would. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new FriendFragment()).commitNow();
        }
    }

    @Before
    public void signedIn() {
        CoreLib.setCurrentUserId("u1");
        CoreLib.useDb("u1");
    }

    /** Friends as the server's friend list sends them, cached for the signed-in user. */
    static void cacheFriends(String json) throws Exception {
        final List<FriendList> friends = GsonUtils.parseJsonArrayWithGson(json, FriendList.class);
        FriendDbUtils.saveFriendsList(friends);
        SignedIn.waitUntil(() -> FriendDbUtils.getFriendList().size() == friends.size());
    }

    @Test
    public void offlineListShowsCachedFriendsInPinyinSectionsWithStarredOnTop() throws Exception {
        cacheFriends("[{\"friendId\":\"f1\",\"memoName\":\"张三\",\"isDel\":\"0\"},"
                + "{\"friendId\":\"f2\",\"userNickName\":\"李四\",\"stared\":\"1\"},"
                + "{\"friendId\":\"f3\",\"userNickName\":\"bob\"},"
                + "{\"friendId\":\"f4\",\"memoName\":\"9lives\"},"
                + "{\"friendId\":\"f5\",\"memoName\":\"刘备\",\"isDel\":\"1\"},"
                + "{\"friendId\":\"f6\",\"memoName\":\"阿明\"}]");

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ListView list = host.findViewById(R.id.listView_friend);
        SortAdapter adapter = (SortAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        SignedIn.waitUntil(() -> adapter.getCount() == 6);

        List<String> names = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_username)).getText().toString());
            if (row.findViewById(R.id.ll_index).getVisibility() == View.VISIBLE) {
                sections.add(((TextView) row.findViewById(R.id.tv_index)).getText().toString());
            }
            if (names.get(i).equals("刘备")) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.tv_disable).getVisibility());
            }
        }
        assertEquals(List.of("阿明", "bob", "李四", "刘备", "张三", "9lives"), names);
        assertEquals(List.of("A", "B", "L", "Z", "#"), sections);

        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_remark).getVisibility());
        RecyclerView starred = host.findViewById(R.id.rv_remark);
        assertEquals(1, starred.getAdapter().getItemCount());
        assertEquals("6位联系人", ((TextView) host.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void sideBarLetterShowsInTheDialogAndFindsItsSection() throws Exception {
        cacheFriends("[{\"friendId\":\"f1\",\"memoName\":\"张三\"},{\"friendId\":\"f2\",\"memoName\":\"李四\"},"
                + "{\"friendId\":\"f3\",\"memoName\":\"刘备\"},{\"friendId\":\"f4\",\"memoName\":\"bob\"}]");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ListView list = host.findViewById(R.id.listView_friend);
        SortAdapter adapter = (SortAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        SignedIn.waitUntil(() -> adapter.getCount() == 4);

        SideBar sideBar = host.findViewById(R.id.sideBar);
        sideBar.layout(0, 0, 24, 290);
        float yOfL = 290f / SideBar.LETTERS.length * (List.of(SideBar.LETTERS).indexOf("L") + 0.5f);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, yOfL, 0));

        TextView dialog = host.findViewById(R.id.dialog);
        assertEquals("L", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals(1, adapter.getPositionForSection('L'));
        assertEquals(3, adapter.getPositionForSection('Z'));
        assertEquals(-1, adapter.getPositionForSection('Q'));

        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, yOfL, 0));
        assertTrue(dialog.getVisibility() != View.VISIBLE);
    }
}
