/*
 * Covers the area picker reached from the personal info screen. Setup plants a GPS fix and the
 * location permission, logs a new user in, waits for the loaded personal centre, and opens the
 * area screen, waiting until it names the located district. One test walks the province, city and
 * district lists, each a new AreaChooseActivity, then checks the stored district code and the
 * label shown back on the info screen. The other test saves the located district with a single
 * tap.
 */
package dorletec.com.personalinfomodule.mine;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {
    private MeTab tab;
    private AreaActivity area;

    @Before
    public void openAreaFromTheProfileInNanshan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5361);
        fix.setLongitude(113.9461);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        tab = MeTab.loggedIn();
        MineFragment mine = tab.openLoadedPersonalCentre();
        mine.getView().findViewById(R.id.rl_my_info).performClick();
        tab.waitFor(PersonalInfoActivity.class).findViewById(R.id.rl_area).performClick();
        area = tab.waitFor(AreaActivity.class);
        // Waiting for the located district makes sure the location row is filled before a test
        // taps it or reads the list.
        tab.until(() -> "南山区".equals(MeTab.text(area, R.id.tv_location)));
    }

    @Test
    public void drillsDownTheAreaTreeToALeafAndSavesIt() {
        RecyclerView provinces = area.findViewById(R.id.rv_area);
        // Expects three rows, the located district first and then the provinces; the list fills
        // asynchronously, so the count is awaited before the texts are read.
        tab.until(() -> provinces.getChildCount() == 3);
        assertEquals(Arrays.asList("当前定位南山区", "广东省", "北京市"), MeTab.rows(provinces));
        MeTab.clickRow(provinces, "广东省");
        AreaChooseActivity cities = tab.waitFor(AreaChooseActivity.class);
        RecyclerView cityList = cities.findViewById(R.id.rv_area_choose);
        tab.until(() -> MeTab.rows(cityList).equals(Arrays.asList("深圳市", "广州市")));
        MeTab.clickRow(cityList, "深圳市");
        AreaChooseActivity districts = tab.waitFor(AreaChooseActivity.class);
        RecyclerView districtList = districts.findViewById(R.id.rv_area_choose);
        tab.until(() -> MeTab.rows(districtList).equals(Arrays.asList("南山区", "福田区")));
        MeTab.clickRow(districtList, "福田区");

        PersonalInfoActivity info = tab.waitFor(PersonalInfoActivity.class);
        // The store keeps the chosen district's code, not its name; the label on the info screen
        // updates later, hence the wait.
        assertEquals("440304", tab.user.address);
        tab.until(() -> "福田区".equals(MeTab.text(info, R.id.tv_area)));
    }

    @Test
    public void theLocatedDistrictIsSavedWithOneTap() {
        area.findViewById(R.id.ll_location).performClick();
        PersonalInfoActivity info = tab.waitFor(PersonalInfoActivity.class);
        assertEquals("440305", tab.user.address);
        tab.until(() -> "南山区".equals(MeTab.text(info, R.id.tv_area)));
    }
}
