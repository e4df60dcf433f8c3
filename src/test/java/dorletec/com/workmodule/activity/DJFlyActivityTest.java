/*
 * Tests DJFlyActivity, reached from the work grid through the commonly used devices list. A drone
 * app record is put into the account's devices and common devices, so it shows in the list. Before
 * the target package is installed, the start button only shows a toast and starts nothing. Once
 * WorkPage.installApp adds the package with a launcher screen, the same button starts that
 * package's MAIN intent, and the page stays the current screen.
 */
package dorletec.com.workmodule.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import dorletec.com.workmodule.equipment.CommonlyUsedEquipmentActivity;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DJFlyActivityTest {

    @Test
    public void theDroneAppOpensByItsPackageOrIsAskedFor() {
        WorkPage page = WorkPage.open();
        // The device record as the list reads it; appUrlScheme carries the package name that the
        // start button later looks for.
        Map<String, String> drone = new LinkedHashMap<>();
        drone.put("appId", "d-" + page.me.id);
        drone.put("appName", "大疆无人机");
        drone.put("appIcon", "");
        drone.put("appType", "4");
        drone.put("appUrlScheme", "dji.go.v4");
        drone.put("app_iconurl", "");
        drone.put("app_link", "");
        // One device for this user, and its appId listed as a common device, so the list shows it.
        StandIn.store().devices.put(page.me.id, new CopyOnWriteArrayList<>(new Map[]{drone}));
        StandIn.store().commonDevices.put(page.me.id, new CopyOnWriteArrayList<>(new String[]{drone.get("appId")}));
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "设备").performClick();
        CommonlyUsedEquipmentActivity devices = page.waitFor(CommonlyUsedEquipmentActivity.class);
        // The list fills in after the screen opens, so the test waits for the entry before tapping
        // it.
        page.untilShown(devices, "大疆无人机");
        WorkPage.item(devices, "大疆无人机").performClick();
        DJFlyActivity fly = page.waitFor(DJFlyActivity.class);

        fly.findViewById(R.id.tv_start_fly).performClick();
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the toast is the whole response.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WorkPage.installApp("dji.go.v4", "DJI GO 4");
        fly.findViewById(R.id.tv_start_fly).performClick();
        // peek leaves the intent queued and reads which package and action were launched.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("dji.go.v4", launched.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, launched.getAction());
        page.run(300);
        // The launch goes to another package, so after running for a while this screen is still
        // current.
        assertSame("the drone app's screen leaves this one as it is", fly, page.host.current());
    }
}
