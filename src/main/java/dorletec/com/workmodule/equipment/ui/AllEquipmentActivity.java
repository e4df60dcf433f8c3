/*
 * Shows the user's registered devices in three 4-column grids: apps (type "4"), Bluetooth ("1")
 * and Wi-Fi ("2"). Each section is hidden when it has no rows. initData and the
 * "event_refresh_my_equipment" UI event both fetch the full list, and success sorts it into the
 * three sections. The title button switches edit mode on all three adapters. A delete tap queues
 * the device and its section, then calls the presenter; delSuccess and fail use that queue from
 * the front. Taps open the linked app, an in-app screen, or the system Bluetooth or Wi-Fi list;
 * long presses open EditAllEquipmentActivity with the row's fields.
 */
package dorletec.com.workmodule.equipment.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.AllEquipmentAdapter;
import dorletec.com.workmodule.equipment.bean.Devices;
import dorletec.com.workmodule.equipment.contact.AllEquipmentView;
import dorletec.com.workmodule.equipment.presenter.AllEquipmentPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.CommonUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.DividerGridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyGridLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllEquipmentActivity extends MyBaseRxActivity implements View.OnClickListener, AllEquipmentView.AllEquipmentContract {
    private TextView tv_title_right;
    private LinearLayout ll_app;
    private LinearLayout ll_bluetooth;
    private LinearLayout ll_wifi;
    private RecyclerView rv_app;
    private RecyclerView rv_bluetooth;
    private RecyclerView rv_wifi;
    private List<Devices> apps;
    private List<Devices> bluetooths;
    private List<Devices> wifis;
    /**
     * del_Type (1 app, 2 Bluetooth, 3 Wi-Fi) and del_position record the list and row of the
     * latest delete tap. Because delSuccess receives no arguments, each sent delete is also queued
     * with its device and type, and replies are matched to the queue in order.
     */
    private int del_Type;
    private int del_position;
    /**
     * pendingDeletes and pendingTypes are parallel lists: entry i of pendingTypes is the section
     * of entry i of pendingDeletes. Every add and remove must touch both lists together.
     */
    private final List<Devices> pendingDeletes = new ArrayList<>();
    private final List<Integer> pendingTypes = new ArrayList<>();
    /**
     * One adapter per section. onClick toggles their edit flag, and success and delSuccess refresh
     * them.
     */
    AllEquipmentAdapter appAdapter;
    AllEquipmentAdapter bluetoothAdapter;
    AllEquipmentAdapter wifiAdapter;

    @Override
    protected RxPresenter createPresenter() {
        return createAllEquipmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_equipment;
    }

    @Override
    protected void initView() {
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);

        ll_app = findViewById(R.id.ll_app);
        ll_bluetooth = findViewById(R.id.ll_bluetooth);
        ll_wifi = findViewById(R.id.ll_wifi);

        rv_app = findViewById(R.id.rv_app);
        rv_bluetooth = findViewById(R.id.rv_bluetooth);
        rv_wifi = findViewById(R.id.rv_wifi);
        findViewById(R.id.tv_add_equipment).setOnClickListener(this);

        apps = new ArrayList<>();
        appAdapter = new AllEquipmentAdapter(this, R.layout.item_equipment, apps);
        // Only the app grid uses FullyGridLayoutManager; the Bluetooth and Wi-Fi grids use
        // GridLayoutManager with nested scrolling turned off.
        rv_app.setLayoutManager(new FullyGridLayoutManager(this, 4));
        rv_app.addItemDecoration(new DividerGridItemDecoration());
        rv_app.setAdapter(appAdapter);
        appAdapter.setOnItemContentClick(new AllEquipmentAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                del_Type = 1;
                del_position = position;
                // The device itself is queued before del is called, so delSuccess can later find
                // it by id even if row positions have shifted in the meantime.
                pendingDeletes.add(apps.get(position));
                pendingTypes.add(1);
                ((AllEquipmentPresenter) mPresenter).del(apps.get(position).getAppId());
            }
        });
        appAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An empty scheme makes the tap do nothing. A scheme containing "dji.go." goes to
                // an in-app screen through the router; any other scheme is opened together with
                // the row's app link.
                String app_url = apps.get(position).getAppUrlScheme();
                if (!TextUtils.isEmpty(app_url)){
                    if (app_url.contains("dji.go.")){
                        ARouterUtils.getWorkARouter().goDJFlyActivity();
                    }else {
                        String app_appurl = apps.get(position).getApp_link();
                        CommonUtils.openOtherAppByPackageName(AllEquipmentActivity.this, app_url, app_appurl);
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                String name = apps.get(position).getAppName();
                String icon = apps.get(position).getAppIcon();
                String id = apps.get(position).getAppId();
                String type = apps.get(position).getAppType();
                String app_iconurl = apps.get(position).getApp_iconurl();
                // Of the extras, only app_icon_url is turned into "" when it is null or empty; the
                // others are passed exactly as the row holds them.
                Intent intent = new Intent(AllEquipmentActivity.this, EditAllEquipmentActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("icon", icon);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("app_icon_url", TextUtils.isEmpty(app_iconurl)?"":app_iconurl);

                startActivity(intent);
                return true;
            }
        });

        bluetooths = new ArrayList<>();
        bluetoothAdapter = new AllEquipmentAdapter(this, R.layout.item_equipment, bluetooths);
        rv_bluetooth.setNestedScrollingEnabled(false);
        rv_bluetooth.setLayoutManager(new GridLayoutManager(this, 4));
        rv_bluetooth.addItemDecoration(new DividerGridItemDecoration());
        rv_bluetooth.setAdapter(bluetoothAdapter);
        bluetoothAdapter.setOnItemContentClick(new AllEquipmentAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                del_Type = 2;
                del_position = position;
                pendingDeletes.add(bluetooths.get(position));
                pendingTypes.add(2);
                ((AllEquipmentPresenter) mPresenter).del(bluetooths.get(position).getAppId());
            }
        });

        bluetoothAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is not used: any Bluetooth row opens the same system Bluetooth
                // list.
                CommonUtils.openAppBluetoothList(AllEquipmentActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                String name = bluetooths.get(position).getAppName();
                String icon = bluetooths.get(position).getAppIcon();
                String id = bluetooths.get(position).getAppId();
                String type = bluetooths.get(position).getAppType();
                String app_iconurl = bluetooths.get(position).getApp_iconurl();
                Intent intent = new Intent(AllEquipmentActivity.this, EditAllEquipmentActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("icon", icon);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("app_icon_url", TextUtils.isEmpty(app_iconurl)?"":app_iconurl);
                startActivity(intent);
                return true;
            }
        });

        wifis = new ArrayList<>();
        wifiAdapter = new AllEquipmentAdapter(this, R.layout.item_equipment, wifis);
        rv_wifi.setNestedScrollingEnabled(false);
        rv_wifi.setLayoutManager(new GridLayoutManager(this, 4));
        rv_wifi.addItemDecoration(new DividerGridItemDecoration());
        rv_wifi.setAdapter(wifiAdapter);
        wifiAdapter.setOnItemContentClick(new AllEquipmentAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                del_Type = 3;
                del_position = position;
                pendingDeletes.add(wifis.get(position));
                pendingTypes.add(3);
                ((AllEquipmentPresenter) mPresenter).del(wifis.get(position).getAppId());
            }
        });

        wifiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // As with Bluetooth, any Wi-Fi row opens the same system Wi-Fi list.
                CommonUtils.openAppWiFiList(AllEquipmentActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                String name = wifis.get(position).getAppName();
                String icon = wifis.get(position).getAppIcon();
                String id = wifis.get(position).getAppId();
                String type = wifis.get(position).getAppType();
                String app_iconurl = wifis.get(position).getApp_iconurl();
                Intent intent = new Intent(AllEquipmentActivity.this, EditAllEquipmentActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("icon", icon);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("app_icon_url", TextUtils.isEmpty(app_iconurl)?"":app_iconurl);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ((AllEquipmentPresenter) mPresenter).getAllEquipment("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_equipment) {
            startActivity(new Intent(this, AddEquipmentListActivity.class));
        } else if (v.getId() == R.id.tv_title_right) {
            // The mode is read from the button's own text. "编辑" switches to editing, "完成" switches
            // back, and any other text does nothing. Each branch updates all three adapters and
            // redraws them.
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                tv_title_right.setText("完成");
                appAdapter.setEdit(true);
                appAdapter.notifyDataSetChanged();
                bluetoothAdapter.setEdit(true);
                bluetoothAdapter.notifyDataSetChanged();
                wifiAdapter.setEdit(true);
                wifiAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                tv_title_right.setText("编辑");
                appAdapter.setEdit(false);
                appAdapter.notifyDataSetChanged();
                bluetoothAdapter.setEdit(false);
                bluetoothAdapter.notifyDataSetChanged();
                wifiAdapter.setEdit(false);
                wifiAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void success(List<Devices> mlist) {
        // A null or empty result hides all three sections without clearing their lists.
        if (mlist != null && mlist.size() > 0) {
            List<Devices> listApp = new ArrayList<>();
            List<Devices> listBluetooth = new ArrayList<>();
            List<Devices> listWiFi = new ArrayList<>();
            for (Devices devices : mlist) {
                // Devices whose type is not "4", "1" or "2" are dropped.
                switch (devices.getAppType()) {
                    case "4":
                        listApp.add(devices);
                        break;
                    case "1":
                        listBluetooth.add(devices);
                        break;
                    case "2":
                        listWiFi.add(devices);
                        break;
                }
            }

            // Only a non-empty bucket replaces its list. An empty bucket just hides its section,
            // and the previous rows stay in the backing list.
            if (listApp != null && listApp.size() > 0) {
                ll_app.setVisibility(View.VISIBLE);
                apps.clear();
                apps.addAll(listApp);
                appAdapter.notifyDataSetChanged();
            } else {
                ll_app.setVisibility(View.GONE);
            }
            if (listBluetooth != null && listBluetooth.size() > 0) {
                ll_bluetooth.setVisibility(View.VISIBLE);
                bluetooths.clear();
                bluetooths.addAll(listBluetooth);
                bluetoothAdapter.notifyDataSetChanged();
            } else {
                ll_bluetooth.setVisibility(View.GONE);
            }
            if (listWiFi != null && listWiFi.size() > 0) {
                ll_wifi.setVisibility(View.VISIBLE);
                wifis.clear();
                wifis.addAll(listWiFi);
                wifiAdapter.notifyDataSetChanged();
            } else {
                ll_wifi.setVisibility(View.GONE);
            }

        } else {
            ll_app.setVisibility(View.GONE);
            ll_bluetooth.setVisibility(View.GONE);
            ll_wifi.setVisibility(View.GONE);
        }
    }

    @Override
    public void delSuccess() {
        // A success reply that arrives with nothing queued is ignored.
        if (pendingDeletes.isEmpty()) return;
        // The oldest queued delete is taken, because replies are matched in the order the deletes
        // were sent. For example, with the queue [A in apps, B in wifis], the first reply removes
        // A from apps and the second removes B from wifis.
        String delId = pendingDeletes.remove(0).getAppId();
        // del_Type is overwritten from the queue, so the latest tap's value does not choose the
        // section.
        del_Type = pendingTypes.remove(0);
        switch (del_Type) {
            case 1:
                removeById(apps, delId);
                // A section is hidden once its last device is removed.
                if (apps.size() == 0) ll_app.setVisibility(View.GONE);
                appAdapter.notifyDataSetChanged();
                break;
            case 2:
                removeById(bluetooths, delId);
                if (bluetooths.size() == 0) ll_bluetooth.setVisibility(View.GONE);
                bluetoothAdapter.notifyDataSetChanged();
                break;
            case 3:
                removeById(wifis, delId);
                if (wifis.size() == 0) ll_wifi.setVisibility(View.GONE);
                wifiAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void fail(String error) {
        // A failure drops the oldest queued delete so that later replies still line up; both lists
        // are popped together to stay parallel.
        if (!pendingDeletes.isEmpty()) {
            pendingDeletes.remove(0);
            pendingTypes.remove(0);
        }
        UiUtil.showToast(error);
    }

    /**
     * Matches by id rather than position and removes only the first match; it does nothing if the
     * id is absent.
     */
    private static void removeById(List<Devices> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getAppId(), id)) {
                list.remove(i);
                return;
            }
        }
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            // This event is posted by AddWiFiActivity.addSuccess after a device is added.
            case "event_refresh_my_equipment":
                ((AllEquipmentPresenter) mPresenter).getAllEquipment("");
                break;
        }
    }

    protected AllEquipmentPresenter createAllEquipmentPresenter() {
        return new AllEquipmentPresenter();
    }
}
