/*
 * Walks from the personal centre into the about screen, checks the app name and version it shows,
 * then drives the update check and the hotline. Each dialog button starts an activity, and the
 * test reads these back from the shadow application in order: first a view intent for the offered
 * package, then a dial intent.
 */
package dorletec.com.personalinfomodule.mine;

import android.Manifest;
import android.content.Intent;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppOffersTheNewerVersionAndDialsTheHotline() {
        MeTab tab = MeTab.loggedIn();
        tab.openPersonalCentre().getView().findViewById(R.id.item_about).performClick();
        AboutUsActivity about = tab.waitFor(AboutUsActivity.class);
        assertEquals("智人", MeTab.text(about, R.id.tv_app_name));
        assertEquals("版本 3.1.9entpRelease", MeTab.text(about, R.id.tv_version));

        // Storage permission is granted before the check; the dialog comes from an asynchronous
        // answer, so the test waits for it to show before clicking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        about.findViewById(R.id.tv_checkUpdate).performClick();
        tab.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MeTab.clickInDialog("立即更新");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://files.example/apk/intelligent-3.2.0.apk", download.getDataString());

        about.findViewById(R.id.tv_server_phone).performClick();
        MeTab.clickInDialog("呼叫");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
