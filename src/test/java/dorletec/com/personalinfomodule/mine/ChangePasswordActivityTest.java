/*
 * Tests the change-password screen, reached through the personal centre, settings and account
 * security. After setup the test instance subscribes to the default EventBus, and it unsubscribes
 * afterwards; meanwhile it collects UI event names. A successful change is recognised by the
 * exit-account event, after which the user must log in again with the new password. The failing
 * case submits a short password, one containing Chinese characters, a mismatched confirmation and
 * a wrong old password.
 */
package dorletec.com.personalinfomodule.mine;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    /**
     * Copy-on-write because events may be delivered on a thread other than the one polling the
     * list in until.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private MeTab tab;
    private ChangePasswordActivity change;

    @Subscribe
    public void onUiEvent(UIEvent event) {
        events.add(event.getEvent());
    }

    @Before
    public void openFromAccountSecurity() {
        tab = MeTab.loggedIn();
        tab.openPersonalCentre().getView().findViewById(R.id.item_notify_setting).performClick();
        tab.waitFor(SettingActivity.class).findViewById(R.id.rl_safety).performClick();
        tab.waitFor(AccountSecurityActivity.class).findViewById(R.id.item_change_pwd).performClick();
        change = tab.waitFor(ChangePasswordActivity.class);
        // Registered only once the screen is open, so events raised while logging in are not
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private void submit(String old, String first, String second) {
        MeTab.type(change, R.id.et_old_psw, old);
        MeTab.type(change, R.id.et_new_psw, first);
        MeTab.type(change, R.id.et_new_psw_confirm, second);
        change.findViewById(R.id.tv_title_right).performClick();
    }

    @Test
    public void changesThePasswordAndTheUserLogsInWithTheNewOne() {
        submit("123456", "abc12345", "abc12345");
        tab.until(() -> events.contains("event_exit_account"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", tab.user.password);

        tab.logInOnLoginScreen(tab.user.username, "abc12345");
        assertEquals(tab.user.id, StandIn.store().sessions.get(CoreLib.getSession()));
    }

    @Test
    public void refusesBadNewPasswordsAndAWrongOldOne() {
        submit("123456", "12345", "12345");
        // The first three refusals come from synchronous checks, so the toast is read right away;
        // only the wrong old password needs a server answer and is awaited.
        assertEquals("密码为6-20位，不能包含中文", ShadowToast.getTextOfLatestToast());
        submit("123456", "密码123456", "密码123456");
        assertEquals("密码为6-20位，不能包含中文", ShadowToast.getTextOfLatestToast());
        submit("123456", "abc12345", "abc12346");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        submit("654321", "abc12345", "abc12345");
        tab.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", tab.user.password);
        assertFalse(events.contains("event_exit_account"));
    }
}
