/*
 * Opens the screen that shows a location sent in a chat, built from a LocationDataBean passed
 * under FROM_LOCATION_DATA, and checks it with and without coarse location permission. With
 * permission, the place's name and address show and the camera centres on the bean's coordinates.
 * The map then holds two markers, growMarker exactly at the place and screenMarker at the same
 * latitude within 1e-5. Without permission, a dialog shows and growMarker is never created.
 */
package dorletec.com.mapmodule;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorletec.com.mapmodule.bean.LocationDataBean;
import intelligent.dorletec.com.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowMapActivityTest {

    private ShowMapActivity open() {
        LocationDataBean bean = new LocationDataBean();
        // The bean holds coordinates as strings, and the test expects them read back as these
        // exact doubles.
        bean.setLatitude("22.5360");
        bean.setLongitude("113.9460");
        bean.setLocation_des("高新公园");
        bean.setLocation_detail("广东省深圳市南山区高新南一道");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMapActivity.class)
                .putExtra(ShowMapActivity.FROM_LOCATION_DATA, bean);
        ShowMapActivity activity = Robolectric.buildActivity(ShowMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheSentPlaceWithItsMarker() {
        // Must be granted before open, as the second test shows that setup already decides between
        // asking and placing markers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShowMapActivity activity = open();

        assertTrue(AppHost.texts(activity).contains("高新公园"));
        assertTrue(AppHost.texts(activity).contains("广东省深圳市南山区高新南一道"));
        LatLng target = activity.mapView.getMap().getCameraPosition().target;
        assertEquals(22.5360, target.latitude, 1e-9);
        assertEquals(113.9460, target.longitude, 1e-9);
        assertEquals(2, activity.mapView.getMap().getMapScreenMarkers().size());
        assertEquals(22.5360, activity.growMarker.getPosition().latitude, 1e-9);
        assertEquals(113.9460, activity.growMarker.getPosition().longitude, 1e-9);
        // screenMarker is checked on latitude only, with a looser tolerance than growMarker.
        assertEquals(22.5360, activity.screenMarker.getPosition().latitude, 1e-5);
    }

    @Test
    public void withoutLocationPermissionAsksForIt() {
        ShowMapActivity activity = open();
        // The latest dialog must be showing, so the request appears during setup with no further
        // looper run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.growMarker);
    }
}
