package dorletec.com.friendcirclemodule.friendcircle;

import dorletec.com.friendcirclemodule.Moments;
import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.fragment.FriendCircleFragment;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;
import dorletec.com.friendmodule.SignedIn;
import dorletec.com.mapmodule.ShowMapActivity;
import dorletec.com.mapmodule.bean.LocationDataBean;
import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Store;

import static dorletec.com.friendcirclemodule.Moments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PlaceJobTest {

    @Test
    public void thePostsPlaceOpensOnTheMap() throws Exception {
        Store.User[] us = Moments.friends("张三", "李四");
        Moments.post(us[1], "喝咖啡", "location", "{\"longitude\":\"113.9515\",\"latitude\":\"22.5412\","
                + "\"location_detail\":\"科兴咖啡馆\",\"location_des\":\"广东省深圳市南山区科苑路17号\",\"location_type\":\"咖啡厅\"}");
        AppHost host = SignedIn.as(us[0]);
        FriendCircleFragment feed = Moments.feed(host);
        MomentsItemView row = Moments.rows(feed).get(0);
        assertEquals("科兴咖啡馆", text(row, R.id.tv_location));

        row.findViewById(R.id.tv_location).performClick();
        LocationDeatailsActivity details = host.waitFor(LocationDeatailsActivity.class, 10000);
        assertNotNull(details);
        assertEquals("科兴咖啡馆", text(details, R.id.tv_name));
        assertEquals("咖啡厅", text(details, R.id.tv_type));
        assertEquals("广东省深圳市南山区科苑路17号", text(details, R.id.tv_location));

        details.findViewById(R.id.rv_location_des).performClick();
        ShowMapActivity map = host.waitFor(ShowMapActivity.class, 10000);
        assertNotNull(map);
        LocationDataBean shown = (LocationDataBean) map.getIntent().getSerializableExtra("from_location_data");
        assertEquals("22.5412", shown.getLatitude());
        assertEquals("113.9515", shown.getLongitude());
    }
}
