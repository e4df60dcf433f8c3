/*
 * Checks the @ member picker opened from a group chat. The helper open signs in as the group's
 * owner, starts the picker for a result and waits until the list holds every member but one, in
 * 李四, 王五, 赵六 order. The tests then tap rows, switch to multiple choice, search by pinyin or touch
 * the side index. returned reads back the member ids the picker hands back.
 */
package dorletec.com.immodule.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.widget.SideBar;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.GroupScreens;
import dorletec.com.immodule.group.adapter.MemberListAdapter;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseAtMemberActivityTest {

    /**
     * Runs after every test so group screens from one test do not remain for the next.
     */
    @After
    public void settle() {
        GroupScreens.settle();
    }
    /**
     * The picker is started with this request code, which no test reads back.
     */
    private static final int REQUEST = 7;

    private AppHost host;

    /** Opens the picker from a chat of the group, as the chat's @ does. */
    private ChooseAtMemberActivity open(Store.Group group) throws Exception {
        // The host is kept in the field, and only for the last test opened.
        host = GroupScreens.signIn(StandIn.store().user(group.ownerId));
        // A bare activity acts as the chat that asks for the result.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ARouterUtils.getIMARouter().goChooseAtMemberActivityWithResult(chat, group.id, REQUEST);
        ChooseAtMemberActivity picker = GroupScreens.shown(host, ChooseAtMemberActivity.class);
        ListView list = picker.findViewById(R.id.listView_friend);
        // The list is ready once it has one row fewer than the group has members and its names are
        // in order.
        GroupScreens.until(host, () -> list.getAdapter().getCount() == group.members.size() - 1 && sorted(names(list)));
        return picker;
    }

    /**
     * Orders names by their place in the fixed list 李四, 王五, 赵六, and any other name sorts first
     * because indexOf gives -1. Example: ["王五", "李四"] sorts to ["李四", "王五"], which differs from
     * the input, so the result is false.
     */
    private static boolean sorted(List<String> names) {
        List<String> byPinyin = new ArrayList<>(names);
        byPinyin.sort((a, b) -> Arrays.asList("李四", "王五", "赵六").indexOf(a) - Arrays.asList("李四", "王五", "赵六").indexOf(b));
        return byPinyin.equals(names);
    }

    /**
     * Reads each adapter item as a GroupMemberBean and keeps its nickname, in list order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((GroupMemberBean) list.getAdapter().getItem(i)).getUserNick());
        }
        return names;
    }

    /**
     * The name must be on the list: an index of -1 would reach getView. The click goes to the
     * row's content view on a newly made row view, not through the list's item click.
     */
    private static void tap(ListView list, String name) {
        int i = names(list).indexOf(name);
        list.getAdapter().getView(i, null, list).findViewById(R.id.ll_content).performClick();
    }

    /**
     * Fails unless the picker set RESULT_OK. It then maps the member list in the "data" extra to
     * user ids.
     */
    @SuppressWarnings("unchecked")
    private static List<String> returned(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> ids = new ArrayList<>();
        for (GroupMemberBean member : (List<GroupMemberBean>) shadowOf(picker).getResultIntent().getSerializableExtra("data")) {
            ids.add(member.getUserId());
        }
        return ids;
    }

    @Test
    public void listsTheOtherMembersAndReturnsTheOnePicked() throws Exception {
        Store.User zhaoliu = GroupScreens.user("赵六");
        Store.Group group = GroupScreens.group("设计组", GroupScreens.user("张三"), zhaoliu, GroupScreens.user("王五"));
        ChooseAtMemberActivity picker = open(group);
        ListView list = picker.findViewById(R.id.listView_friend);
        // 张三, the owner signed in, is left out, and the other two follow pinyin order.
        assertEquals(Arrays.asList("王五", "赵六"), names(list));

        tap(list, "赵六");
        // In single choice, one tap hands back that member at once.
        assertEquals(Arrays.asList(zhaoliu.id), returned(picker));
    }

    @Test
    public void severalMayBePickedAfterSwitchingToMultipleChoice() throws Exception {
        Store.User zhaoliu = GroupScreens.user("赵六");
        Store.User lisi = GroupScreens.user("李四");
        Store.Group group = GroupScreens.group("测试组", GroupScreens.user("张三"), GroupScreens.user("王五"), zhaoliu, lisi);
        ChooseAtMemberActivity picker = open(group);
        ListView list = picker.findViewById(R.id.listView_friend);
        TextView right = picker.findViewById(R.id.tv_title_right);
        assertEquals("多选", right.getText().toString());
        // After switching, the button offers the way back to single choice.
        right.performClick();
        assertEquals("单选", right.getText().toString());

        tap(list, "赵六");
        tap(list, "李四");
        // The button counts the members picked so far.
        assertEquals("完成(2)", right.getText().toString());
        right.performClick();
        // The ids come back in list order, not tap order: 赵六 was tapped first, but 李四 leads.
        assertEquals(Arrays.asList(lisi.id, zhaoliu.id), returned(picker));
    }

    @Test
    public void pinyinSearchAndTheSideIndexFindMembers() throws Exception {
        Store.Group group = GroupScreens.group("运营组", GroupScreens.user("张三"), GroupScreens.user("王五"), GroupScreens.user("赵六"), GroupScreens.user("李四"));
        ChooseAtMemberActivity picker = open(group);
        ((EditText) picker.findViewById(R.id.et_search)).setText("zl");
        ListView list = picker.findViewById(R.id.listView_friend);
        assertEquals(Arrays.asList("赵六"), names(list));
        ((EditText) picker.findViewById(R.id.et_search)).setText("");
        list = picker.findViewById(R.id.listView_friend);
        assertEquals(Arrays.asList("李四", "王五", "赵六"), names(list));
        View first = list.getAdapter().getView(0, null, list);
        // The first row carries the letter header L, for 李四.
        assertEquals("L", ((TextView) first.findViewById(R.id.tv_index)).getText().toString());

        SideBar sideBar = picker.findViewById(R.id.sideBar);
        // The side bar needs a size before its touches can be mapped to letters.
        sideBar.layout(0, 0, 24, 290);
        // The touch point is the vertical centre of W's slot, taking the 290-pixel height as split
        // evenly among the letters.
        float y = 290f / SideBar.LETTERS.length * (Arrays.asList(SideBar.LETTERS).indexOf("W") + 0.5f);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("W", ((TextView) picker.findViewById(R.id.dialog)).getText().toString());
        // W's section begins at row 1, which is 王五, after 李四 at row 0.
        assertEquals(1, ((MemberListAdapter) list.getAdapter()).getPositionForSection('W'));
    }

    @Test
    public void anUppercaseQueryFindsMembersByPinyin() throws Exception {
        Store.Group group = GroupScreens.group("市场组", GroupScreens.user("张三"), GroupScreens.user("王五"), GroupScreens.user("赵六"));
        ChooseAtMemberActivity picker = open(group);
        ((EditText) picker.findViewById(R.id.et_search)).setText("ZL");
        assertEquals(Arrays.asList("赵六"), names(picker.findViewById(R.id.listView_friend)));
    }
}
