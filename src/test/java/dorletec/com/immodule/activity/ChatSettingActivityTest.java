/*
 * Checks that the earpiece choice on the chat settings screen is stored and read back by a new
 * screen.
 */
package dorletec.com.immodule.activity;

import android.widget.CheckBox;

import dorletec.com.immodule.R;
import dorletec.com.immodule.utils.IMSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @Test
    public void earpieceChoiceIsStoredAndShownAgain() {
        // setup() takes the activity through create, start and resume, so its views are bound to
        // the stored value.
        ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        CheckBox earpiece = setting.findViewById(R.id.cb_user_telephone);
        // With nothing stored yet, the earpiece box starts unchecked.
        assertFalse(earpiece.isChecked());
        earpiece.performClick();
        // The click alone writes the choice to the IM preferences.
        assertTrue(IMSpUtils.isUseTelPlayVoice());

        // A second, separate screen can only show the box checked by reading the stored choice.
        ChatSettingActivity again = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_user_telephone)).isChecked());
    }
}
