/*
 * Lists nearby classic Bluetooth devices found by a scan and lets the user pick one to register
 * through AddAppPresenter. initData starts the scan. Each onDeviceFounded callback rebuilds the
 * bean list from every result gathered so far. The item click handler keeps at most one bean
 * checked and copies its address and name into the selection fields. The title-bar action sends
 * those fields to the presenter, addSuccess posts a refresh event and closes the screen, and
 * onPause stops the scan.
 */
package dorletec.com.workmodule.equipment.ui;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.ClientManager;
import dorletec.com.workmodule.equipment.adapter.EquipmentAdapter;
import dorletec.com.workmodule.equipment.bean.EquipmentBean;
import dorletec.com.workmodule.equipment.contact.AddEquipmentView;
import dorletec.com.workmodule.equipment.presenter.AddAppPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddBluetoothActivity extends MyBaseRxActivity implements View.OnClickListener, AddEquipmentView.AddEquipmentContract {

    /**
     * Beans shown by the adapter; they are rebuilt from mDevices on every scan hit, so they hold
     * only phone and wearable devices.
     */
    private List<EquipmentBean> list;
    /**
     * Every distinct scan result seen since initView; it is never cleared, so each rebuild still
     * includes devices from earlier hits.
     */
    private List<SearchResult> mDevices;
    private RecyclerView rv_equipment;
    /**
     * Selection state read by onClick: appType is "1" while a device is checked and empty
     * otherwise, appScheme holds the checked device's address, appName its name, and appIcon stays
     * empty.
     */
    private String appIcon;
    private String appScheme;
    private String appType;
    private String appName;
    EquipmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_list;
    }

    @Override
    protected void initView() {
        setTitleText("添加蓝牙连接设备");
        rv_equipment = findViewById(R.id.rv_equipment);
        findViewById(R.id.tv_title_right).setOnClickListener(this);


        list = new ArrayList<>();
        mDevices = new ArrayList<>();
        adapter = new EquipmentAdapter(this, R.layout.item_equipment_choose, list);
        rv_equipment.setLayoutManager(new LinearLayoutManager(this));
        rv_equipment.setAdapter(adapter);
        // Single-choice toggle. Example: with three rows and none checked, tapping row 1 checks
        // bean 1, unchecks beans 0 and 2, and stores bean 1's address and name. Tapping row 1
        // again unchecks it and empties all four selection fields, so onClick then refuses to
        // submit.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                CheckBox checkBox = view.findViewById(R.id.checkBox);
                // The row's checkbox is flipped first, and its new state decides the model update
                // below.
                checkBox.setChecked(!checkBox.isChecked());
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        if (checkBox.isChecked()) {
                            list.get(position).setChecked(true);
                        } else {
                            list.get(position).setChecked(false);
                        }
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                if (checkBox.isChecked()) {
                    appType = "1";
                    appScheme = list.get(position).getPackageName();
                    appName = list.get(position).getName();
                    appIcon = "";
                } else {
                    appType = "";
                    appScheme = "";
                    appName = "";
                    appIcon = "";
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        searchDevice();
    }

    /**
     * Classic-only scan of 5000 ms per round, two rounds, with results delivered to
     * mSearchResponse.
     */
    private void searchDevice(){
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothClassicDevice(5000, 2) // 扫经典蓝牙5s
                .build();

        ClientManager.getClient().search(request, mSearchResponse);
    }

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            LogUtils.i("AddBluetoothActivity.onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // Duplicate suppression relies on SearchResult equality, because contains uses equals.
            if (!mDevices.contains(device)) {
                mDevices.add(device);
            }
            if(mDevices.size()>0){
                // New beans replace the old ones on every hit; the bean whose address matches the
                // stored appScheme is checked again. appType, appScheme and appName keep their last values.
                list.clear();
            for(SearchResult s:mDevices){
                EquipmentBean hashPaired = new EquipmentBean();
                hashPaired.setName((TextUtils.isEmpty(s.getName())?"未知":s.getName()));
                BluetoothDevice bluetoothDevice = s.device;
                hashPaired.setPackageName(bluetoothDevice.getAddress());
                // Re-marks the previously chosen device, so a rebuild keeps the current selection
                // checked.
                hashPaired.setChecked(bluetoothDevice.getAddress().equals(appScheme));
//                判断该设备是什么蓝牙类型
                if (device != null) {
                    BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
                    int deviceType = bluetoothClass.getMajorDeviceClass();
                    Log.i("scanner", "deviceType:  "+deviceType);
                    // Only the phone and wearable major classes add the bean to list. For any
                    // other class, and whenever the callback's device is null, the bean is typed
                    // "8" and dropped.
                    switch (deviceType){
                        case BluetoothClass.Device.Major.PHONE://手机
                            hashPaired.setType("5");
                            list.add(hashPaired);
                            break;
                        case BluetoothClass.Device.Major.WEARABLE://可穿戴设备
                            hashPaired.setType("7");
                            list.add(hashPaired);
                            break;
                        default:
                            hashPaired.setType("8");
                            break;
                    }
                }else {
                    hashPaired.setType("8");
                }
            }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSearchStopped() {
            LogUtils.i("AddBluetoothActivity.onSearchStopped");

        }

        @Override
        public void onSearchCanceled() {
            LogUtils.i("AddBluetoothActivity.onSearchCanceled");
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan started in initData, so results stop updating the list while the activity
        // is paused.
        ClientManager.getClient().stopSearch();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {

            // Both fields are null before any selection and empty after an uncheck. A nameless
            // device still passes because its name was set to "未知". appType is always "1" here,
            // whatever type "5" or "7" the bean carries.
            if (TextUtils.isEmpty(appType)||TextUtils.isEmpty(appName)) {
                UiUtil.showToast("请选择一个设备");
            } else {
                ((AddAppPresenter) mPresenter).add(appType,appScheme,appName,appIcon,"","");
            }
        }

    }

    /**
     * Contract callback for a successful add: it posts the refresh event, then closes the screen.
     */
    @Override
    public void addSuccess() {
        UiUtil.showToast("添加成功");
        new UIEvent("event_refresh_my_equipment").post();

        finish();
    }

    @Override
    public void fail(String s) {
        UiUtil.showToast(s);
    }



    @Override
    protected AddAppPresenter createPresenter() {
        return new AddAppPresenter();
    }

}
