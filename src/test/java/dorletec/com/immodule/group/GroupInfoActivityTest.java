/*
 * Checks the group info screen: its name, announcement, member grid and switches, the QR card,
 * adding and removing members, quitting, and paging of a large group with search. GroupScreens
 * creates users and groups in the test store and opens screens. The tests then read back both that
 * store and CmeIM's local settings to see where each change landed. The cells helper reads the
 * member grid as a list of names, with a placeholder for the add and delete cells.
 */
package dorletec.com.immodule.group;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatra.coreuimodule.base.zxing.Codes;
import com.zenvatra.coreuimodule.base.zxing.QRCodeActivity;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    /** The names under the member cells, and "add"/"del" for the two action cells. */
    private static List<String> cells(RecyclerView grid) {
        // Each cell is built through GroupScreens.row, and a cell whose tv_name is hidden is one
        // of the two action cells, so it is recorded as "+/-".
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = GroupScreens.row(grid, i);
            TextView name = cell.findViewById(R.id.tv_name);
            cells.add(name.getVisibility() == View.VISIBLE ? name.getText().toString() : "+/-");
        }
        return cells;
    }

    @Test
    public void showsTheGroupItsQrCodeAndSwitches() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.Group group = GroupScreens.group("市场部", me, GroupScreens.user("王五"), GroupScreens.user("赵六"));
        StandIn.store().groupData.detail(group.id).announcement = "周一例会";
        AppHost host = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);

        List<String> texts = GroupScreens.texts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("市场部"));
        assertTrue(texts.toString(), texts.contains("周一例会"));
        // Members fill positions 0 to 2, and the add and delete cells follow.
        assertEquals(Arrays.asList("张三", "王五", "赵六", "+/-", "+/-"), cells(info.findViewById(R.id.member_recyclerview)));
        assertEquals(View.VISIBLE, info.findViewById(R.id.group_setting).getVisibility());

        // No-disturb is stored on the server per user and group, and afterwards the group's local
        // tip flag reads false.
        info.findViewById(R.id.rl_message_no_disturb).performClick();
        GroupScreens.until(host, () -> ((CheckBox) info.findViewById(R.id.cb_message_no_disturb)).isChecked());
        assertTrue(StandIn.store().groupData.setting(group.id, me.id).disturbed);
        assertFalse(CmeIM.getGroupIsShowTip(group.id));

        info.findViewById(R.id.rl_conv_top).performClick();
        GroupScreens.until(host, () -> ((CheckBox) info.findViewById(R.id.cb_message_top)).isChecked());
        assertTrue(CmeIM.getGroupSetting(group.id).getIsTop());

        ((CheckBox) info.findViewById(R.id.cb_show_group_nick)).setChecked(false);
        assertFalse(CmeIM.getGroupSetting(group.id).getIsShowNickname());

        info.findViewById(R.id.group_qrcode).performClick();
        QRCodeActivity card = GroupScreens.shown(host, QRCodeActivity.class);
        ImageView code = card.findViewById(com.common.coreuimodule.R.id.sdf_qrcode);
        GroupScreens.until(host, () -> code.getDrawable() != null);
        assertTrue(GroupScreens.texts(card.getWindow().getDecorView()).contains("市场部"));
        // The card's drawable is decoded back to text, which must be the share path ending in this
        // group's id.
        assertEquals("circle/front/share/jc-tip?groupId=" + group.id, Codes.decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    @Test
    public void theOwnerAddsAndRemovesMembersAndAMemberQuits() throws Exception {
        Store.User wangwu = GroupScreens.user("王五");
        Store.User zhaoliu = GroupScreens.user("赵六");
        // Both other users are passed when the signed-in user is created, and they are the two
        // entries the add screen lists.
        Store.User me = GroupScreens.user("张三", wangwu, zhaoliu);
        Store.Group group = GroupScreens.group("客服部", me, wangwu);
        GroupScreens.Device zhaoliuPhone = new GroupScreens.Device(zhaoliu.id);
        AppHost host = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);
        RecyclerView grid = info.findViewById(R.id.member_recyclerview);

        // With two members the grid reads member, member, add, delete, so position 2 opens the add
        // screen.
        GroupScreens.row(grid, 2).findViewById(R.id.iv_avatar).performClick();
        MemberListActivity add = GroupScreens.shown(host, MemberListActivity.class);
        ListView friends = add.findViewById(R.id.listView_friend);
        GroupScreens.until(host, () -> friends.getAdapter().getCount() == 2);
        // Both friends are picked even though one is already in the group, yet the result holds
        // each id once, in the order owner, existing member, new member.
        MemberListActivityTest.pick(friends, "王五");
        MemberListActivityTest.pick(friends, "赵六");
        add.findViewById(R.id.tv_title_right).performClick();
        GroupScreens.until(host, () -> group.members.size() == 3);
        assertEquals(Arrays.asList(me.id, wangwu.id, zhaoliu.id), group.members);

        info = GroupScreens.openInfo(host, group);
        assertEquals(Arrays.asList("张三", "王五", "赵六", "+/-", "+/-"), cells(info.findViewById(R.id.member_recyclerview)));
        // With three members the delete cell moves to position 4, and its list offers two of the
        // three members.
        GroupScreens.row(info.findViewById(R.id.member_recyclerview), 4).findViewById(R.id.iv_avatar).performClick();
        MemberListActivity remove = GroupScreens.shown(host, MemberListActivity.class);
        ListView members = remove.findViewById(R.id.listView_friend);
        GroupScreens.until(host, () -> members.getAdapter().getCount() == 2);
        MemberListActivityTest.pick(members, "王五");
        remove.findViewById(R.id.tv_title_right).performClick();
        GroupScreens.until(host, () -> group.members.size() == 2);
        assertEquals(Arrays.asList(me.id, zhaoliu.id), group.members);

        info = GroupScreens.openInfo(host, group);
        // Quitting removes the signed-in user and hands ownership to the one member left.
        info.findViewById(R.id.btn_quit).performClick();
        GroupScreens.confirm();
        GroupScreens.until(host, () -> !group.members.contains(me.id));
        assertEquals(Arrays.asList(zhaoliu.id), group.members);
        assertEquals(zhaoliu.id, group.ownerId);
        // The remaining member's device is asked for the removal and quit notices, and the finally
        // block closes it whatever those lookups do.
        try {
            zhaoliuPhone.groupMessage(group.id, "\"张三\"将\"王五\"移出了群聊");
            zhaoliuPhone.groupMessage(group.id, "\"张三\"退出了群聊");
        } finally {
            zhaoliuPhone.close();
        }
    }

    @Test
    public void aGroupOf25ShowsAllMembersOnAPageWithSearch() throws Exception {
        // 26 members: the signed-in user, one member with a searchable name, and 24 more.
        Store.User[] members = new Store.User[26];
        members[0] = GroupScreens.user("张三");
        members[1] = GroupScreens.user("王五");
        for (int i = 2; i < members.length; i++) {
            members[i] = GroupScreens.user("成员" + i);
        }
        Store.Group group = GroupScreens.group("大群", members);
        AppHost host = GroupScreens.signIn(members[0]);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);
        // For 26 members the info grid shows 24 member cells plus the two action cells, and the
        // show-all row appears.
        assertEquals(24 + 2, info.<RecyclerView>findViewById(R.id.member_recyclerview).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_show_all).getVisibility());

        info.findViewById(R.id.rl_show_all).performClick();
        ShowAllGroupMemberActivity all = GroupScreens.shown(host, ShowAllGroupMemberActivity.class);
        RecyclerView grid = all.findViewById(R.id.rv_group_member);
        // The show-all page lists all 26 members plus the two action cells, and its title counts
        // 26.
        GroupScreens.until(host, () -> grid.getAdapter().getItemCount() == 26 + 2);
        assertTrue(GroupScreens.texts(all.findViewById(R.id.ctv_title)).contains("聊天信息(26)"));

        ((EditText) all.findViewById(R.id.et_search)).setText("ww");
        RecyclerView found = all.findViewById(R.id.rv_group_member);
        assertEquals(Arrays.asList("王五"), cells(found));
    }
}
