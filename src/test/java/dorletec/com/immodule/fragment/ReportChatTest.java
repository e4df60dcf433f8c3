/*
 * Checks that a work report written from a group chat reaches another member's device with its
 * text and the place it was written. Setup starts a fresh chat server, connects a second user's
 * device, grants location permissions and gives Robolectric a last known GPS fix. The test signs
 * in, opens the group, fills in and sends the report screen, then reads the outgoing message back
 * from the second device. Teardown quits the chat session before closing that device's connection.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ReportWorkActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportChatTest {
    private OtherDevice wangwu;

    @Before
    public void atTheOffice() throws Exception {
        Chats.freshServer();
        wangwu = OtherDevice.connect("u1003");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix carries the current time so it reads as recent, and its latitude is the value
        // the test later expects inside the sent report.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5403);
        fix.setLongitude(113.9501);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        wangwu.closeBlocking();
    }

    @Test
    public void aWorkReportGoesToTheGroupWithWhereItWasWritten() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "5", "g2001", "销售部");

        chat.more("汇报");
        ReportWorkActivity report = host.waitFor(ReportWorkActivity.class, 20000);
        ((EditText) report.findViewById(R.id.et_content)).setText("拜访了三家客户，签下一单");
        host.follow(300, null);
        report.findViewById(R.id.tv_title_right).performClick();
        host.follow(300, null);

        // The report arrives as contentType 15, and its content field is itself a JSON string, so
        // it is parsed a second time to reach the text and coordinates.
        Chats.waitUntil(() -> wangwu.received("6", "\"contentType\":\"15\"") != null);
        JsonObject body = wangwu.received("6", "\"contentType\":\"15\"");
        JsonObject content = JsonParser.parseString(body.get("content").getAsString()).getAsJsonObject();
        assertEquals("拜访了三家客户，签下一单", content.get("content").getAsString());
        // The latitude is sent as a string, so it is parsed and compared within 1e-9 to check that
        // 22.5403 comes through unchanged from the GPS fix.
        assertEquals(22.5403, Double.parseDouble(content.get("latitude").getAsString()), 1e-9);
        assertFalse(content.get("location_des").getAsString().isEmpty());
        Chats.waitUntil(() -> chat.lastOfType(15).getSendState() == 1);
        assertEquals(1, chat.lastOfType(15).getSendState());
    }
}
