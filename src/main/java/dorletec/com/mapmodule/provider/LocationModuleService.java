/*
 * Provides the location module's service through ILocationModuleService, built on LocationClient.
 * getLocation turns each fix or error into a LocationResultBean whose success flag tells the two
 * apart, and passes it to an optional callback. contrastLocation compares two results by
 * straight-line distance. init does nothing.
 */
package dorletec.com.mapmodule.provider;

import android.app.Activity;
import android.content.Context;

import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenvatra.corelib.utils.router.bean.LocationResultBean;
import com.zenvatra.corelib.utils.router.provider.ILocationModuleService;

public class LocationModuleService implements ILocationModuleService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void getLocation(Activity activity, final ILocationCallBack callBack) {
        LocationClient locationClient = new LocationClient(activity);
        locationClient.start(activity, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation aMapLocation) {
                // A success bean carries the coordinates, the provider's address and a combined
                // address from getShowAddress. The content and group name are fixed strings, not
                // taken from the fix.
                LocationResultBean bean = new LocationResultBean();
                bean.setSuccess(true);
                bean.setLatitude(aMapLocation.getLatitude());
                bean.setLongitude(aMapLocation.getLongitude());
                bean.setMessage("定位成功");
                bean.setAddress(aMapLocation.getAddress());
                bean.setContent("Context");
                bean.setGroupName("示例集团");
                bean.setAllAdress(getShowAddress(aMapLocation));
                if (callBack != null) {
                    callBack.onGetLocation(bean);
                }
            }

            @Override
            public void onError(String errorCode) {
                // A failure bean sets only the success flag and uses the error code as its
                // message. Its coordinates stay at their default values.
                LocationResultBean bean = new LocationResultBean();
                bean.setSuccess(false);
                bean.setMessage(errorCode);
                if (callBack != null) {
                    callBack.onGetLocation(bean);
                }
            }
        });
    }

    @Override
    public boolean contrastLocation(LocationResultBean startBean, LocationResultBean endBean, double distance) {
        LatLng startLng = new LatLng(startBean.getLatitude(), startBean.getLongitude());
        LatLng endLng = new LatLng(endBean.getLatitude(), endBean.getLongitude());
        double resultDistance = AMapUtils.calculateLineDistance(startLng, endLng);
        if (resultDistance > distance) {
            return false;
        }
        return true;
    }

    public String getShowAddress(AMapLocation location){
        // The parts are joined with no separators, from province down to the area-of-interest
        // name.
        return location.getProvince()+location.getCity()+location.getDistrict()
                +location.getStreet()+location.getStreetNum()+location.getAoiName();
    }
}
