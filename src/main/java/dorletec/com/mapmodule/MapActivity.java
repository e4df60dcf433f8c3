/*
 * Lets the user choose a nearby place and returns it as a map of strings. Once the location client
 * reports the position, the map centres on it at zoom 17 with a blue marker, and a search for
 * places within NEARBY_RADIUS metres is started. Its results fill poiItems, which the list shows.
 * The adapter's checked position is the selection: the first result is checked when results
 * arrive, and a tap changes it and redraws the markers. Send takes a screenshot of the map
 * asynchronously, and only then builds and returns the result.
 */
package dorletec.com.mapmodule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dorletec.com.mapmodule.adapter.MapLocationAdapter;
import dorletec.com.mapmodule.location.LocationClient;
import dorletec.com.mapmodule.location.MyLocationListener;

/**
 * Picks a place to send in a chat. Shows where the user is and the places within 1 km, nearest
 * first and checked; a tap checks another and centres the map on it. "发送" returns RESULT_OK with
 * the extra "result", a map of map_pic_path (an image of the map), location_des (the place's name),
 * location_detail (its address), longitude and latitude. Backing out returns nothing.
 */
public class MapActivity extends CommonBaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * Search radius in metres (1000 m, so 1 km), used as the search bound.
     */
    private static final int NEARBY_RADIUS = 1000;
    private MapView mapView;
    private AMap aMap;
    private TextView tvMyLocation;
    private LatLng myLatLng;
    /**
     * Filled by the search; list positions index into it, both for taps and for send.
     */
    private final List<PoiItem> poiItems = new ArrayList<>();
    private MapLocationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);
        tvMyLocation = findViewById(R.id.tv_my_location);
        ListView listView = findViewById(R.id.lv_location);
        adapter = new MapLocationAdapter(this, poiItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checked position is what send reads later, so a tap both marks the row and
                // picks the place to return.
                adapter.setCheckPosition(position);
                showPlace(poiItems.get(position));
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        new LocationClient(this).start(this, new MyLocationListener() {
            @Override
            public void onGetLocation(AMapLocation location) {
                // Kept for showPlace, which adds the user's blue marker again after clearing the
                // map.
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                tvMyLocation.setText(location.getAddress());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 17));
                aMap.addMarker(new MarkerOptions().position(myLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue)));
                // Empty keyword, type and city with only a circular bound, so the search returns
                // any places around the user, at most 20 per page.
                PoiSearch.Query query = new PoiSearch.Query("", "", "");
                query.setPageSize(20);
                PoiSearch poiSearch = new PoiSearch(MapActivity.this, query);
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(myLatLng.latitude, myLatLng.longitude), NEARBY_RADIUS));
                poiSearch.setOnPoiSearchListener(MapActivity.this);
                // Runs asynchronously; results arrive in onPoiSearched.
                poiSearch.searchPOIAsyn();
            }

            @Override
            public void onError(String info) {
                UiUtil.showToast(info);
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Only code 1000 refreshes the list; any other code leaves it as it was.
        if (code == 1000) {
            poiItems.clear();
            poiItems.addAll(result.getPois());
            // The first row is checked even when there are no results, which is why send checks
            // for an empty list before reading the position.
            adapter.setCheckPosition(0);
            if (!poiItems.isEmpty()) {
                showPlace(poiItems.get(0));
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    private void showPlace(PoiItem item) {
        LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        // clear removes every marker, so the user's blue marker is added again along with a red
        // one for the chosen place.
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        aMap.addMarker(new MarkerOptions().position(myLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue)));
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_red)));
    }

    private void send() {
        // With no results there is no place to return, so a toast is shown instead.
        if (poiItems.isEmpty()) {
            UiUtil.showToast(R.string.map_choose_place);
            return;
        }
        // The place is taken before the screenshot, so the one returned is the one checked when
        // send was tapped.
        final PoiItem item = poiItems.get(adapter.getCheckPosition());
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // The image is saved to the cache under the current millisecond count; a null path
                // means saving failed, and nothing is returned.
                String path = BaseImageUtils.saveCacheBitmap(bitmap, System.currentTimeMillis() + ".png");
                if (path == null) {
                    UiUtil.showToast(R.string.map_screenshot_failed);
                    return;
                }
                HashMap<String, String> result = new HashMap<>();
                result.put("map_pic_path", path);
                result.put("location_des", item.getTitle());
                // The address joins province, city, district and snippet with no separators
                // between them.
                result.put("location_detail", item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
                result.put("longitude", String.valueOf(item.getLatLonPoint().getLongitude()));
                result.put("latitude", String.valueOf(item.getLatLonPoint().getLatitude()));
                // The HashMap is put as a Serializable extra under "result".
                setResult(RESULT_OK, new Intent().putExtra("result", result));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
