/*
 * Shows the current location on a map with zoom controls and gestures off, and manages an on/off
 * switch for a SanBao GPS login. At startup the presenter is asked for the switch state, and the
 * answer arrives in onGetSearchCheck, which saves it as "1" or "0" under "SanBaoOpenState" and
 * sets the checkbox. The timer started in initView calls showMap. On a successful fix, showMap
 * stores the coordinates, city code and address in fields, calls gpsLogin when the saved state is
 * "1", and moves the camera. An 8-second check that starts with each request shows a permission
 * dialog if no fix has arrived by then. Tapping the location text either asks for a new fix or
 * opens SiteFineTuningActivity, and the PoiItem it returns replaces the stored position and the
 * marker.
 */
package dorletec.com.immodule.chatsign;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.contract.ISearchSanBaoContract;
import dorletec.com.immodule.chatsign.presenter.SearchSanBaoPresenter;
import dorletec.com.immodule.utils.AddressUtils;
import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.RxTimer;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CommonCheckBoxItem;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索三宝登陆界面
 */
public class Search_SanbaoActivity extends MyBaseRxActivity<SearchSanBaoPresenter> implements View.OnClickListener, ISearchSanBaoContract.IView {
    /**
     * Request code that onActivityResult checks before it reads the fine-tuning screen's result.
     */
    private static final int REQUEST_CODE_SITEFINETUNING = 1;
    private RxTimer rxTimer;
    /**
     * The 8-second no-fix check, kept so that a successful fix and onDestroy can cancel it.
     */
    private Subscription locationSubscription;
    private LocationClient locationClient;
    /**
     * Set to true on the first successful fix and never set back to false, so after that the
     * no-fix check does nothing.
     */
    private boolean isLocationSuccess;
    private MapView mapView;
    private AMap aMap;
    private TextView tv_location;
    private TextView tv_location_turn;
    private CommonCheckBoxItem check_search_sanbao;
    /**
     * Together with the next three fields, this holds the last known position, from either a
     * location fix or the fine-tuning screen. An empty cityCode tells the location-text click to
     * ask for a new fix instead of opening fine tuning.
     */
    private double latitude;
    private double longitude;
    private String cityCode;
    private String address;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search__sanbao;
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // MapView needs the activity lifecycle passed on to it: onCreate here, and onResume,
        // onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);
        // Fetches and configures the map only once, even if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setAllGesturesEnabled(false);
        }
    }

    @Override
    protected void initView() {
        tv_location = findViewById(R.id.tv_location);
        tv_location_turn = findViewById(R.id.tv_location_turn);
        check_search_sanbao = findViewById(R.id.check_search_sanbao);
        locationClient = new LocationClient(this);
        rxTimer = new RxTimer(this);
        tv_location_turn.setOnClickListener(this);
        // Location requests go through rxTimer.interval(0, 120) rather than a single direct
        // showMap call.
        rxTimer.interval(0, 120, new RxTimer.RxAction() {
            @Override
            public void action() {
                //获取地图所在位置
                showMap();
            }
        });
        /**
         * 三宝开关点击
         */
        check_search_sanbao.setOnCheckOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the checkbox first, so getCheckStatus reports the new state, which is then
                // sent as "1" or "0".
                check_search_sanbao.switchCheckStatus();
                mPresenter.settingGpsLogin(CoreLib.getCurrentUserId(), CoreLib.getCurrentAppID(), check_search_sanbao.getCheckStatus() ? "1" : "0");
            }
        });
        // Asks for the saved switch state; the reply comes back through onGetSearchCheck.
        mPresenter.getGpsLogin(CoreLib.getCurrentUserId(), CoreLib.getCurrentAppID());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location_turn) {
            // An empty cityCode means no fix has set it yet, so there is nothing to fine-tune and
            // a new fix is requested instead.
            if (TextUtils.isEmpty(cityCode)) {
                UiUtil.showToast("正在重新定位");
                rxTimer.interval(0, 120, new RxTimer.RxAction() {
                    @Override
                    public void action() {
                        //获取地图所在位置
                        showMap();
                    }
                });
            } else {
                // Passes the current position so the fine-tuning screen starts from it; the choice
                // made there comes back in onActivityResult.
                Intent siteFineTuning = new Intent(this, SiteFineTuningActivity.class);
                siteFineTuning.putExtra("key_city_code", cityCode);
                siteFineTuning.putExtra("key_latitude", latitude);
                siteFineTuning.putExtra("key_longitude", longitude);
                startActivityForResult(siteFineTuning, REQUEST_CODE_SITEFINETUNING);
            }
        }
    }

    /**
     * 获取地图信息显示，以及相应的数据
     */
    private void showMap() {
        locationClient.start(this, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation aMapLocation) {
                // Error code 0 means the fix succeeded; any other code is ignored, and the
                // 8-second check later shows the permission dialog.
                if (aMapLocation.getErrorCode() == 0) {
                    isLocationSuccess = true;
                    hideProgress();
                    // Cancels the no-fix check so the permission dialog does not appear after a
                    // success.
                    if (locationSubscription != null) {
                        locationSubscription.unsubscribe();
                    }
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    cityCode = aMapLocation.getCityCode();
                    // Uses the address built from the location's parts, and falls back to the
                    // location's own address string when that is empty.
                    address = AddressUtils.getShowAddress(aMapLocation);
                    if (TextUtils.isEmpty(address)) {
                        address = aMapLocation.getAddress();
                    }
                    // The login decision reads the saved state, not the checkbox.
                    String checkStatus = SharedPreferencesUtil.getInstance().get("SanBaoOpenState");
                    //如果登陆开关是开，需要登陆三宝接口
                    if (TextUtils.equals("1", checkStatus)) {
                        // The position is sent as "longitude,latitude", so a fix at latitude 39.9
                        // and longitude 116.4 is sent as "116.4,39.9".
                        mPresenter.gpsLogin(CoreLib.getCurrentUserId(),
                                CoreLib.getCurrentAppID(), longitude + "," + latitude, address, "android");
                    }
                    // Centers the map on the fix at zoom level 17.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            aMapLocation.getLatitude(), aMapLocation.getLongitude()), 17));
                    // The shown title prefers the AOI name and falls back to the POI name when the
                    // AOI name is empty.
                    String locationTitle = aMapLocation.getAoiName();
                    if (TextUtils.isEmpty(locationTitle)) {
                        locationTitle = aMapLocation.getPoiName();
                    }
                    tv_location.setText(locationTitle);
                    // Draws the marker one second later on the main thread; addMarker centers the
                    // camera on the stored position again before it reads the camera target.
                    Observable.timer(1, TimeUnit.SECONDS).compose(Search_SanbaoActivity.this.<Long>bind()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscribe<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    addMarker();
                                }
                            });
                }
            }

            @Override
            public void onError(String msg) {

            }
        }, new LocationClient.OnStartLocationListener() {
            @Override
            public void onStartLocation() {
                // Shows the locating progress while waiting for the first callback.
                showProgress(StringUtils.getShowText(getString(R.string.map_location_ing), "dingweizhong", CoreConstant.commonLanguageMap));
                // If no successful fix has arrived after 8 seconds, hides the progress and shows
                // the permission dialog.
                locationSubscription = Observable.timer(8, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (!isLocationSuccess) {
                            hideProgress();
                            showNeedPermissionTipDialog(getString(R.string.im_chat_sign_need_permission_tip));
                        }
                    }
                });
            }
        });
    }

    /**
     * 弹出暂无定位权限的Dailog
     */
    private void showNeedPermissionTipDialog(String tips) {
        // Both buttons close this activity; the second one opens the app's system settings page
        // first.
        CommonDialogUtils.showSetPermissionDialog(this,
                tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //打开设置
                        Intent detailSettingIntent = UiUtil.getAppDetailSettingIntent(Search_SanbaoActivity.this);
                        startActivity(detailSettingIntent);
                        finish();
                    }
                });
    }

    /**
     * 获取地图中心点标记
     */
    private void addMarker() {
        // Clearing first leaves exactly one marker, the one added below.
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
        // After the move above, the camera target is the stored latitude and longitude, and the
        // marker is placed there.
        LatLng latLng = aMap.getCameraPosition().target;
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_group_sign_coordinate))
                .position(latLng)
                .visible(true)
                .draggable(false);
        aMap.addMarker(markerOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SITEFINETUNING) {
                // The fine-tuning screen returns the chosen place as a PoiItem under "result".
                PoiItem poiItem = data.getParcelableExtra("result");
                if (poiItem != null) {
                    tv_location.setText(poiItem.getTitle());
                    longitude = poiItem.getLatLonPoint().getLongitude();
                    latitude = poiItem.getLatLonPoint().getLatitude();
                    cityCode = poiItem.getCityCode();
                    // The address is built by joining the province, city, district and snippet
                    // with no separators.
                    address = poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
                    addMarker();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and the no-fix check before the views are torn down, and destroys the
        // map before super.onDestroy.
        rxTimer.cancel();
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected SearchSanBaoPresenter createPresenter() {
        return new SearchSanBaoPresenter();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    @Override
    public void onGetSearchCheck(boolean check) {
        // Saves the state so that the gpsLogin check in showMap sees it on the next fix.
        SharedPreferencesUtil.getInstance().put("SanBaoOpenState", check ? "1" : "0");
        check_search_sanbao.setCheckStatus(check);
    }
}
