/*
 * Checks the personal centre (MineFragment) for a logged-in MeTab. The profile is seeded in the
 * "PersonalInfoBean" cache with an old nickname, so the centre shows it at once and then replaces
 * it with the account's own data. That answer is written back to the cache and to CoreLib's user
 * name. Each row of the centre is then clicked in turn, waiting for its target screen; the share
 * row is last and shows a toast because no WeChat package is installed in this test.
 */
package dorletec.com.personalinfomodule.mine.minefragment;

import android.view.View;
import android.widget.TextView;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.AboutUsActivity;
import dorletec.com.personalinfomodule.mine.ManageIntelligentManLoginActivity;
import dorletec.com.personalinfomodule.mine.PersonalInfoActivity;
import dorletec.com.personalinfomodule.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsCachedThenFreshProfileAndOpensEachRow() {
        MeTab tab = MeTab.loggedIn();
        Map<String, Object> job = new HashMap<>();
        job.put("jobName", "架构师");
        job.put("jobType", 2);
        // A job with a name and a type is added to the account, so the fresh profile carries one
        // job.
        tab.user.jobs.add(job);
        // Same accId as the logged-in user, so the cached profile counts as this user's and is
        // shown before the server answers.
        SharedPreferencesUtil.getInstance().put("PersonalInfoBean",
                "{\"data\":{\"accId\":\"" + tab.user.id + "\",\"nickName\":\"上次的名字\"}}");

        MineFragment mine = tab.openPersonalCentre();
        TextView name = mine.getView().findViewById(R.id.tv_name);
        // Read with no waiting: the cached name is on screen right after opening.
        assertEquals("上次的名字", name.getText().toString());
        tab.until(() -> tab.user.nickName.equals(name.getText().toString()));
        // Jobs are shown by name inside 【】.
        assertEquals("【架构师】", ((TextView) mine.getView().findViewById(R.id.tv_jobs)).getText().toString());
        // The fresh answer replaces the cached JSON, so reading the cache back now gives the
        // account's nickname.
        assertEquals(tab.user.nickName, SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class).getData().getNickName());
        assertEquals(tab.user.nickName, CoreLib.getCurrentUserName());
        // The card row stays hidden for this account.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.item_mycard).getVisibility());

        mine.getView().findViewById(R.id.rl_my_info).performClick();
        tab.waitFor(PersonalInfoActivity.class);
        mine.getView().findViewById(R.id.item_notify_setting).performClick();
        tab.waitFor(SettingActivity.class);
        mine.getView().findViewById(R.id.item_about).performClick();
        tab.waitFor(AboutUsActivity.class);
        mine.getView().findViewById(R.id.item_manager_intelligent_man).performClick();
        tab.waitFor(ManageIntelligentManLoginActivity.class);
        mine.getView().findViewById(R.id.item_notify_notice).performClick();
        SimpleWebActivity notice = tab.waitFor(SimpleWebActivity.class);
        // The notice page is a web page whose URL ends with the settings path and the current
        // session token.
        assertTrue(notice.getIntent().getStringExtra("url").endsWith("/H5/V_Settings.do?token=" + CoreLib.getSession()));
        mine.getView().findViewById(R.id.item_share).performClick();
        // No WeChat package is installed here, so the share row gives this toast instead of a
        // share dialog.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
