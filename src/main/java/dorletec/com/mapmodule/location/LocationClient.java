/*
 * Turns one device fix into an AMapLocation with an address and hands it to a MyLocationListener.
 * start checks permission and enabled providers and reports failures through onError. It then
 * either uses the newest last known fix at once or registers one listener on every enabled
 * provider and waits for the first update. StopWhenDestroyed removes that listener when the asking
 * activity is destroyed. locate runs an asynchronous place search around the fix and fills the
 * address fields from the first place before calling onGetLocation.
 */
package dorletec.com.mapmodule.location;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot device location. The fix comes from Android's location service: the newest last known
 * fix of an enabled provider, else the next update of one, waited for while the screen lives. The
 * nearest place of the place search within 1 km gives its address. The listener hears onError when
 * location is not permitted or is switched off.
 */
public class LocationClient {
    /**
     * Search radius in metres around the fix; when no place lies inside it, the location goes out
     * without address fields.
     */
    private static final int ADDRESS_RADIUS = 1000;
    /**
     * Shared by start and StopWhenDestroyed, so the manager that registered the wait listener is
     * the one that removes it.
     */
    private final LocationManager locationManager;

    public LocationClient(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Same as the three-argument start, with no start callback.
     */
    public void start(Activity activity, MyLocationListener listener) {
        start(activity, listener, null);
    }

    /**
     * The start callback fires before any check, so it fires even when onError follows. onError is
     * called inside this call, but onGetLocation only comes later, through the asynchronous place
     * search.
     */
    public void start(final Activity activity, final MyLocationListener listener, OnStartLocationListener onStartLocationListener) {
        if (onStartLocationListener != null) {
            onStartLocationListener.onStartLocation();
        }
        // Either fine or coarse permission is enough; the call fails only when both are missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onError("缺少定位权限");
            return;
        }
        // Copies the enabled providers so that the passive one can be dropped, because it only
        // relays fixes that others request.
        List<String> providers = new ArrayList<>(locationManager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        // With only the passive provider enabled, the list is empty here and the caller gets the
        // switched-off error.
        if (providers.isEmpty()) {
            listener.onError("定位服务没有开启");
            return;
        }
        // Keeps the newest fix by time across providers, with no age limit. For example, gps at
        // time 100 and network at 250 gives the network fix.
        Location last = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            locate(activity, last, listener);
            return;
        }
        // One listener serves every provider. The located flag lets only the first update count,
        // even if another provider delivers once more.
        LocationListener once = new LocationListener() {
            private boolean located;

            @Override
            public void onLocationChanged(Location location) {
                if (!located) {
                    located = true;
                    // Removing this listener stops its updates on every provider it was registered
                    // with.
                    locationManager.removeUpdates(this);
                    locate(activity, location, listener);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providers) {
            // Zero time and distance ask for updates as soon as possible. Callbacks run on the
            // main looper, so the located flag is touched by one thread only.
            locationManager.requestLocationUpdates(provider, 0, 0, once, Looper.getMainLooper());
        }
        // Registered on the application, which reports every activity. If a fix arrives first, the
        // callback still stays registered until this activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new StopWhenDestroyed(activity, once));
    }

    /** Stops waiting for a fix when the screen that asked for it is destroyed. */
    private class StopWhenDestroyed implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final LocationListener listener;

        StopWhenDestroyed(Activity activity, LocationListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            // Only the activity that started the wait ends it. Unregistering afterwards lets the
            // application drop its reference to the activity.
            if (destroyed == activity) {
                locationManager.removeUpdates(listener);
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }

    private void locate(Activity activity, Location fix, final MyLocationListener listener) {
        final AMapLocation location = new AMapLocation(fix);
        // Empty keyword, type and city, with page size 1, ask only for the first place of the
        // bounded search.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(1);
        PoiSearch search = new PoiSearch(activity, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), ADDRESS_RADIUS));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // With any other code or an empty list, the listener still gets the location,
                // carrying only the fix's own data.
                if (code == 1000 && !result.getPois().isEmpty()) {
                    PoiItem place = result.getPois().get(0);
                    location.setProvince(place.getProvinceName());
                    location.setCity(place.getCityName());
                    location.setCityCode(place.getCityCode());
                    location.setDistrict(place.getAdName());
                    location.setStreet(place.getSnippet());
                    location.setAoiName(place.getTitle());
                    location.setPoiName(place.getTitle());
                    // Parts are joined with no separator. For example, province A, city B,
                    // district C and snippet D give "ABCD".
                    location.setAddress(place.getProvinceName() + place.getCityName() + place.getAdName() + place.getSnippet());
                }
                listener.onGetLocation(location);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * Called first in start, before the permission and provider checks.
     */
    public interface OnStartLocationListener {
        void onStartLocation();
    }
}
