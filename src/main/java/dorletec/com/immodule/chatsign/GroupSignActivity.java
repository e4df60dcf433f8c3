/*
 * Runs a group check-in screen. It reads the group id and name from the launching intent, asks for
 * location permission, centres a fixed map on the device fix and drops a marker there. The user
 * can refine the spot through a picker, then start publishing a sign with the time, place and
 * visit note. Location fields shared by the callbacks feed both the marker and the outgoing
 * intents. When a publish-success UI event arrives, the map is captured to a cached PNG, a
 * screenshot event is posted and the screen closes.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import dorletec.com.immodule.chatsign.contract.IGroupSignContract;
import dorletec.com.immodule.chatsign.presenter.GroupSignPresenter;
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
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupSignActivity extends MyBaseRxActivity implements View.OnClickListener, IGroupSignContract.IView {

    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_GROUP_NAME = "key_group_name";

    /**
     * Request code for the site picker; onActivityResult only handles results that carry this
     * code.
     */
    private static final int REQUEST_CODE_SITEFINETUNING = 0X01;

    private AMap aMap;
    /**
     * Latitude, longitude, city code and address come either from the location callback or from
     * the picker result. Until one of them arrives they stay 0.0 and null, and those are the
     * values passed on by onClick.
     */
    private double latitude;
    private double longitude;
    private String cityCode;
    private String groupId;
    private String address;
    private String groupName;
    private TextView tvTodaySignCount;
    private TextView tv_sign_time;
    private MapView mapView;
    private TextView tvTime;
    private TextView tvGroupName;
    private TextView tvLocation;
    private TextView tvLocationTurn;
    private EditText etVisitClient;

    @Override
    protected RxPresenter createPresenter() {
        // Delegates to the overridable factory below, so a subclass can swap the presenter without
        // touching this base hook.
        return createGroupSignPresenter();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        // The guard fetches the map and applies UI settings only once per instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            // With every gesture off the map is only a preview; the position can change only
            // through the site picker.
            uiSettings.setAllGesturesEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_sign;
    }

    @Override
    protected void initView() {
        tvTime = findViewById(R.id.tv_time);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvLocation = findViewById(R.id.tv_location);
        tvLocationTurn = findViewById(R.id.tv_location_turn);
        etVisitClient = findViewById(R.id.et_visit_client);
        findViewById(R.id.ll_sign).setOnClickListener(this);
        tvLocationTurn.setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        tvTodaySignCount = findViewById(R.id.tv_today_sign_count);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        tv_sign_time = findViewById(R.id.tv_sign_time);

        // The map and the adjust control stay hidden until the first location fix; the location
        // callback in showMap reveals them together with tvLocation.
        hideViews(mapView, tvLocationTurn);

        if (getIntent() != null) {
            groupId = getIntent().getStringExtra(KEY_GROUP_ID);
            groupName = getIntent().getStringExtra(KEY_GROUP_NAME);
            // Both extras are required; if either is missing or empty, the user sees an error
            // toast and the activity finishes.
            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
                UiUtil.showToast("参数错误");
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        // Shows a count of 0 until the presenter answers getMyGroupSignInfo through
        // onGetSignCount.
        tvTodaySignCount.setText(Html.fromHtml(getString(R.string.im_chat_today_sign_time, String.valueOf(0))));
        ((GroupSignPresenter) mPresenter).getMyGroupSignInfo(groupId);
        // The progress indicator is hidden only in the location callbacks in showMap, both on
        // success and on error.
        showProgress("定位中...");
        getLocationPermission();
        tvGroupName.setText(getString(R.string.im_chat_current_circle, groupName));
    }

    private void getLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean for the request, true only when both location
        // permissions are granted.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            showMap();
                        } else {// 未获取权限
                            CommonDialogUtils.showSetPermissionDialog(GroupSignActivity.this, "需要定位权限", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = UiUtil.getAppDetailSettingIntent(GroupSignActivity.this);
                                    startActivity(intent);
                                    // The screen closes after opening the app settings page, so
                                    // reopening it runs the permission request again.
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    private void showMap() {
        LocationClient locationClient = new LocationClient(this);
        locationClient.start(this, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation location) {
                showViews(mapView, tvLocation, tvLocationTurn);
                hideProgress();

                // These fields overwrite any earlier picker choice, so a late fix replaces what
                // the user picked.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                cityCode = location.getCityCode();
                address = location.getAddress();

                // Zoom level 17 is used here and again in addMarker, so the view does not jump
                // when the marker is placed.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
                String title = location.getPoiName();
                tvLocation.setText(title);

                // Waits one second, then calls addMarker on the main thread; addMarker reads the
                // fields set just above, not this callback's location object.
                Observable.timer(1, TimeUnit.SECONDS).compose(GroupSignActivity.this.<Long>bind())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscribe<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                addMarker();
                            }
                        });
            }

            @Override
            public void onError(String error) {
                hideProgress();
                UiUtil.showToast(error);
            }
        });
    }

    private void addMarker() {
        // clear() removes the previous marker, so each call, whether from the location callback or
        // from the picker result, leaves exactly one marker.
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
        // The marker is placed at the camera target right after the camera moves to the stored
        // coordinates, so it sits on latitude and longitude.
        LatLng mapCenter = aMap.getCameraPosition().target;
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_group_sign_coordinate))
                .position(mapCenter)
                .visible(true)
                .draggable(false);
        aMap.addMarker(markerOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both clocks are refreshed on every resume. tv_sign_time (HH:mm) is the text sent as
        // "time" when signing, so the sign time is the last resume time, not the click time.
        tvTime.setText(FormatUtils.getFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        tv_sign_time.setText(FormatUtils.getFormat(System.currentTimeMillis(), "HH:mm"));
        if (mapView != null) {
            // The MapView has to be told about each lifecycle change; the same forwarding appears
            // in onPause, onDestroy and onSaveInstanceState.
            mapView.onResume();//必须有
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();//必须有
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            // Posted after a sign is published. The bundle's ChatSignBean gets this screen's group
            // name and is then sent along with the map screenshot.
            case "event_publish_sign_success":
                Bundle bundle = uiEvent.getBundle();
                if (bundle != null) {
                    ChatSignBean chatSignBean = (ChatSignBean) bundle.getSerializable("chatSignBean");
                    chatSignBean.setGroupName(groupName);
                    screenShotMap(chatSignBean);
                }
                break;
            default:
                break;
        }
    }

    private void screenShotMap(final ChatSignBean chatSignBean) {
            // Only the two-argument callback does any work; the one-argument overload is left
            // empty.
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    // The file name is the current time in milliseconds plus ".png". A null bitmap
                    // or an empty returned path counts as failure.
                    String imagePath = bitmap == null ? null : BaseImageUtils.saveCacheBitmap(bitmap, System.currentTimeMillis() + ".png");
                    if (TextUtils.isEmpty(imagePath)) {
                        UiUtil.showToast("截图失败");
                        GroupSignActivity.this.finish();
                        return;
                    }
                    // On success the cached image path travels as the message and the bean as an
                    // extra. The activity finishes on both the success and the failure path.
                    new UIEvent("event_sign_map_screenshop_success")
                            .setMessage(imagePath)
                            .putExtra("chatSignBean", chatSignBean)
                            .post();
                    GroupSignActivity.this.finish();
                }
            });
    }

    /**
     * 签到次数
     *
     * @param signCount 签到的次数
     */
    @Override
    public void onGetSignCount(int signCount) {
        // Presenter callback; the count is put into an HTML string resource, so it is rendered
        // with Html.fromHtml.
        tvTodaySignCount.setText(Html.fromHtml(getString(R.string.im_chat_today_sign_time, String.valueOf(signCount))));
    }

    @Override
    protected void onDestroy() {
        if (null != mapView) {
            // The map is destroyed before super.onDestroy() so its resources are released while
            // the activity is still valid.
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Protected factory used by createPresenter. initData casts mPresenter to GroupSignPresenter,
     * so any override must return that type or a subclass of it.
     */
    protected GroupSignPresenter createGroupSignPresenter() {
        return new GroupSignPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results return early and leave the current location
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SITEFINETUNING:
                PoiItem poiItem = data.getParcelableExtra("result");
                if (poiItem != null) {
                    tvLocation.setText(poiItem.getTitle());

                    longitude = poiItem.getLatLonPoint().getLongitude();
                    latitude = poiItem.getLatLonPoint().getLatitude();
                    cityCode = poiItem.getCityCode();
                    // The parts are joined with no separators, e.g. "Guangdong" + "Shenzhen" +
                    // "Nanshan" + "Keyuan Rd 1" gives "GuangdongShenzhenNanshanKeyuan Rd 1".
                    address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                    // Redraws the single marker at the picked point, replacing the one from the
                    // device fix.
                    addMarker();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // Lets the MapView save its own state into the same bundle it received in initMap.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_location_turn || id == R.id.mapView) {
            // The picker starts from the current city code and coordinates, and its answer comes
            // back through onActivityResult.
            Intent intent = new Intent(this, SiteFineTuningActivity.class);
            intent.putExtra("key_city_code", cityCode);
            intent.putExtra("key_latitude", latitude);
            intent.putExtra("key_longitude", longitude);
            startActivityForResult(intent, REQUEST_CODE_SITEFINETUNING);
        } else if (id == R.id.ll_sign) {
            // The sign request collects the displayed HH:mm time, the POI title shown in
            // tvLocation and the free-text visit note. Address and coordinates come from the
            // shared fields.
            String time = tv_sign_time.getText().toString();
            String location = tvLocation.getText().toString();
            String visitClient = etVisitClient.getText().toString();
            Intent intentSign = new Intent(this, PublishSignActivity.class);
            intentSign.putExtra("group_id", groupId);
            intentSign.putExtra("group_name", groupName);
            intentSign.putExtra("time", time);
            intentSign.putExtra("address", address);
            // Coordinates are sent as strings, e.g. 22.5 becomes "22.5", and unset values become
            // "0.0".
            intentSign.putExtra("latitude", String.valueOf(latitude));
            intentSign.putExtra("longitude", String.valueOf(longitude));
            intentSign.putExtra("interest_point", location);
            intentSign.putExtra("visit", visitClient);
            openActivity(intentSign);
        } else if (id == R.id.tv_title_right) {
            // Opens the footprint history screen using the same extra keys this activity reads, so
            // that screen gets the same group id and name.
            Intent intentHistory = new Intent(this, GroupFootprintActivity.class);
            intentHistory.putExtra(KEY_GROUP_ID, groupId);
            intentHistory.putExtra(KEY_GROUP_NAME, groupName);
            openActivity(intentHistory);
        }
    }
}
