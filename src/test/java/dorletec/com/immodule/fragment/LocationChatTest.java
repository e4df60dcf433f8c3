/*
 * Drives a location message end to end under Robolectric. Setup resets the server state, befriends
 * u1001 and u1002, connects a second device as u1002, grants location and storage permissions and
 * gives the GPS provider a last known fix. The test then signs in and picks a nearby place on the
 * map screen. It checks the place data the other device receives, then reopens the sent message on
 * the display map.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.mapmodule.MapActivity;
import dorletec.com.mapmodule.ShowMapActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.FileApi;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LocationChatTest {
    /**
     * Second client, connected as u1002; it records the frames pushed to that user and is closed
     * after each test.
     */
    private OtherDevice lisi;

    @Before
    public void atTheOffice() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before sign-in so the flows below do not stop at a runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fix is stored as the provider's last known location rather than streamed, so a
        // lookup gets an answer at once with no updates to wait for.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5403);
        fix.setLongitude(113.9501);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void close() throws Exception {
        // Quits the signed-in app first, then closes the peer's connection.
        Chats.quit();
        lisi.closeBlocking();
    }

    @Test
    public void aPickedPlaceIsSentAndOpensOnTheMap() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        chat.more("位置");
        MapActivity map = host.waitFor(MapActivity.class, 20000);
        ListView places = map.findViewById(R.id.lv_location);
        // The place list fills asynchronously; waiting for more than one child row makes sure
        // position 1, used next, exists.
        Chats.waitUntil(() -> places.getChildCount() > 1);
        assertEquals("科兴咖啡馆", places.getAdapter().getItem(1).toString());
        // Row 1 is selected before send is pressed, so that place is the one sent; follow then
        // lets the send run for 500 ms.
        places.performItemClick(places.getChildAt(1), 1, 1);
        map.findViewById(R.id.tv_send).performClick();
        host.follow(500, null);

        // Frames are matched on code "4" and content type 7, the type used for location messages
        // here; the place travels as a JSON string inside the content field, hence the second
        // parse.
        Chats.waitUntil(() -> lisi.received("4", "\"contentType\":\"7\"") != null);
        JsonObject place = JsonParser.parseString(lisi.received("4", "\"contentType\":\"7\"").get("content").getAsString()).getAsJsonObject();
        assertEquals("科兴咖啡馆", place.get("location_des").getAsString());
        assertEquals("广东省深圳市南山区科苑路17号", place.get("location_detail").getAsString());
        // The id must name a file the server holds, so sending a place also uploads a file.
        assertNotNull(FileApi.file(place.get("id").getAsString()));

        // The row is tapped only after the message reaches send state 1, so the confirmed message
        // is the one opened.
        Chats.waitUntil(() -> chat.lastOfType(7).getSendState() == 1);
        Chats.tap(chat.shownRow(chat.lastIndexOfType(7)).findViewById(R.id.rl_content));
        ShowMapActivity shown = host.waitFor(ShowMapActivity.class, 20000);
        assertTrue(AppHost.texts(shown).contains("科兴咖啡馆"));
        // The expected target differs from the fix set in setup (22.5403, 113.9501), so the
        // display map is not simply centred on the device position; each coordinate may differ by
        // at most 1e-9 degrees.
        LatLng target = ((TextureMapView) shown.findViewById(R.id.mapView)).getMap().getCameraPosition().target;
        assertEquals(22.5412, target.latitude, 1e-9);
        assertEquals(113.9515, target.longitude, 1e-9);
    }
}
