/*
 * Checks LocationModuleService under Robolectric: each test sets the shadowed permission and
 * location state, then calls getLocation through a helper that runs the main looper until the
 * callback has stored its bean, and asserts on that bean. The first test also uses
 * contrastLocation to compare two coordinate beans against distance limits in metres. The second
 * shows that without the fine-location permission the callback reports a failure with a message
 * instead of coordinates.
 */
package dorletec.com.mapmodule.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenvatra.corelib.utils.router.bean.LocationResultBean;
import com.zenvatra.corelib.utils.router.provider.ILocationModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationModuleServiceTest {
    private final ILocationModuleService service = new LocationModuleService();
    private LocationResultBean result;

    /**
     * Runs one request on a freshly set-up activity; if the callback never fires, result stays
     * null and the assertions that read it throw.
     */
    private void getLocation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.getLocation(activity, new ILocationModuleService.ILocationCallBack() {
            @Override
            public void onGetLocation(LocationResultBean bean) {
                result = bean;
            }
        });
        // Drains tasks queued on the main looper so that a callback posted there has run before
        // the caller reads result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocationResultBean at(double latitude, double longitude) {
        LocationResultBean bean = new LocationResultBean();
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        return bean;
    }

    @Test
    public void answersTheLocationAndComparesDistances() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5421);
        fix.setLongitude(113.9491);
        // The shadow manager hands this fix back as the last known GPS location, so no live fix
        // has to arrive.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        getLocation();

        assertTrue(result.isSuccess());
        assertEquals(22.5421, result.getLatitude(), 1e-9);
        assertEquals(113.9491, result.getLongitude(), 1e-9);
        assertEquals("广东省深圳市南山区科苑路15号", result.getAddress());
        assertEquals("广东省深圳市南山区科苑路15号南山软件产业园", result.getAllAdress());

        // 科苑地铁站 and 南山软件产业园 lie about 211 m apart
        LocationResultBean subway = at(22.5405, 113.9502);
        // With the points about 211 m apart, a 250 m limit accepts and a 200 m limit rejects; the
        // same point passes at limit 0, so the test expects the limit to be inclusive.
        assertTrue(service.contrastLocation(subway, at(result.getLatitude(), result.getLongitude()), 250));
        assertFalse(service.contrastLocation(subway, at(result.getLatitude(), result.getLongitude()), 200));
        assertTrue(service.contrastLocation(subway, subway, 0));
    }

    @Test
    public void withoutPermissionAnswersAFailure() {
        getLocation();
        assertFalse(result.isSuccess());
        assertEquals("缺少定位权限", result.getMessage());
    }
}
