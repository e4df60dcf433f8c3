/*
 * Drives the back-office login reached from the personal centre. An empty account and a short
 * password are refused locally, and a wrong password is refused by the server. The right password
 * opens a web page whose token query parameter maps to the user's session in the store. Reopening
 * the screen checks that the account used last is filled in.
 */
package dorletec.com.personalinfomodule.mine;

import android.net.Uri;

import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.InputItemView;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManageIntelligentManLoginActivityTest {

    /**
     * Overwrites both fields on each call, so an earlier attempt leaves no input behind.
     */
    private static void logIn(ManageIntelligentManLoginActivity screen, String account, String password) {
        ((InputItemView) screen.findViewById(R.id.input_account)).setEditTextString(account);
        ((InputItemView) screen.findViewById(R.id.input_password)).setEditTextString(password);
        screen.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void verifiesAndOpensTheBackOfficeWithItsSession() {
        MeTab tab = MeTab.loggedIn();
        MineFragment mine = tab.openPersonalCentre();
        mine.getView().findViewById(R.id.item_manager_intelligent_man).performClick();
        ManageIntelligentManLoginActivity screen = tab.waitFor(ManageIntelligentManLoginActivity.class);

        logIn(screen, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        logIn(screen, tab.user.username, "12");
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
        logIn(screen, tab.user.username, "wrong-password");
        tab.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        logIn(screen, tab.user.username, "123456");
        SimpleWebActivity web = tab.waitFor(SimpleWebActivity.class);
        Uri page = Uri.parse(web.getIntent().getStringExtra("url"));
        assertEquals("/H5/V_AppCloudPlatform.do", page.getPath());
        // Checks that the token is a live session of this user, not just any string.
        assertEquals(tab.user.id, StandIn.store().sessions.get(page.getQueryParameter("token")));
        // The login screen finishes itself once the web page opens.
        assertTrue(screen.isFinishing());

        mine.getView().findViewById(R.id.item_manager_intelligent_man).performClick();
        ManageIntelligentManLoginActivity again = tab.waitFor(ManageIntelligentManLoginActivity.class);
        assertEquals(tab.user.username, ((InputItemView) again.findViewById(R.id.input_account)).getEditTextString());
    }
}
