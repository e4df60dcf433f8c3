/*
 * Callback for delivering either an AMap location result or an error message.
 */
package dorletec.com.mapmodule.location;

import com.amap.api.location.AMapLocation;

public interface MyLocationListener {
    void onGetLocation(AMapLocation aMapLocation);

    void onError(String info);
}
