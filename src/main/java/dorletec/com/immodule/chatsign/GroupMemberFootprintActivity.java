/*
 * Shows a group's members in a five-column grid over an AMap map and plots their sign locations as
 * markers. The member list arrives as a serialized intent extra and is copied into mDatas, the
 * list the adapter renders. Once location permission is granted, the camera moves to the device
 * position. All members' points are then drawn unless a member has been selected by then. Tapping
 * a member asks the presenter for that member's signs on the date shown in tv_choose_date, and
 * onGetSignList draws that day's points numbered in order. Tapping the same member again returns
 * to the all-members view.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.adapter.GroupSignMemberListAdapter;
import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;
import dorletec.com.immodule.chatsign.bean.SignDetaisList;
import dorletec.com.immodule.chatsign.contract.IGroupMemberFootprintContract;
import dorletec.com.immodule.chatsign.presenter.GroupMemberFootprintPresenter;
import dorletec.com.immodule.utils.TimeDialogUtils;
import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupMemberFootprintActivity extends MyBaseRxActivity implements View.OnClickListener, IGroupMemberFootprintContract.IView, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Intent extra keys. KEY_SIGN_LIST is read as a Serializable List of GroupMemberSignBean, and
     * an empty KEY_GROUP_ID makes the screen show a toast and finish.
     */
    public static final String KEY_SIGN_LIST = "key_sign_list";
    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_GROUP_NAME = "key_group_name";
    /**
     * Id and name of the most recently tapped member. They are used for sign requests, the detail
     * caption and the detail screen, and deselecting a member does not reset them.
     */
    private String memberId;
    private String memberName;
    private String groupId;
    private String groupName;
    private TextView tv_choose_date, tv_name_and_sign_count;
    private MapView mapView;
    private AMap aMap;
    private LinearLayout ll_member_sign_detail;
    private GroupSignMemberListAdapter adapter;
    /**
     * groupMemberSignBeanList is the raw extra, while mDatas is the instance shared with the
     * adapter, so it is refilled in place rather than replaced.
     */
    private List<GroupMemberSignBean> groupMemberSignBeanList;
    private List<GroupMemberSignBean> mDatas;

    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        //必须要写
        mapView.onCreate(savedInstanceState);
        // The map and its UI settings are fetched only once, so a repeated call keeps the existing
        // AMap.
        if (aMap == null) {
            aMap = mapView.getMap();
            //设置缩放按钮不显示
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member_footprint;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        groupName = getIntent().getStringExtra(KEY_GROUP_NAME);
        if (TextUtils.isEmpty(groupId)) {
            UiUtil.showToast("参数错误");
            finish();
        }
        // May be null; initData copies it only when it has at least one entry.
        groupMemberSignBeanList = (List<GroupMemberSignBean>) getIntent().getSerializableExtra(KEY_SIGN_LIST);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ll_member_sign_detail = findViewById(R.id.ll_member_sign_detail);
        tv_name_and_sign_count = findViewById(R.id.tv_name_and_sign_count);
        tv_choose_date = findViewById(R.id.tv_choose_date);
        findViewById(R.id.tv_look_detail).setOnClickListener(this);
        // The date label doubles as the selected-date state. onItemClick, the date picker and
        // addDayMarker read it back as a yyyy-MM-dd string, starting from today.
        tv_choose_date.setText(FormatUtils.getFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
        tv_choose_date.setOnClickListener(this);

        // The per-member detail panel stays hidden until onGetSignList shows it.
        hideViews(ll_member_sign_detail);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mDatas = new ArrayList<>();
        adapter = new GroupSignMemberListAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        if (groupMemberSignBeanList != null && groupMemberSignBeanList.size() > 0) {
            mDatas.clear();
            mDatas.addAll(groupMemberSignBeanList);
            adapter.notifyDataSetChanged();
        }
        // The permission result decides whether locating starts or the settings dialog appears, so
        // every map drawing path starts here.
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

    /**
     * Asks for fine location. On grant it starts locating; on denial it shows a dialog whose
     * button opens the app's system settings page and closes this screen.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            showMap();
                        } else {
                            CommonDialogUtils.showSetPermissionDialog(GroupMemberFootprintActivity.this,
                                    "需要定位权限", null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent localIntent = UiUtil.getAppDetailSettingIntent(GroupMemberFootprintActivity.this);
                                            startActivity(localIntent);
                                            finish();
                                        }
                                    });
                        }
                    }
                });
    }

    private void showMap() {
        // The location result only decides where the camera starts. On success or failure the
        // all-members markers are drawn afterwards, unless a member has been selected.
        new LocationClient(this).start(this, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation aMapLocation) {

                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //移动到指定位置
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

                //延迟一秒后显示所有成员的足迹
                Observable.timer(1, TimeUnit.SECONDS).compose(GroupMemberFootprintActivity.this.<Long>bind())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscribe<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // This runs on the main thread because of observeOn. A selection
                                // made during the one-second delay (getSelectPosition() >= 0)
                                // suppresses the all-members view, so it cannot overwrite that
                                // member's markers.
                                if (adapter.getSelectPosition() < 0) {
                                    showAllMemberFootprint();
                                }
                            }
                        });
            }

            @Override
            public void onError(String errorInfo) {
                // Without a location the camera is not moved first, so the all-members view is
                // drawn at once.
                if (adapter.getSelectPosition() < 0) {
                    showAllMemberFootprint();
                }
            }
        });
    }

    /**
     * 展示所有人的足迹
     */
    private void showAllMemberFootprint() {
        // Clears every marker, then adds one unnumbered marker (order -1) for each member whose
        // latitude and longitude are both positive; zero or negative values on either axis are
        // skipped. The camera centres at zoom 17 on the first plotted point and stays where it was
        // if no point qualifies.
        aMap.clear();
        if (mDatas != null && mDatas.size() > 0) {
            LatLng allPointLatLng = null;
            for (int i = 0; i < mDatas.size(); i++) {
                GroupMemberSignBean data = mDatas.get(i);
                double latitude = data.getLatitude();
                double longitude = data.getLongitude();
                if (latitude > 0 && longitude > 0) {
                    if (allPointLatLng == null) {
                        allPointLatLng = new LatLng(latitude, longitude);
                    }
                    addMarker(-1, latitude, longitude);
                }
            }
            if (allPointLatLng != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(allPointLatLng, 17));
            }
        }
    }

    /**
     * 添加覆盖物
     */
    private void addMarker(int order, double latitude, double longitude) {
        // Non-positive coordinates are rejected here as well, so every caller gets the same
        // filter. The inflated layout is turned into the marker bitmap, and the order label is set
        // only for order above zero, so -1 leaves the label as inflated.
        if (latitude <= 0 || longitude <= 0)
            return;
        final View layout = LayoutInflater.from(this).inflate(R.layout.layout_group_member_footprint_icon, null);
        TextView tv_order = layout.findViewById(R.id.tv_order);
        if (order > 0) {
            tv_order.setText(String.valueOf(order));
        }

        LatLng latLng = new LatLng(latitude, longitude);
        final MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(layout))
                .position(latLng)
                .visible(true)
                .draggable(true);
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onGetSignList(SignDetaisList.DataBean signDetais) {

        // The detail panel appears even for an empty response, which shows the member name with a
        // count of 0.
        showViews(ll_member_sign_detail);

        if (signDetais != null && signDetais.getSignHistory() != null && signDetais.getSignHistory().size() > 0) {
            // The count shown is getNum() from the response. It can differ from the number of
            // markers, because addDayMarker keeps only valid points from the chosen day.
            tv_name_and_sign_count.setText(getString(R.string.im_chat_sign_name_and_count, memberName, String.valueOf(signDetais.getNum())));
            addDayMarker(signDetais.getSignHistory());
        } else {
            tv_name_and_sign_count.setText(getString(R.string.im_chat_sign_name_and_count, memberName, String.valueOf(0)));
        }
    }

    /**
     * 添加某天足迹
     */
    private void addDayMarker(List<SignDetaisList.DataBean.SignHistoryBean> signHistory) {
        aMap.clear();
        if (mDatas != null && mDatas.size() > 0) {
            //筛选掉不合法和不是指定日期的点
            String dateStr = tv_choose_date.getText().toString().trim();
            // Bounds run from the start of the chosen date through 23:59:59 of the same date,
            // inclusive at both ends, in the time base FormatUtils.getLong returns.
            long dateStartLong = FormatUtils.getLong(dateStr, "yyyy-MM-dd");
            long dateEndLong = FormatUtils.getLong(dateStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            List<SignDetaisList.DataBean.SignHistoryBean> dayHistory = new ArrayList<>();
            for (SignDetaisList.DataBean.SignHistoryBean data : signHistory) {
                if (data.getLatitude() > 0 && data.getLongitude() > 0) {
                    // getSignTime() is scaled by 1000 in long arithmetic before the range check
                    // against those bounds.
                    long signTimeLong = data.getSignTime() * 1000L;
                    if (signTimeLong >= dateStartLong && signTimeLong <= dateEndLong) {
                        dayHistory.add(data);
                    }
                }
            }
            if (dayHistory.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                LatLng latLng = null;
                for (int i = 0; i < dayHistory.size(); i++) {
                    double latitude = dayHistory.get(i).getLatitude();
                    double longitude = dayHistory.get(i).getLongitude();
                    if (latitude > 0 && longitude > 0) {
                        // Markers are numbered by position in dayHistory. With three kept signs
                        // the labels read 1, 2, 3 in the order the response listed them.
                        addMarker(i + 1, latitude, longitude);
                        if (latLng == null) {
                            latLng = new LatLng(latitude, longitude);
                        }
                        builder.include(new LatLng(latitude, longitude));
                    }
                }
                if (latLng != null) {
                    // The camera centres on the day's first sign at zoom 17. If no sign falls on
                    // the chosen day, nothing is added and the camera is not moved.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // memberId and memberName are null until a member has been tapped.
        if (i == R.id.tv_look_detail) {//查看详情
            Intent intent = new Intent(this, GroupMemberSignListActivity.class);
            intent.putExtra(GroupMemberSignListActivity.KEY_GROUP_ID, groupId);
            intent.putExtra(GroupMemberSignListActivity.KEY_GROUP_NAME, groupName);
            intent.putExtra(GroupMemberSignListActivity.KEY_FROM_MEMBER_ID, memberId);
            intent.putExtra(GroupMemberSignListActivity.KEY_MEMBER_NAME, memberName);
            openActivity(intent);

        } else if (i == R.id.tv_choose_date) {//选择日期
            TimeDialogUtils.showChoseDateDialog(this, new TimeDialogUtils.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    tv_choose_date.setText(date);
                    // A new date triggers a request only while a member is selected. Otherwise it
                    // just stays in the label for the next tap.
                    if (adapter.getSelectPosition() >= 0) {
                        ((GroupMemberFootprintPresenter) mPresenter).getSignList(groupId, memberId, date);
                    }
                }
            });
        }
    }

    @Override
    protected RxPresenter createPresenter() {
        // The casts of mPresenter in this class depend on this returning a
        // GroupMemberFootprintPresenter.
        return createFootprintPresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Tapping the selected cell toggles back to the all-members view. Tapping another cell
        // switches the selection, clears the map and requests that member's signs, whose markers
        // arrive later through onGetSignList.
        if (position == adapter.getSelectPosition()) {
            adapter.setSelectPosition(-1);

            showAllMemberFootprint();
            //关闭某一个人的签到详情
            hideViews(ll_member_sign_detail);
        } else {
            adapter.setSelectPosition(position);

            //清除所有足迹
            aMap.clear();
            memberId = mDatas.get(position).getUserId();
            memberName = mDatas.get(position).getUserRealName();
            ((GroupMemberFootprintPresenter) mPresenter).getSignList(groupId, memberId, tv_choose_date.getText().toString().trim());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Long presses are not consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            //在activity执行onDestroy时必须调用mapView.onDestroy()
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Overridable factory for the presenter that createPresenter returns.
     */
    protected GroupMemberFootprintPresenter createFootprintPresenter() {
        return new GroupMemberFootprintPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
            mapView.onSaveInstanceState(outState);
    }
}
