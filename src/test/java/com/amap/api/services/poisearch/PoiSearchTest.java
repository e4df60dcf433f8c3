/*
 * Runs PoiSearch queries under Robolectric and compares the titles returned, in order. The search
 * helper builds a query with keyword, city, page size and page number, sets a bound when one is
 * given, starts the asynchronous search, then idles the main looper so the listener runs before
 * the titles are read. Each call also asserts result code 1000.
 */
package com.amap.api.services.poisearch;

import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The place search that stands in for the map service's, over assets/poi_places.json. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    /**
     * The point every bounded search in these tests measures distance from.
     */
    private static final LatLonPoint CENTER = new LatLonPoint(22.5400, 113.9500);

    private static List<String> search(String keyword, String city, PoiSearch.SearchBound bound, int pageSize, int pageNum) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);
        PoiSearch search = new PoiSearch(RuntimeEnvironment.getApplication(), query);
        if (bound != null) {
            search.setBound(bound);
        }
        final List<String> titles = new ArrayList<>();
        // An array so the anonymous listener can write it; it stays 0 if the listener never runs,
        // which fails the 1000 check.
        final int[] code = {0};
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                code[0] = rCode;
                for (PoiItem item : result.getPois()) {
                    titles.add(item.getTitle());
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
        // Runs the callbacks posted to the main looper; without this the list would still be empty
        // when returned.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, code[0]);
        return titles;
    }

    @Test
    public void keywordAndNearbySearchesGiveNearestFirst() {
        // The keyword 科苑 within 5000 m matches three places, listed nearest first.
        assertEquals(Arrays.asList("科苑地铁站", "科兴咖啡馆", "南山软件产业园"),
                search("科苑", "", new PoiSearch.SearchBound(CENTER, 5000, true), 20, 0));
        // An empty keyword within 1000 m returns all seven places in that circle, nearest first.
        assertEquals(Arrays.asList("科苑地铁站", "科兴咖啡馆", "南山软件产业园", "深南花园", "科技园便利店", "高新公园", "南山人民医院"),
                search("", "", new PoiSearch.SearchBound(CENTER, 1000), 20, 1));
        // With no keyword and no bound nothing matches, yet the code is still 1000.
        assertEquals(Arrays.asList(), search("", "", null, 20, 1));
    }

    @Test
    public void keywordMatchesTypeAndAddressWithinBoundCityAndPage() {
        // 公园 matches 高新公园 inside 5000 m; without a bound 朝阳公园 is found as well, after it.
        assertEquals(Arrays.asList("高新公园"), search("公园", "", new PoiSearch.SearchBound(CENTER, 5000), 20, 1));
        assertEquals(Arrays.asList("高新公园", "朝阳公园"), search("公园", "", null, 20, 1));
        // City 010 narrows 公园广场 to 朝阳公园 alone.
        assertEquals(Arrays.asList("朝阳公园"), search("公园广场", "010", null, 20, 1));
        // With four per page, page 3 holds only the last two places and page 4 is empty, so the
        // results run out partway through page 3.
        assertEquals(Arrays.asList("后海购物中心", "蛇口港码头"), search("", "0755", new PoiSearch.SearchBound(CENTER, 10000), 4, 3));
        assertEquals(Arrays.asList(), search("", "0755", new PoiSearch.SearchBound(CENTER, 10000), 4, 4));
    }
}
