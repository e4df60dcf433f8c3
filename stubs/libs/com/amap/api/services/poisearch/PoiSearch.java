// Stand-in for PoiSearch of the AMap search SDK (com.amap.api.services), which Maven Central does
// not serve. A small working replacement of the place search service: it searches the places of the
// app's data file assets/poi_places.json by keyword (in the title, address or type), type and city,
// within the search bound, nearest first, a page at a time. A search with neither keyword nor bound
// finds nothing. The result arrives on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final String PLACES = "poi_places.json";
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap service, which searches over the network off the calling thread, this stub
     * reads and filters the asset file on the calling thread; only the listener call is posted to
     * the main thread, and it always gets code 1000.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase();
        if (keyword.isEmpty() && bound == null) {
            return found;
        }
        for (PoiItem place : places()) {
            if (!keyword.isEmpty() && !(place.getTitle() + "\n" + place.getSnippet() + "\n" + place.getTypeDes()).toLowerCase().contains(keyword)) {
                continue;
            }
            if (query.type != null && !query.type.isEmpty() && !place.getTypeDes().contains(query.type)) {
                continue;
            }
            if (query.city != null && !query.city.isEmpty() && !query.city.equals(place.getCityCode()) && !query.city.equals(place.getCityName())) {
                continue;
            }
            if (bound != null && distance(bound.center, place) > bound.radius) {
                continue;
            }
            found.add(place);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(bound.center, a), distance(bound.center, b));
                }
            });
        }
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        int to = Math.min(from + query.pageSize, found.size());
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    private static float distance(LatLonPoint center, PoiItem place) {
        return AMapUtils.calculateLineDistance(new LatLng(center.getLatitude(), center.getLongitude()),
                new LatLng(place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude()));
    }

    private List<PoiItem> places() {
        try (InputStream in = context.getAssets().open(PLACES)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            List<PoiItem> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem place = new PoiItem(o.getString("id"), new LatLonPoint(o.getDouble("latitude"), o.getDouble("longitude")),
                        o.getString("title"), o.getString("address"));
                place.setTypeDes(o.getString("type"));
                place.setProvinceName(o.getString("province"));
                place.setCityName(o.getString("city"));
                place.setCityCode(o.getString("cityCode"));
                place.setAdName(o.getString("district"));
                places.add(place);
            }
            return places;
        } catch (IOException | JSONException e) {
            // Unreadable or malformed place data throws out of searchPOIAsyn to its caller here,
            // instead of reaching the listener as an error code, as the AMap service reports its
            // failures.
            throw new IllegalStateException("place data " + PLACES, e);
        }
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 also names the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
