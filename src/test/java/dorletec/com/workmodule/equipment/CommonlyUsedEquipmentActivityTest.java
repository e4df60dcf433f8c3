/*
 * Robolectric tests drive the device screens reached from the work page's 设备 row.
 * CommonlyUsedEquipmentActivity lists common devices, AllEquipmentActivity lists all of the user's
 * devices, and AddEquipmentListActivity leads to one picker per kind. The first test sets up an
 * installed app, paired Bluetooth devices and Wi-Fi scan results in the shadows, then adds one
 * device of each kind and opens each one. It goes on to rename one device with a new picture,
 * delete another, and pick, reorder and delete common devices. The other two tests check deletes
 * tapped before any reply and a tick kept across a search. Results are read from the user's
 * devices and commonDevices in StandIn.store().
 */
package dorletec.com.workmodule.equipment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import dorletec.com.immodule.Pictures;
import dorletec.com.workmodule.R;
import dorletec.com.workmodule.WorkPage;
import dorletec.com.workmodule.activity.DJFlyActivity;
import dorletec.com.workmodule.equipment.adapter.EquipmentCommonUsedAdapter;
import dorletec.com.workmodule.equipment.ui.AddBluetoothActivity;
import dorletec.com.workmodule.equipment.ui.AddCommonlyListActivity;
import dorletec.com.workmodule.equipment.ui.AddEquipmentListActivity;
import dorletec.com.workmodule.equipment.ui.AddFootActivity;
import dorletec.com.workmodule.equipment.ui.AddInstalledActivity;
import dorletec.com.workmodule.equipment.ui.AddWiFiActivity;
import dorletec.com.workmodule.equipment.ui.AllEquipmentActivity;
import dorletec.com.workmodule.equipment.ui.EditAllEquipmentActivity;
import dorletec.com.workmodule.equipment.ui.EditEquipmentActivity;
import intelligent.dorletec.com.host.AppHost;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonlyUsedEquipmentActivityTest {

    /**
     * Builds a bonded device with the given address, name and class. The class int is written to a
     * Parcel, the read position is rewound to 0 so CREATOR reads that int back, and the parcel is
     * then recycled.
     */
    private static BluetoothDevice paired(String address, String name, int deviceClass) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        return device;
    }

    /**
     * Values of one field, such as appName or appType, across the user's devices in stored order.
     */
    private static List<String> onServer(WorkPage page, String field) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> device : StandIn.store().devices.get(page.me.id)) {
            values.add(device.get(field));
        }
        return values;
    }

    /**
     * Maps each common id to its device's appName in the order of commonDevices, so reorders show
     * up; an id with no matching device adds nothing.
     */
    private static List<String> commonOnServer(WorkPage page) {
        List<String> names = new ArrayList<>();
        for (String id : StandIn.store().commonDevices.get(page.me.id)) {
            for (Map<String, String> device : StandIn.store().devices.get(page.me.id)) {
                if (device.get("appId").equals(id)) {
                    names.add(device.get("appName"));
                }
            }
        }
        return names;
    }

    /**
     * Waits for the row, ticks it, confirms with the title button and waits for the picker to
     * close, so the next step sees the saved choice.
     */
    private static void pickAndConfirm(WorkPage page, Activity screen, String row) {
        page.untilShown(screen, row);
        WorkPage.item(screen, row).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();
        page.until(screen::isFinishing);
    }

    @Test
    public void devicesOfEachKindAreAddedRenamedDeletedAndMadeCommon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed app, paired devices and scan results are set before the page opens, so the
        // pickers find them when they are shown.
        WorkPage.installApp("com.example.patrol", "巡检助手");
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // A smartphone and a pair of headphones are bonded; the Bluetooth picker must list only
        // the phone.
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Arrays.asList(
                paired("00:11:22:33:44:01", "李四的手机", BluetoothClass.Device.PHONE_SMART),
                paired("00:11:22:33:44:02", "蓝牙耳机", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES))));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The guest network has the weaker signal, -80 against -45, and both networks must show.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("访客网络", "aa:bb:cc:dd:ee:02", "", -80, 2437),
                ShadowScanResult.newInstance("办公室网络", "aa:bb:cc:dd:ee:01", "", -45, 2412)));
        // Location and storage permissions are granted before any screen asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        WorkPage page = WorkPage.open();
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "设备").performClick();
        CommonlyUsedEquipmentActivity common = page.waitFor(CommonlyUsedEquipmentActivity.class);
        common.findViewById(R.id.rv_look_all_equipment).performClick();
        AllEquipmentActivity all = page.waitFor(AllEquipmentActivity.class);
        all.findViewById(R.id.tv_add_equipment).performClick();
        AddEquipmentListActivity kinds = page.waitFor(AddEquipmentListActivity.class);

        kinds.findViewById(R.id.ll_installed).performClick();
        EditEquipmentActivity installed = page.waitFor(EditEquipmentActivity.class);
        installed.findViewById(R.id.rl_choose).performClick();
        // Picking 巡检助手 fills the name field, which the next line waits for before saving with
        // tv_back_up.
        pickAndConfirm(page, page.waitFor(AddInstalledActivity.class), "巡检助手");
        page.until(() -> "巡检助手".contentEquals(((EditText) installed.findViewById(R.id.et_name)).getText()));
        installed.findViewById(R.id.tv_back_up).performClick();
        page.until(installed::isFinishing);

        kinds.findViewById(R.id.ll_bluetooth).performClick();
        AddBluetoothActivity paired = page.waitFor(AddBluetoothActivity.class);
        page.untilShown(paired, "李四的手机");
        assertFalse(AppHost.texts(paired).contains("蓝牙耳机"));
        pickAndConfirm(page, paired, "李四的手机");

        kinds.findViewById(R.id.ll_wifi).performClick();
        AddWiFiActivity networks = page.waitFor(AddWiFiActivity.class);
        page.untilShown(networks, "访客网络");
        List<String> shown = AppHost.texts(networks);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("办公室网络", "访客网络")));
        pickAndConfirm(page, networks, "办公室网络");

        kinds.findViewById(R.id.ll_foot).performClick();
        AddFootActivity library = page.waitFor(AddFootActivity.class);
        page.untilShown(library, "会议室投屏");
        shown = AppHost.texts(library);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("大疆无人机", "智能手环", "会议室投屏")));
        assertFalse(shown.contains("门禁"));
        ((EditText) library.findViewById(R.id.et_search)).setText("dj");
        page.until(() -> !AppHost.texts(library).contains("智能手环"));
        pickAndConfirm(page, library, "大疆无人机");

        kinds.finish();
        // Closing the kinds screen returns to the all-devices list, which must then show the last
        // device added.
        page.until(() -> AppHost.texts(all).contains("大疆无人机"));
        assertEquals("[巡检助手, 李四的手机, 办公室网络, 大疆无人机]", onServer(page, "appName").toString());
        // appType follows add order: installed app 4, Bluetooth 1, Wi-Fi 2 and library device 4,
        // so the installed app and the library device share a type.
        assertEquals("[4, 1, 2, 4]", onServer(page, "appType").toString());
        assertTrue(AppHost.texts(all).containsAll(onServer(page, "appName")));

        WorkPage.item(all, "大疆无人机").performClick();
        // Comparing classes checks for that exact activity rather than a subclass of it.
        assertEquals(DJFlyActivity.class, page.waitFor(DJFlyActivity.class).getClass());
        // Closes the flight screen just opened, so the next taps land on the all-devices list.
        page.host.current().finish();
        page.run(500);
        WorkPage.item(all, "巡检助手").performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // the one started by the following tap.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.patrol", launched.getComponent().getPackageName());
        WorkPage.item(all, "李四的手机").performClick();
        // A Bluetooth device opens the system Bluetooth settings instead of an app.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        WorkPage.item(all, "李四的手机").performLongClick();
        EditAllEquipmentActivity rename = page.waitFor(EditAllEquipmentActivity.class);
        ((EditText) rename.findViewById(R.id.et_name)).setText("李四手机");
        rename.findViewById(R.id.iv_icon).performClick();
        // peekNextStartedActivityForResult leaves the request queued, so the wait can check it
        // before getNextStartedActivityForResult takes it.
        page.until(() -> shadowOf(rename).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(rename).getNextStartedActivityForResult();
        // A 48 by 48 PNG is written to the cache dir and returned as the picked image through its
        // file Uri.
        File picture = Pictures.write(app.getCacheDir(), "phone.png", Pictures.png(48, 48, 0x33AA66));
        shadowOf(rename).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        page.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        rename.findViewById(R.id.tv_back_up).performClick();
        page.until(rename::isFinishing);
        assertEquals("[巡检助手, 李四手机, 办公室网络, 大疆无人机]", onServer(page, "appName").toString());
        // Index 1 is 李四手机 in add order, so its icon path must now contain phone.png.
        assertTrue(onServer(page, "appIcon").toString(), onServer(page, "appIcon").get(1).contains("phone.png"));
        page.untilShown(all, "李四手机");

        TextView edit = all.findViewById(R.id.tv_title_right);
        edit.performClick();
        page.run(500);
        // In edit mode rl_flag deletes the row, and the store drops the device too.
        WorkPage.item(all, "办公室网络").findViewById(R.id.rl_flag).performClick();
        page.until(() -> !AppHost.texts(all).contains("办公室网络"));
        edit.performClick();
        assertEquals("[巡检助手, 李四手机, 大疆无人机]", onServer(page, "appName").toString());
        all.finish();
        page.run(500);

        // Adds two common devices one at a time, each waited on before the next, so commonDevices
        // keeps this order.
        for (String device : new String[]{"巡检助手", "李四手机"}) {
            common.findViewById(R.id.tv_add_equipment).performClick();
            pickAndConfirm(page, page.waitFor(AddCommonlyListActivity.class), device);
            page.untilShown(common, device);
        }
        assertEquals("[巡检助手, 李四手机]", commonOnServer(page).toString());
        TextView order = common.findViewById(R.id.tv_title_right);
        order.performClick();
        page.run(500);
        RecyclerView cells = common.findViewById(R.id.drv_equipment);
        ((EquipmentCommonUsedAdapter) cells.getAdapter()).onItemMoved(0, 1);
        page.run(300);
        order.performClick();
        page.until(() -> "编辑".contentEquals(order.getText()));
        assertEquals("[李四手机, 巡检助手]", commonOnServer(page).toString());
        order.performClick();
        page.run(500);
        // After edit mode is entered again, deleting 巡检助手 leaves only 李四手机 in commonDevices.
        WorkPage.item(common, "巡检助手").findViewById(R.id.rl_flag).performClick();
        page.until(() -> !AppHost.texts(common).contains("巡检助手"));
        assertEquals("[李四手机]", commonOnServer(page).toString());
    }

    @Test
    public void deletesTappedBeforeTheFirstReplyLeaveTheGridAsTheServerHasIt() {
        WorkPage page = WorkPage.open();
        // Three Wi-Fi devices of appType 2 are seeded both as devices and as common ids, each with
        // the id d-<name>.
        List<String> names = Arrays.asList("办公室网络", "访客网络", "会议室网络");
        for (String name : names) {
            Map<String, String> device = new java.util.LinkedHashMap<>();
            device.put("appId", "d-" + name);
            device.put("appName", name);
            device.put("appIcon", "");
            device.put("appType", "2");
            device.put("appUrlScheme", name);
            device.put("app_iconurl", "");
            device.put("app_link", "");
            StandIn.store().devices.computeIfAbsent(page.me.id, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(device);
            StandIn.store().commonDevices.computeIfAbsent(page.me.id, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add("d-" + name);
        }
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "设备").performClick();
        CommonlyUsedEquipmentActivity common = page.waitFor(CommonlyUsedEquipmentActivity.class);
        page.untilShown(common, "会议室网络");
        common.findViewById(R.id.tv_title_right).performClick();
        page.until(() -> WorkPage.item(common, "访客网络").findViewById(R.id.rl_flag).isShown());

        // Two deletes are tapped before the host answers, so both requests are pending together.
        WorkPage.item(common, "办公室网络").findViewById(R.id.rl_flag).performClick();
        WorkPage.item(common, "访客网络").findViewById(R.id.rl_flag).performClick();
        page.host.answered();
        assertFalse(commonOnServer(page).contains("办公室网络"));
        // Whatever the outcome of each request, every name must be shown exactly when
        // commonDevices still has it.
        page.until(() -> names.stream().allMatch(name -> commonOnServer(page).contains(name) == AppHost.texts(common).contains(name)));
    }

    @Test
    public void aDeviceTickedBeforeASearchIsUntickedWhenAnotherIsTickedInTheSearch() {
        WorkPage page = WorkPage.open();
        RecyclerView grid = page.fragment().getView().findViewById(R.id.recyclerView);
        WorkPage.row(grid, "设备").performClick();
        page.waitFor(CommonlyUsedEquipmentActivity.class).findViewById(R.id.rv_look_all_equipment).performClick();
        page.waitFor(AllEquipmentActivity.class).findViewById(R.id.tv_add_equipment).performClick();
        page.waitFor(AddEquipmentListActivity.class).findViewById(R.id.ll_foot).performClick();
        AddFootActivity library = page.waitFor(AddFootActivity.class);
        page.untilShown(library, "智能手环");

        // 智能手环 is ticked before the search hides it.
        WorkPage.item(library, "智能手环").performClick();
        EditText search = library.findViewById(R.id.et_search);
        search.setText("dj");
        page.until(() -> !AppHost.texts(library).contains("智能手环"));
        page.untilShown(library, "大疆无人机");
        // Ticking 大疆无人机 in the filtered list must clear the hidden tick, so once the search is
        // emptied only 大疆无人机 stays checked.
        WorkPage.item(library, "大疆无人机").performClick();
        search.setText("");
        page.untilShown(library, "智能手环");
        assertTrue(((CheckBox) WorkPage.item(library, "大疆无人机").findViewById(R.id.cb_checkbox)).isChecked());
        assertFalse(((CheckBox) WorkPage.item(library, "智能手环").findViewById(R.id.cb_checkbox)).isChecked());
    }
}
