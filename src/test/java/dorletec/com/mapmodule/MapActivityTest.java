/*
 * Tests the location picker that a chat opens for result. Before each test, both location
 * permissions are granted and a last known GPS fix is set. The activity is built with no extras
 * and the main looper is idled, so the screen shows the address and nearby places for that fix.
 * Picking the second place and sending must finish with RESULT_OK and a serializable map holding a
 * saved map picture, the place's name and address, and its coordinates as strings. Pressing back
 * must finish with RESULT_CANCELED and no result intent.
 */
package dorletec.com.mapmodule;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Map;

import intelligent.dorletec.com.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MapActivityTest {

    @Before
    public void locateNearSubway() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting before the activity is built lets setup go straight to locating rather than
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5403);
        fix.setLongitude(113.9501);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** As ChatFragmentPresenter.selectLocation starts it: no extras, for result. */
    private MapActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Runs everything queued on the main looper, so results the screen posts after setup are
        // shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickingAPlaceReturnsItForTheChat() {
        MapActivity activity = open();
        assertTrue(AppHost.texts(activity).contains("广东省深圳市南山区深南大道科苑路口"));
        assertTrue(AppHost.texts(activity).contains("南山软件产业园"));

        ListView list = activity.findViewById(R.id.lv_location);
        // Index 1 is picked, so the result must describe that place and not the first entry.
        assertEquals("科兴咖啡馆", list.getAdapter().getItem(1).toString());
        // The laid-out child at position 1 is passed, so the click selects it as a tap on that row
        // would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) shadow.getResultIntent().getSerializableExtra("result");
        assertTrue(new File(result.get("map_pic_path")).isFile());
        assertEquals("科兴咖啡馆", result.get("location_des"));
        assertEquals("广东省深圳市南山区科苑路17号", result.get("location_detail"));
        // The coordinates come back as four-decimal strings for the picked place, not the device
        // fix of 22.5403, 113.9501.
        assertEquals("113.9515", result.get("longitude"));
        assertEquals("22.5412", result.get("latitude"));
    }

    @Test
    public void backReturnsNothing() {
        MapActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancelling leaves no result intent at all, so a caller must not read extras from it.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
