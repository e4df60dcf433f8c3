/*
 * Tests SettingActivity, which each test reaches from a loaded personal centre through
 * openSettings. The first test covers several features in turn: it seeds the cache directory and
 * clears it, opens account security, then logs out. It listens on EventBus only for that last step
 * and checks that the push token for the account was unbound and the session emptied. The second
 * test drags the text-size slider to its end, saves, and expects the value to be stored and
 * MainActivity to be rebuilt. The third toggles new-message receiving and checks the account's
 * allDisturbed flag and the local preference.
 */
package dorletec.com.personalinfomodule.mine.setting;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.AccountSecurityActivity;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;
import intelligent.dorletec.com.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Filled by onUiEvent with each UIEvent name received while this test is registered.
     */
    private final List<String> events = new ArrayList<>();
    private MeTab tab;

    @Subscribe
    public void onUiEvent(UIEvent event) {
        events.add(event.getEvent());
    }

    /**
     * Runs after every test so that a registration made in one test does not carry into the next.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Settings is reached as a user would reach it: the loaded centre, then its settings row.
     */
    private SettingActivity openSettings(MeTab tab) {
        MineFragment mine = tab.openLoadedPersonalCentre();
        mine.getView().findViewById(R.id.item_notify_setting).performClick();
        return tab.waitFor(SettingActivity.class);
    }

    @Test
    public void clearsTheCacheShowsTheServersSwitchAndLogsOutUnbindingPushes() throws Exception {
        tab = MeTab.loggedIn();
        // The unbind check below needs the push device token, which is stored some time after
        // login.
        tab.until(() -> !SharedPreferencesUtil.getInstance().get("umeng_device_token").toString().isEmpty());
        String device = SharedPreferencesUtil.getInstance().get("umeng_device_token");
        // Set before settings opens, so the screen starts with receiving unchecked (next
        // assertion).
        tab.user.allDisturbed = "1";
        File cached = new File(FileUtils.getCacheFile(true, true), "picture.jpg");
        // 4096 bytes in the cache directory make the shown size something other than "0B".
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity setting = openSettings(tab);
        assertFalse(((CheckBox) setting.findViewById(R.id.cb_receive_new_message)).isChecked());

        // The size label fills in after the screen shows, so the test waits before reading it.
        tab.until(() -> !MeTab.text(setting, R.id.tv_cache_size).isEmpty());
        assertNotEquals("0B", MeTab.text(setting, R.id.tv_cache_size));
        setting.findViewById(R.id.rl_clear_cache).performClick();
        MeTab.clickInDialog("确定");
        assertFalse(cached.exists());
        assertEquals("0B", MeTab.text(setting, R.id.tv_cache_size));

        setting.findViewById(R.id.rl_safety).performClick();
        tab.waitFor(AccountSecurityActivity.class);

        // Registered only now, so events holds just what logging out sends.
        EventBus.getDefault().register(this);
        setting.findViewById(R.id.btn_exit).performClick();
        MeTab.clickInDialog("确定");
        tab.until(() -> events.contains("event_exit_account"));
        // Exactly one token, the one stored at login, is unbound for this user.
        assertEquals(Collections.singletonList(device), StandIn.store().unboundPushes.get(tab.user.id));
        tab.waitFor(LoginActivity.class);
        assertEquals("", CoreLib.getSession());
    }

    @Test
    public void aNewTextSizeIsKeptAndTheMainScreenRebuilt() {
        tab = MeTab.loggedIn();
        MainActivity before = tab.waitFor(MainActivity.class);
        SettingActivity setting = openSettings(tab);
        setting.findViewById(R.id.rl_text_size).performClick();
        SetTextSizeActivity textSize = tab.waitFor(SetTextSizeActivity.class);
        View slider = textSize.findViewById(R.id.setTextSizeView);
        long now = SystemClock.uptimeMillis();
        // A touch at the slider's right edge picks its largest step.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slider.getWidth(), slider.getHeight() / 2f, 0));
        // The largest step shows the sample text at 18sp, converted here to pixels for this
        // display.
        float largest = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, textSize.getResources().getDisplayMetrics());
        assertEquals(largest, ((TextView) textSize.findViewById(R.id.tv_1)).getTextSize(), 0.01);
        textSize.findViewById(R.id.tv_title_right).performClick();
        // The largest step is stored as 3 under APP_TEXT_SIZE, whose default is 1.
        assertEquals(3, (int) SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1));
        // Returning the result makes settings finish and rebuild the main screen.
        MeTab.returnResult(setting, textSize);
        assertTrue(setting.isFinishing());
        MainActivity rebuilt = tab.waitFor(MainActivity.class);
        // A new MainActivity instance, started with the "recreate" extra set.
        assertNotSame(before, rebuilt);
        assertTrue(rebuilt.getIntent().getBooleanExtra("recreate", false));
    }

    @Test
    public void turnsReceivingNewMessagesOffAndOnAtTheServer() {
        tab = MeTab.loggedIn();
        SettingActivity setting = openSettings(tab);
        setting.findViewById(R.id.rl_new_message_tip).performClick();
        NewMessageTipSettingActivity tip = tab.waitFor(NewMessageTipSettingActivity.class);
        CheckBox receive = tip.findViewById(R.id.cb_receive_new_message);
        // A new account receives messages, so the box starts checked.
        assertTrue(receive.isChecked());

        tip.findViewById(R.id.rl_receive_new_message).performClick();
        tab.until(() -> !receive.isChecked());
        // Turning receiving off reaches the account as allDisturbed "1" and is also kept locally
        // as false.
        assertEquals("1", tab.user.allDisturbed);
        assertFalse(SharedPreferencesUtil.getInstance().get("setting_message_receiver_new_message", true));

        tip.findViewById(R.id.rl_receive_new_message).performClick();
        tab.until(receive::isChecked);
        // Turning it back on sets the account's flag to "0".
        assertEquals("0", tab.user.allDisturbed);
    }
}
