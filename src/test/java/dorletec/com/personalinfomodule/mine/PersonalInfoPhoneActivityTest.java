/*
 * Opens PersonalInfoPhoneActivity directly in a bare AppHost in e-mail mode. It checks that a
 * malformed address is refused with a toast, and that a valid one ends the screen with RESULT_OK
 * and the typed text under "edit_result".
 */
package dorletec.com.personalinfomodule.mine;

import android.app.Activity;
import android.content.Intent;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;

import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoPhoneActivityTest {

    @Test
    public void editsAPhoneOrAnEmailAndReturnsIt() {
        // edit_type "2" selects e-mail editing, which the e-mail format toast below confirms;
        // edit_from is left empty.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoPhoneActivity.class)
                .putExtra("edit_from", "").putExtra("edit_type", "2");
        PersonalInfoPhoneActivity email = (PersonalInfoPhoneActivity) new AppHost().open(edit);
        MeTab.type(email, R.id.et_content, "not-an-email");
        email.findViewById(R.id.iv_title_right).performClick();
        // Validation runs only once the confirm dialog is accepted, so each attempt clicks the
        // title button and then 确定.
        MeTab.clickInDialog("确定");
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        MeTab.type(email, R.id.et_content, "me@mail.example");
        email.findViewById(R.id.iv_title_right).performClick();
        MeTab.clickInDialog("确定");
        // Unlike the malformed attempt, which left the screen open, a valid address finishes it.
        assertTrue(email.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
        assertEquals("me@mail.example", shadowOf(email).getResultIntent().getStringExtra("edit_result"));
    }
}
