/*
 * Turns the device location into an area id delivered through a caller's RxJava subscriber. A
 * LocationClient fix yields a district name, and getAreaId looks that name up on the server. The
 * first match's area id is emitted and the subscriber is completed. A location failure or a lookup
 * failure reaches the subscriber as a RuntimeException with a fixed message, so the underlying
 * cause is not passed on.
 */
package dorletec.com.personalinfomodule.mine.utils;

import android.app.Activity;

import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.bean.AreaResultBean;

import rx.Subscriber;

/**
 * @description 定位
 */
public class LocationPresenter {
    public void getLocation(Activity activity, Subscriber<String> subscriber) {
        // A new client is built on each call and is held only by this method.
        LocationClient client = new LocationClient(activity);
        client.start(activity, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation aMapLocation) {
                LogUtils.i("定位成功"+aMapLocation.getDistrict());
                PersonalHttpUtils.getAreaId(aMapLocation.getDistrict())
                        .subscribe(new MySubscribe<AreaResultBean>() {
                            @Override
                            public void onNext(AreaResultBean areaResultBean) {
                                LogUtils.i("获取区域id结果："+areaResultBean.getData());
                                // Takes the area id of the first entry in the lookup result.
                                subscriber.onNext(areaResultBean.getData().get(0).getAreaId());
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The lookup error is replaced by a fixed message before it
                                // reaches the caller.
                                subscriber.onError(new RuntimeException("获取位置id信息失败"));
                            }
                        });
            }

            @Override
            public void onError(String content) {
                LogUtils.i("定位失败  "+content);
                // The location failure text is only logged. The subscriber gets a generic message.
                subscriber.onError(new RuntimeException("定位失败"));
            }
        });
    }
}
