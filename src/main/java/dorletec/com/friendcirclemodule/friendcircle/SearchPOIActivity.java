/*
 * Lets the user pick a point of interest near the current position and returns it to the caller.
 * initData starts a location lookup, whose result is stored in latitude and longitude and triggers
 * a nearby search with no keyword. The keyboard's search key runs a keyword search around the same
 * stored point. Both searches build a new AMap PoiSearch with this activity as listener, so every
 * result lands in onPoiSearched. That method refills poiItems, the list the adapter shows, and
 * tapping a row sends that PoiItem back through setResult and closes the screen.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.SearchPoiAdapter;
import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索POI
 **/

public class SearchPOIActivity extends CommonBaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Kept from the last location fix for keyword searches. Until a fix arrives, both hold the
     * double default 0.0.
     */
    double latitude; // 纬度
    double longitude; // 经度
    private List<PoiItem> poiItems;// poi数据
    private String POI_SEARCH_TYPE = "";
    private SearchPoiAdapter adapter;
    private RecyclerView mRecyclerView;
    private MyEmojiEditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mEditText = findViewById(R.id.met_search);
        poiItems = new ArrayList<>();
        adapter = new SearchPoiAdapter(this, poiItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen PoiItem is put into the result under the extra key location as a
                // Parcelable, with RESULT_OK, for the activity that started this screen for a
                // result.
                LogUtils.i("结果：" + poiItems.get(position));
                LogUtils.i("position：" + position);
                Intent intent = new Intent();
                intent.putExtra("location", (Parcelable) poiItems.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        super.initData();
        //获取定位
        new LocationClient(this).start(this, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation amapLocation) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                searchNearby(amapLocation.getLatitude(), amapLocation.getLongitude());
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.i("定位失败  " + errorMessage);
            }
        });

        // Only the IME search action is consumed. Returning false for other actions leaves them to
        // the default handling.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = v.getText().toString();
                    searchByKeyword(searchText);
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * 周边搜索
     *
     * @param latitude
     * @param longitude
     */
    protected void searchNearby(double latitude, double longitude) {
        // The progress dialog shown here is hidden in onPoiSearched, which runs for every answer
        // whatever its code.
        showProgress("正在搜索");
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query("", POI_SEARCH_TYPE, "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(0);
        // 搜索中心点
        LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
        // Each search replaces query and poiSearch with new instances wired to this listener.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以中心点为圆心，其周围5000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI 搜索回调
     *
     * @param result
     * @param code
     */
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        hideProgress();
        // 1000 为高德搜索成功的返回码
        if (code == 1000) {

            // On success the old rows are cleared even when result or its query is null, which
            // leaves an empty list. Any other code leaves the previous rows on screen.
            poiItems.clear();
            if (result != null && result.getQuery() != null) { // 搜索poi的结果
                LogUtils.i(result.getPois().toString());
                poiItems.addAll(result.getPois());
            }
            adapter.notifyDataSetChanged();
        }
    }

    private int currentPage;// 当前页面，从0开始计数

    /**
     * 关键字搜索
     *
     * @param keyWord
     */
    protected void searchByKeyword(String keyWord) {
        // Every keyword search restarts from the first page.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, POI_SEARCH_TYPE, "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(currentPage);
        // 搜索中心点
        LatLonPoint centerPoint = new LatLonPoint(latitude, longitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
        // Single-item lookups only report their result code as a toast.
        UiUtil.showToast(code + "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Hides the soft keyboard tied to the search field whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
