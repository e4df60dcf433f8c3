/*
 * Runs as a started, unbound service that registers for network-provider location updates and
 * keeps the latest fix in the location field. On Android O and later, onCreate creates a
 * notification channel and puts the service in the foreground. Each start command calls
 * startLocation. If neither location permission is granted, it asks for them through the first
 * activity in CoreLib.activityList and stops itself. onDestroy unregisters the listener.
 */
package dorletec.com.mapmodule.provider;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.zenvatra.corelib.CoreLib;

public class LocationService extends Service {
    private LocationManager locManager;
    private LatLng location;
    /**
     * Each update replaces the stored LatLng, so only the most recent fix is kept.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel before the foreground notification can be
            // built. IMPORTANCE_NONE keeps that notification from alerting the user.
            NotificationChannel channel = new NotificationChannel("run_location", "持续定位中。。", NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "run_location").build();
            startForeground(1, notification);
        }
    }

    //开启定位服务
    private void startLocation() {
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The request is made only when both permissions are denied. Either one being granted lets
        // updates start.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CoreLib.activityList.get(0),new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            },1);
            stopSelf();
            return;
        }
        // The last known network fix is only logged and is not stored in location.
        Location gpsLocation = locManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gpsLocation != null) {
            Log.e("gpslocation", gpsLocation.toString());
        }
        // A minimum time and distance of 0 ask for updates as often as the network provider
        // reports them.
        locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
                0, locationListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locManager is assigned only in startLocation, so it is null if the service is destroyed
        // before any start command.
        if (locManager != null) {
            locManager.removeUpdates(locationListener);
        }
    }

}
