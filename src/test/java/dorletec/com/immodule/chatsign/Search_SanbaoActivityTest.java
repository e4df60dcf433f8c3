/*
 * Tests a screen that shows the current place and a check box. Setup signs in and fixes the
 * phone's location, and loginOf looks up the user's entry in the gpsLogins list from
 * StandIn.store(). One test checks the place label and that the locating dialog has closed after
 * the fix. The other checks that once the box is switched on, the next visit records a login at
 * the phone's coordinates.
 */
package dorletec.com.immodule.chatsign;

import android.widget.TextView;

import com.zenvatra.coreuimodule.base.widget.CommonCheckBoxItem;

import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;
import standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class Search_SanbaoActivityTest {
    private AppHost host;
    private Store.User me;

    @Before
    public void signedInNearTheOffice() {
        me = SignSteps.newUser("孙签到");
        host = SignSteps.signIn(me);
        SignSteps.locateAt(22.5403, 113.9501);
    }

    /**
     * Returns the first gpsLogins entry whose userId equals the user's id, or null when no entry
     * matches.
     */
    private Map<String, String> loginOf(Store.User user) {
        for (Map<String, String> login : StandIn.store().gpsLogins) {
            if (login.get("userId").equals(user.id)) {
                return login;
            }
        }
        return null;
    }

    @Test
    public void aFixHidesTheLocatingProgress() {
        Search_SanbaoActivity screen = SignSteps.open(host, Search_SanbaoActivity.class);
        assertEquals("科苑地铁站", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchedOnItLogsInAtThePlace() {
        Search_SanbaoActivity first = SignSteps.open(host, Search_SanbaoActivity.class);
        CommonCheckBoxItem box = first.findViewById(R.id.check_search_sanbao);
        assertEquals("科苑地铁站", ((TextView) first.findViewById(R.id.tv_location)).getText().toString());
        assertFalse(box.getCheckStatus());
        assertNull(loginOf(me));

        // host.follow lets the click's work finish before the check state is read.
        box.performClick();
        host.follow(1000, null);
        assertTrue(box.getCheckStatus());

        // the next visit logs in where the phone is
        SignSteps.open(host, Search_SanbaoActivity.class);
        Map<String, String> login = loginOf(me);
        // The location is recorded longitude first, then latitude, from the fix set in setup.
        assertEquals("113.9501,22.5403", login.get("location"));
        assertEquals("android", login.get("device"));
    }
}
