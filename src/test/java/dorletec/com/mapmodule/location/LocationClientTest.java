/*
 * Checks how LocationClient reports a location to a MyLocationListener whose two callbacks store
 * the last fix and the last error. With fine location granted, a known last fix is delivered on
 * the main looper along with an address looked up for it. When no fix is known, the client waits
 * for an update, and destroying the screen removes its update listener. Location switched off,
 * both providers off, or a missing permission each give an error message and no fix.
 */
package dorletec.com.mapmodule.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    private Activity activity;
    private ShadowLocationManager locationManager;
    /**
     * got and error start null in every test because JUnit creates a new instance per test, so a
     * null check proves the callback never ran.
     */
    private AMapLocation got;
    private String error;
    private final MyLocationListener listener = new MyLocationListener() {
        @Override
        public void onGetLocation(AMapLocation aMapLocation) {
            got = aMapLocation;
        }

        @Override
        public void onError(String info) {
            error = info;
        }
    };

    @Before
    public void setUp() {
        // A set-up activity supplies the location manager whose shadow the tests feed with fixes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        locationManager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void givesTheDeviceLocationWithItsAddress() {
        grant();
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.5361, 113.9461));
        // A one-element array lets the anonymous callback set a flag the test can read, since
        // captured locals must be effectively final.
        final boolean[] started = {false};
        new LocationClient(activity).start(activity, listener, new LocationClient.OnStartLocationListener() {
            @Override
            public void onStartLocation() {
                started[0] = true;
            }
        });
        // Delivery happens on the main looper; without idling, got would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(started[0]);
        assertEquals(22.5361, got.getLatitude(), 1e-9);
        assertEquals(113.9461, got.getLongitude(), 1e-9);
        // A successful fix reports error code 0, and the address fields are those looked up for
        // 22.5361, 113.9461.
        assertEquals(0, got.getErrorCode());
        assertEquals("南山区", got.getDistrict());
        assertEquals("0755", got.getCityCode());
        assertEquals("高新公园", got.getAoiName());
        assertEquals("广东省深圳市南山区高新南一道", got.getAddress());
        assertNull(error);
    }

    @Test
    public void waitsForAFixWhenNoneIsKnown() {
        grant();
        new LocationClient(activity).start(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is known yet, so no fix has arrived after idling; the client must instead be
        // waiting for updates.
        assertNull(got);

        // An update at 39.9151, 116.4111 looks up to a different district, which shows the address
        // follows the new fix.
        locationManager.simulateLocation(fix(39.9151, 116.4111));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9151, got.getLatitude(), 1e-9);
        assertEquals("东城区", got.getDistrict());
    }

    @Test
    public void aScreenClosedBeforeAFixStopsTheWait() {
        grant();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Uses its own controller so that screen can be taken through pause, stop and destroy, and
        // it reads that screen's manager.
        ShadowLocationManager itsLocation = shadowOf((LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE));
        new LocationClient(screen.get()).start(screen.get(), listener);
        // While waiting, the client must have registered for location updates on that screen's
        // manager.
        assertFalse(itsLocation.getLocationUpdateListeners().isEmpty());

        screen.pause().stop().destroy();
        // After destroy, no update listener may remain, so a late fix cannot reach a closed
        // screen.
        assertTrue(itsLocation.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void farFromAnyPlaceTheAddressStaysEmpty() {
        grant();
        // At 30.0, 120.0 the lookup finds no place, so district and address are empty strings, not
        // null.
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.0, 120.0));
        new LocationClient(activity).start(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.0, got.getLatitude(), 1e-9);
        assertEquals("", got.getDistrict());
        assertEquals("", got.getAddress());
    }

    @Test
    public void locationSwitchedOffIsAnError() {
        grant();
        locationManager.setLocationEnabled(false);
        new LocationClient(activity).start(activity, listener);
        // The error arrives synchronously from start, before any looper idle.
        assertEquals("定位服务没有开启", error);
        assertNull(got);
    }

    @Test
    public void gpsAndNetworkSwitchedOffIsAnError() {
        grant();
        // Location itself stays enabled here; only GPS and network are off, and the same message
        // results.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        new LocationClient(activity).start(activity, listener);
        assertEquals("定位服务没有开启", error);
        assertNull(got);
    }

    @Test
    public void notPermittedIsAnError() {
        // A fix is available, yet without grant() the client must report the missing permission
        // and deliver nothing.
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.5361, 113.9461));
        new LocationClient(activity).start(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缺少定位权限", error);
        assertNull(got);
    }
}
