/*
 * Lets the user adjust a location on a map and pick a nearby point of interest. Longitude,
 * latitude and city code come from the launching intent, and a draggable marker is placed there
 * after a one-second delay. A paged keyword search of points of interest within 500 m of the
 * current point fills a load-more list. currentPage, hasMore, the point fields and poiItems are
 * shared by the search trigger, load-more, the search callback and item clicks. Tapping a row
 * moves the point and marker, and the title-right button returns the checked PoiItem under
 * "result" with RESULT_OK.
 */
package dorletec.com.immodule.chatsign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.adapter.SiteFineTuningLocationListAdapter;
import dorletec.com.immodule.widget.WrapperLinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：地址微调
 */
public class SiteFineTuningActivity extends CommonBaseActivity implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Intent extra keys. initData finishes the activity unless the city code is non-empty and both
     * coordinates are non-zero.
     */
    public static final String KEY_LONGITUDE = "key_longitude";
    public static final String KEY_LATITUDE = "key_latitude";
    public static final String KEY_CITY_CODE = "key_city_code";
    private MapView mapView;
    private AMap aMap;
    private EditText etSearch;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private final int pageSize = 20; // 每页显示条数
    /**
     * Reset to 1 by each search-action search and incremented by onLoadMoreRequested; page 1
     * results replace the list instead of appending.
     */
    private int currentPage = 1;// 当前页面，从1开始记数
    /**
     * The current point, used as the marker position and the search centre. An item click
     * overwrites it, so later pages search around the tapped point.
     */
    private double longitude, latitude;
    private String cityCode;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the list shows after a notify.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private SiteFineTuningLocationListAdapter adapter;

    /**
     * mapView.onCreate must receive the saved state before getMap is used; the null check keeps an
     * existing map instance.
     */
    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site_fine_tuning;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        // The adapter is wrapped by setLoadMoreAdapter and the RecyclerView is given
        // wrapperAdapter, so refreshes elsewhere notify wrapperAdapter.
        WrapperLinearLayoutManager linearLayoutManager = new WrapperLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SiteFineTuningLocationListAdapter(this, poiItems);
        setLoadMoreAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        adapter.setOnItemClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, returning true even for empty text; other
                // actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ScreenUtils.hideSoftInput(etSearch);
                    String search = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(search)) {
                        // A new keyword restarts paging at page 1 and re-enables load-more before
                        // searching.
                        currentPage = 1;
                        hasMore = true;
                        searchPoiWithKeyWord(search);
                    } else {
                        UiUtil.showToast("搜索不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            longitude = getIntent().getDoubleExtra(KEY_LONGITUDE, 0.0);
            latitude = getIntent().getDoubleExtra(KEY_LATITUDE, 0.0);
            cityCode = getIntent().getStringExtra(KEY_CITY_CODE);
            // 0.0 is the default for a missing extra, so an exact zero coordinate is treated as
            // missing.
            if (TextUtils.isEmpty(cityCode) || longitude == 0.0 || latitude == 0.0) {
                UiUtil.showToast("参数错误");
                finish();
                return;
            }
            // Marker placement waits one second, then runs on the main thread where the map calls
            // are made.
            Observable.timer(1, TimeUnit.SECONDS).compose(this.<Long>bind()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscribe<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            addMarker();
                        }
                    });
        }
        // The first page is requested with an empty keyword around the point taken from the
        // intent.
        searchPoiWithKeyWord("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy runs.
        if (null != mapView) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reads the field's current text, so a page is fetched for whatever is typed now, not
        // necessarily the keyword that produced page 1.
        if (hasMore) {
            currentPage++;
            searchPoiWithKeyWord(etSearch.getText().toString().trim());
        }
    }

    /**
     * When the map already has a screen marker, the first one is moved; otherwise the map is
     * cleared and a new draggable marker is added. In both cases the camera moves to the point at
     * zoom 17.
     */
    private void addMarker() {
        if (aMap.getMapScreenMarkers() != null && aMap.getMapScreenMarkers().size() > 0) {
            aMap.getMapScreenMarkers().get(0).setPosition(new LatLng(latitude, longitude));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
        } else {
            aMap.clear();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_group_sign_coordinate))
                    .position(new LatLng(latitude, longitude))
                    .visible(true)
                    .draggable(true);
            aMap.addMarker(markerOptions);
        }
    }

    private void searchPoiWithKeyWord(String search) {
        // A new query and PoiSearch are built on every call, taking currentPage, cityCode and the
        // point as they are at that moment.
        query = new PoiSearch.Query(search, "", cityCode);// 第一个参数表示查询关键字，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiItem
        query.setPageNum(currentPage);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        // A circular bound with a 500 m radius around the current point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 500));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Tapping the already checked row does nothing. Any other row moves the point and marker
        // to that item and checks it.
        if (adapter.getCheckPosition() != position) {
            PoiItem poiItem = poiItems.get(position);
            latitude = poiItem.getLatLonPoint().getLatitude();
            longitude = poiItem.getLatLonPoint().getLongitude();
            addMarker();
            adapter.setCheckPosition(position);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The result code is not read. Page 1 clears the list first; for example, page 2 returning
        // 20 items takes the list from 20 to 40.
        if (currentPage == 1) {
            poiItems.clear();
        }
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            poiItems.addAll(poiResult.getPois());
            wrapperAdapter.notifyDataSetChanged();
            onLoadMoreComplete(true, poiItems);
            hasMore = true;
        } else {
            // A null or empty page stops further load-more calls until a search action sets
            // hasMore again.
            hasMore = false;
            onLoadMoreComplete(false, poiItems);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            int checkPosition = adapter.getCheckPosition();
            // With no row checked, a toast is shown. A checked index beyond the list, as after a
            // new search shrank it, is reset to 0 without returning, so a second tap is needed.
            if (checkPosition < 0) {
                UiUtil.showToast("请选择地点");
            } else if (checkPosition >= poiItems.size()) {
                adapter.setCheckPosition(0);
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", poiItems.get(adapter.getCheckPosition()));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (null != mapView) {
            mapView.onSaveInstanceState(bundle);
        }
    }
}
