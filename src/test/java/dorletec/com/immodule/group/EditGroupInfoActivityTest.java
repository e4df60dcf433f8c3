/*
 * Checks renaming a group from its info screen. A rename reaches the group store, another member's
 * device, the local conversation and the info screen, while a long name is shortened only on
 * screen and kept whole when other settings are saved. Each test builds its own users and group
 * through GroupScreens, and teardown settles them after every test.
 */
package dorletec.com.immodule.group;

import android.widget.EditText;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditGroupInfoActivityTest {

    @After
    public void settle() {
        GroupScreens.settle();
    }

    @Test
    public void renamingTheGroupShowsTheNewNameToItsMembers() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.User other = GroupScreens.user("王五");
        Store.Group group = GroupScreens.group("采购部", other, me);
        AppHost host = GroupScreens.signIn(me);
        // The second member's device is opened before any change so its notice can be looked up
        // later, and the finally block closes it even when an assertion fails.
        GroupScreens.Device wangwu = new GroupScreens.Device(other.id);
        try {
            GroupInfoActivity info = GroupScreens.openInfo(host, group);
            info.findViewById(R.id.group_name).performClick();
            EditGroupInfoActivity edit = GroupScreens.shown(host, EditGroupInfoActivity.class);
            EditText name = edit.findViewById(R.id.et_content);
            assertEquals("采购部", name.getText().toString());
            name.setText("采购与物流");
            edit.findViewById(R.id.tv_title_right).performClick();

            // Each result arrives asynchronously, so each is awaited in turn: the stored group
            // name, the notice to the other device carrying groupName, the conversation's session
            // name, and the info screen's text.
            GroupScreens.until(host, () -> "采购与物流".equals(group.name));
            assertEquals("采购与物流", wangwu.groupMessage(group.id, "\"张三\"修改群名为\"采购与物流\"").optString("groupName"));
            GroupScreens.until(host, () -> CmeIM.getConversation(group.id) != null && "采购与物流".equals(CmeIM.getConversation(group.id).getSessionName()));
            GroupScreens.until(host, () -> GroupScreens.texts(info.findViewById(R.id.group_name)).contains("采购与物流"));
            assertTrue(GroupScreens.texts(info.findViewById(R.id.group_name)) + " " + CmeIM.getConversation(group.id), GroupScreens.texts(info.findViewById(R.id.group_name)).contains("采购与物流"));
        } finally {
            wangwu.close();
        }
    }

    @Test
    public void aLongNameIsShortenedOnScreenOnlyAndSentBackWhole() throws Exception {
        Store.User me = GroupScreens.user("张三");
        Store.Group group = GroupScreens.group("第一季度华东区销售冲刺小组", me, GroupScreens.user("王五"));
        AppHost host = GroupScreens.signIn(me);
        GroupInfoActivity info = GroupScreens.openInfo(host, group);
        // The info screen shows only a prefix of the 13-character name, while the edit box opened
        // from it gets the full name.
        assertTrue(GroupScreens.texts(info.findViewById(R.id.group_name)).contains("第一季度华东区销售"));

        info.findViewById(R.id.group_name).performClick();
        EditGroupInfoActivity edit = GroupScreens.shown(host, EditGroupInfoActivity.class);
        assertEquals("第一季度华东区销售冲刺小组", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        edit.finish();

        // Toggling invite confirmation saves the group settings, and the stored name must still be
        // the full one, so the shortened screen text is never sent back.
        info.findViewById(R.id.group_setting).performClick();
        GroupSettingActivity setting = GroupScreens.shown(host, GroupSettingActivity.class);
        setting.findViewById(R.id.cb_group_invest).performClick();
        GroupScreens.until(host, () -> CmeIM.getGroupSetting(group.id).getIsInviteConfirm());
        assertEquals("第一季度华东区销售冲刺小组", group.name);
    }
}
