/*
 * Checks the more screen of the personal info page. The profile's sex code is shown as a label and
 * changed through a dialog, and the signature is edited on its own screen that has a length
 * counter. The second test opens the signature screen directly and expects an empty signature to
 * be refused without changing the stored value.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void setsSexAndSignatureFromTheMoreScreen() {
        MeTab tab = MeTab.loggedIn();
        MineFragment mine = tab.openLoadedPersonalCentre();
        mine.getView().findViewById(R.id.rl_my_info).performClick();
        tab.waitFor(PersonalInfoActivity.class).findViewById(R.id.item_more).performClick();
        MoreActivity more = tab.waitFor(MoreActivity.class);
        // The new user's sex code is "1", shown as 女; choosing 男 stores "0".
        assertEquals("女", MeTab.text(more, R.id.tv_sex));

        more.findViewById(R.id.rl_sex).performClick();
        MeTab.clickInDialog("男");
        tab.until(() -> "0".equals(tab.user.sex));
        assertEquals("男", MeTab.text(more, R.id.tv_sex));

        more.findViewById(R.id.rl_signature).performClick();
        SetSignatureActivity signature = tab.waitFor(SetSignatureActivity.class);
        MeTab.type(signature, R.id.et_signature, "今天也要加油");
        // Six characters typed, counted against a 30-character limit.
        assertEquals("6/30", MeTab.text(signature, R.id.tv_content_num));
        signature.findViewById(R.id.tv_title_right).performClick();
        MoreActivity shown = tab.waitFor(MoreActivity.class);
        assertEquals("今天也要加油", tab.user.signature);
        assertEquals("今天也要加油", MeTab.text(shown, R.id.tv_signature));
        // Saving the signature leaves the earlier sex change in place.
        assertEquals("0", tab.user.sex);
    }

    @Test
    public void anEmptySignatureIsRefused() {
        MeTab tab = MeTab.loggedIn();
        tab.openLoadedPersonalCentre();
        SetSignatureActivity signature = (SetSignatureActivity) tab.host.open(new Intent(RuntimeEnvironment.getApplication(), SetSignatureActivity.class));
        signature.findViewById(R.id.tv_title_right).performClick();
        assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", tab.user.signature);
    }
}
