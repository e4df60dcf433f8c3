/*
 * Shows one location passed in by intent on an AMap map, with its description and detail text
 * below the map. On creation the screen first asks for location permission. Only on grant does
 * init attach the map view and center the camera at zoom 20 on the coordinates. Once the map
 * reports loaded, a red marker is pinned to the screen center and a blue marker grows in at the
 * location. initView reads the intent data that init and both markers depend on, and the lifecycle
 * overrides pass each event on to the map view.
 */
package dorletec.com.mapmodule;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import dorletec.com.mapmodule.bean.LocationDataBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class ShowMapActivity extends CommonBaseActivity {

    /**
     * Intent extra key; its value must be a Serializable LocationDataBean, otherwise initView
     * closes the screen.
     */
    public final static String FROM_LOCATION_DATA = "from_location_data";
    /**
     * Built from the intent coordinates in initView; the blue grow marker is placed at this point.
     */
    private LatLng latlng;
    TextView locationDesView;
    TextView locationDetailView;
    TextureMapView mapView;
    private AMap aMap;
    private double mLatitude;
    private double mLongitude;

    private LocationDataBean locationDataBean;

    private String locationDes;
    private String locationDetail;

    /**
     * Both markers stay null until the map-loaded callback adds them.
     */
    Marker screenMarker = null;
    Marker growMarker = null;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // On denial the map is never initialised; the dialog's button opens this app's
                // system settings page and closes the screen.
                if (granted) {
                    init(savedInstanceState);
                } else {
                    CommonDialogUtils.showSetPermissionDialog(ShowMapActivity.this, "需要定位权限", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = UiUtil.getAppDetailSettingIntent(ShowMapActivity.this);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_map;
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);
        locationDesView = findViewById(R.id.tv_location);
        locationDetailView = findViewById(R.id.tv_location_name);

        mapView = findViewById(R.id.mapView);
        locationDesView = findViewById(R.id.tv_location);

        // Without the extra there is nothing to show, so the screen finishes and returns before
        // any field below is read.
        if (getIntent().hasExtra(FROM_LOCATION_DATA)) {
            locationDataBean = (LocationDataBean) getIntent().getSerializableExtra(FROM_LOCATION_DATA);
        } else {
            UiUtil.showToast("参数错误");
            finish();
            return;
        }
        mLongitude = Double.valueOf(locationDataBean.getLongitude());
        mLatitude = Double.valueOf(locationDataBean.getLatitude());
        latlng = new LatLng(mLatitude, mLongitude);
        locationDes = locationDataBean.getLocation_des();
        locationDetail = locationDataBean.getLocation_detail();
        // A null or empty text leaves the layout's default text in place.
        if (!TextUtils.isEmpty(locationDes)) {
            locationDesView.setText(locationDes);
        }
        if (!TextUtils.isEmpty(locationDetail)) {
            locationDetailView.setText(locationDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The map view must receive the host's lifecycle events; each forward is guarded because
        // mapView is null until initView assigns it.
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (mapView != null)
            mapView.onDestroy();

        super.onDestroy();
    }

    /**
     * Precondition: mapView must already be assigned by initView, since it is used here without a
     * null check. The bundle is handed to the map view so that state saved in onSaveInstanceState
     * is restored.
     */
    private void init(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Markers are added only from the loaded callback; the camera target read in
        // addMarkerInScreenCenter is then the position set by the moveCamera call below.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkersToMap();// 往地图上添加marker
            }
        });

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 20));

    }

    private void addMarkersToMap() {
        addMarkerInScreenCenter();
        addGrowMarker();
    }


    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // Converts the camera's center coordinate to screen pixels; the marker below is anchored
        // to that pixel point rather than to a coordinate, with its icon centered on it by the 0.5
        // anchors.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_red)));

        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * On repeat calls the existing blue marker is reused, but its grow animation restarts each
     * time.
     */
    public void addGrowMarker() {
        if (growMarker == null)
            growMarker = aMap.addMarker(new MarkerOptions().
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue))
                    .position(latlng));
        startGrowAnimation();
    }


    private void startGrowAnimation() {
        if (growMarker != null) {
            // Scales both axes linearly from 0 to full size over 1000 ms, so the marker appears to
            // grow out of its point.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(1000);
            //设置动画
            growMarker.setAnimation(animation);
            //开始动画
            growMarker.startAnimation();
        }

    }


    /**
     * Bounces the center marker. The target is the point 125 dp above its current screen position,
     * converted back to map coordinates for TranslateAnimation. If the markers have not been added
     * yet, it only logs.
     */
    public void startJumpAnimation() {

        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting moves the target up; at density 3.0, 125 dp
            // is 375 px.
            point.y -= dip2px(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises and then falls: input 0 gives 0, 0.25 gives 0.375, 0.5 gives the
            // peak of 0.5, 0.75 about 0.067 and 1 returns to 0. The marker therefore travels up
            // half the distance and lands back where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    /**
     * Converts density-independent pixels to pixels, adding 0.5 before truncation to round to the
     * nearest pixel; 125 dp at density 2.75 is 343.75 + 0.5, truncated to 344.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state goes into the same bundle that onCreate later passes to init.
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }


}
