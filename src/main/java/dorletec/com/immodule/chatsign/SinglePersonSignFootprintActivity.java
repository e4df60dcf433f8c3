/*
 * Plots one person's sign-in history on a map as numbered markers, keeping only the entries that
 * fall on the chosen day. The history list, count and name come from the launching intent, and the
 * date label starts at today and changes through a date dialog. After location permission is
 * granted, the camera centres on the device's position and the markers are drawn one second later.
 * addDayMarker is the one drawing routine: it reads the date label, filters the history, numbers
 * the markers and rewrites the header count, so the label text must stay in yyyy-MM-dd form.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.SignDetaisList;
import dorletec.com.immodule.utils.TimeDialogUtils;
import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SinglePersonSignFootprintActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Must carry a serializable List of SignHistoryBean; when absent, signHistory stays null and
     * addDayMarker draws nothing.
     */
    public static final String KEY_SIGN_HISTORY = "key_sign_history";
    /**
     * Read with a default of 0, and shown in the header only until addDayMarker replaces it with
     * the count for the chosen day.
     */
    public static final String KEY_SIGN_COUNT = "key_sign_count";
    public static final String KEY_SIGN_NAME = "key_sign_name";

    List<SignDetaisList.DataBean.SignHistoryBean> signHistory;
    private AMap aMap;
    private MapView mapView;
    private TextView tv_choose_date;
    private TextView tv_name_and_sign_count;
    private int signCount;
    private String signName;

    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // onCreate must be forwarded with the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_person_sign_footprint;
    }

    @Override
    protected void initView() {
        signHistory = (List<SignDetaisList.DataBean.SignHistoryBean>) getIntent().getSerializableExtra(KEY_SIGN_HISTORY);
        signCount = getIntent().getIntExtra(KEY_SIGN_COUNT, 0);
        signName = getIntent().getStringExtra(KEY_SIGN_NAME);
        tv_choose_date = findViewById(R.id.tv_choose_date);
        tv_name_and_sign_count = findViewById(R.id.tv_name_and_sign_count);
        tv_choose_date.setOnClickListener(this);
        // Today's date in yyyy-MM-dd; addDayMarker parses this exact text back into the day's time
        // window.
        tv_choose_date.setText(FormatUtils.getFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
        // The header first shows the count from the intent, e.g. 12 entries in total, even though
        // the map will only plot the ones on the chosen day.
        tv_name_and_sign_count.setText(getString(R.string.im_chat_sign_name_and_count, signName, String.valueOf(signCount)));
        // No location lookup and no marker drawing happen until the permission is granted.
        requestLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // The map is destroyed before the base class tears the activity down.
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // When permission is granted the device location is requested; when it is
                        // refused no markers are drawn, and confirming the dialog opens the app's
                        // settings and finishes this screen.
                        if (granted) {
                            showMap();
                        } else {
                            CommonDialogUtils.showSetPermissionDialog(SinglePersonSignFootprintActivity.this, "需要定位权限", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent localIntent = UiUtil.getAppDetailSettingIntent(SinglePersonSignFootprintActivity.this);
                                    startActivity(localIntent);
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
            public void onGetLocation(AMapLocation aMapLocation) {
                // The camera starts at the device's current position. If no fix arrives, onError
                // draws the markers at once.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 17));

                // The one-second timer delivers on the main thread before drawing; addDayMarker
                // clears the map itself, so this draw does not duplicate markers.
                Observable.timer(1, TimeUnit.SECONDS).compose(SinglePersonSignFootprintActivity.this.<Long>bind())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscribe<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                addDayMarker();
                            }
                        });
            }

            @Override
            public void onError(String error) {
                addDayMarker();
            }
        });

    }

    private void addDayMarker() {
        // Runs before the null check, so choosing a day also clears the map when there is no
        // history at all.
        aMap.clear();
        if (signHistory != null && signHistory.size() > 0) {
            String dateStr = tv_choose_date.getText().toString().trim();
            // The window runs from the start of the labelled day to 23:59:59 of it, both in
            // milliseconds, and both ends are inclusive.
            long dateStartLong = FormatUtils.getLong(dateStr, "yyyy-MM-dd");
            long dateEndLong = FormatUtils.getLong(dateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            List<SignDetaisList.DataBean.SignHistoryBean> signHistoryBeanList = new ArrayList<>();
            for (SignDetaisList.DataBean.SignHistoryBean signHistoryBean : signHistory) {
                // Entries with a non-positive coordinate are dropped before the date test, so they
                // are neither plotted nor counted.
                if (signHistoryBean.getLatitude() > 0 && signHistoryBean.getLongitude() > 0) {
                    // signTime is in seconds, so an entry at 5 becomes 5000 ms before being
                    // compared with the window.
                    long signTime = signHistoryBean.getSignTime() * 1000L;

                    if (signTime >= dateStartLong && signTime <= dateEndLong) {
                        signHistoryBeanList.add(signHistoryBean);
                    }
                }

            }
            // When no entry matches, the map stays empty, the camera stays where it was, and the
            // header count becomes 0.
            if (signHistoryBeanList.size() > 0) {

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                LatLng latLng = null;
                for (int i = 0; i < signHistoryBeanList.size(); i++) {
                    double latitude = signHistoryBeanList.get(i).getLatitude();
                    double longitude = signHistoryBeanList.get(i).getLongitude();
                    if (latitude > 0 && longitude > 0) {
                        LogUtils.i("sign_debug", "latitude: " + latitude + " longitude: " + longitude);
                        // Markers are numbered from 1 in the order the entries appear in the
                        // history list.
                        addMarker(i + 1, latitude, longitude);
                        // Only the first plotted point is kept, and the camera zooms to it at
                        // level 17.
                        latLng = latLng == null ? new LatLng(latitude, longitude) : latLng;
                        builder.include(new LatLng(latitude, longitude));
                    }
                }
                if (latLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                }

            }
            // The header shows the number of sign-ins on the chosen day; it is not updated when
            // the history is null or empty.
            tv_name_and_sign_count.setText(getString(R.string.im_chat_sign_name_and_count, signName, String.valueOf(signHistoryBeanList.size())));
        }
    }

    private void addMarker(int order, double latitude, double longitude) {
        // Repeats the caller's coordinate filter, so a direct call with a non-positive value adds
        // nothing.
        if (latitude <= 0 || longitude <= 0) {
            return;
        }
        // The marker icon is rendered from this inflated view, so its number must be set before
        // fromView builds the bitmap.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_group_member_footprint_icon, null);
        TextView tv_order = view.findViewById(R.id.tv_order);

        // The number is set only for positive order; otherwise the label keeps its layout default.
        if (order > 0) {
            tv_order.setText(String.valueOf(order));
        }

        LogUtils.i("sign_debug", "3");
        final LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(latLng)
                .visible(true)
                .draggable(true);
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onClick(View v) {
        // Only the date label is handled; other clicks do nothing.
        if (v.getId() == R.id.tv_choose_date) {
            TimeDialogUtils.showChoseDateDialog(this, new TimeDialogUtils.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    // The label is updated before addDayMarker because addDayMarker reads the day
                    // from it; the reverse order would redraw the old day.
                    tv_choose_date.setText(date);
                    addDayMarker();
                }
            });
        }
    }
}
