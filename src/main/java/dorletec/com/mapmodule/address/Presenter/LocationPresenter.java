/*
 * Turns a device location fix into an area id for an Rx Subscriber. A LocationClient is started,
 * and on a fix the district name is sent to AddressHttpUtils.getAreaId. The first returned area's
 * id goes to the subscriber, followed by onCompleted. A location failure or an empty lookup result
 * reaches the subscriber as onError instead.
 */
package dorletec.com.mapmodule.address.Presenter;

import android.app.Activity;

import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.zenvatra.corelib.bean.AreaBean;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;

import java.util.List;

import rx.Subscriber;

public class LocationPresenter {

    /**
     * 实现对应的获取地址的方法
     */
    public void getLocation(final Activity activity, final Subscriber<String> subscriber) {
        //客户端实现定位，获取设备地址
        LocationClient client = new LocationClient(activity);
        client.start(activity, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation location) {
                LogUtils.i("定位成功");
                // The district name of the fix is the only lookup key sent to the server.
                AddressHttpUtils.getAreaId(location.getDistrict()).subscribe(new MySubscribe<BaseModule<List<AreaBean>>>() {
                    @Override
                    public void onNext(BaseModule<List<AreaBean>> listBaseModule) {
                        // If the response or its data is null or empty, the subscriber gets onError.
                        if (listBaseModule != null && listBaseModule.getData() != null
                                && !listBaseModule.getData().isEmpty()) {
                            LogUtils.i("获取区域id结果：" + listBaseModule.getData());
                            // When several areas match, only the id of the first one is passed on.
                            subscriber.onNext(listBaseModule.getData().get(0).getAreaId());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new RuntimeException("获取区域id失败"));
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode) {
                LogUtils.i("定位失败  " + errorCode);
                // The provider's error code is only logged. The subscriber receives a generic
                // exception without it.
                subscriber.onError(new RuntimeException("定位失败"));
            }
        });
    }

}
