/*
 * Lets the user pick one nearby Wi-Fi network and register it as a device through AddAppPresenter.
 * initView sets up a single-choice list. It then requests location permission, fills the list, or
 * shows a toast when Wi-Fi is off; after a grant, onRequestPermissionsResult fills the list
 * instead. sortScaResult turns the scan results returned by WifiSupport.noSameName into
 * EquipmentBean rows of type "2". The item click handler copies the chosen row into appType,
 * appScheme, appName and appIcon, and onClick passes these to the presenter. On addSuccess a
 * refresh event is posted and the screen closes.
 */
package dorletec.com.workmodule.equipment.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.EquipmentAdapter;
import dorletec.com.workmodule.equipment.bean.EquipmentBean;
import dorletec.com.workmodule.equipment.contact.AddEquipmentView;
import dorletec.com.workmodule.equipment.presenter.AddAppPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.CollectionUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.wifi.WifiSupport;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddWiFiActivity extends MyBaseRxActivity implements View.OnClickListener, AddEquipmentView.AddEquipmentContract {
    private RecyclerView rv_equipment;
    private List<EquipmentBean> list;
    EquipmentAdapter adapter;

    /**
     * These four fields hold the current selection. They start as null and are reset to empty
     * strings when the row is unchecked; onClick treats a null or empty appType or appName as no
     * selection.
     */
    private String appType; //应用类型
    private String appScheme; //应用ID
    private String appName; //应用名称
    private String appIcon;//应用图标地址

    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Set by checkPermission in initView and overwritten in onRequestPermissionsResult;
     * initRecycler will not scan unless it is true.
     */
    private boolean mHasPermission;

    /**
     * Both permissions must be granted for checkPermission to return true, and both are requested
     * together under PERMISSION_REQUEST_CODE.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,};

    @Override
    protected RxPresenter createPresenter() {
        return createAddAppPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_list;
    }

    @Override
    protected void initView() {
        setTitleText("添加wifi连接设备");

        rv_equipment = findViewById(R.id.rv_equipment);

        findViewById(R.id.tv_title_right).setOnClickListener(this);
        list = new ArrayList<>();
        adapter = new EquipmentAdapter(this, R.layout.item_equipment_choose, list);
        rv_equipment.setLayoutManager(new LinearLayoutManager(this));
        rv_equipment.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click lands on the whole row, so the row's checkbox is flipped by hand
                // before the model is updated.
                CheckBox checkBox = view.findViewById(R.id.checkBox);
                boolean check = !checkBox.isChecked();
                checkBox.setChecked(check);
                // Keeps the choice single: only the clicked row can stay checked. For example,
                // with 3 rows, clicking row 1 gives [false, true, false], and clicking row 1 again
                // gives all false.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position && checkBox.isChecked()) {
                        list.get(i).setChecked(true);
                    } else list.get(i).setChecked(false);
                }
                if (checkBox.isChecked()) {
                    appType = list.get(position).getType();
                    appScheme = list.get(position).getPackageName();
                    appName = list.get(position).getName();
                    // Wi-Fi rows have no icon, so appIcon is always sent empty.
                    appIcon = "";
                } else {
                    appType = "";
                    appScheme = "";
                    appName = "";
                    appIcon = "";
                }
                // Every row is redrawn so that a previously checked row shows as unchecked.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Three cases. Wi-Fi on without permission asks for it, and the list is filled later in
        // onRequestPermissionsResult. Wi-Fi on with permission fills the list now. Wi-Fi off only
        // shows a toast and makes no permission request.
        mHasPermission = checkPermission();
        if (!mHasPermission && WifiSupport.isOpenWifi(this)) {
            requestPermission();
        } else if (mHasPermission && WifiSupport.isOpenWifi(this)) {
            initRecycler();
        } else {
            UiUtil.showToast("WIFI处于关闭状态");
        }
    }

    private void initRecycler() {
        // Both conditions are checked again because this is also reached from the permission
        // callback.
        if (WifiSupport.isOpenWifi(this) && mHasPermission) {
            sortScaResult();
        } else {
            UiUtil.showToast("WIFI处于关闭状态或权限获取失败");
        }
    }

    //对周边WiFi进行排序
    private void sortScaResult() {
        //去重相同的WiFi名称
        List<ScanResult> lists = WifiSupport.noSameName(WifiSupport.getWifiScanResult(AddWiFiActivity.this));
        // Cleared before refilling so that repeated scans do not stack duplicate rows.
        list.clear();
        if (!CollectionUtils.isNullOrEmpty(lists)) {
            for (int i = 0; i < lists.size(); i++) {
                EquipmentBean bean = new EquipmentBean();
                bean.setName(lists.get(i).SSID);
                // The BSSID goes into the packageName slot, so it becomes appScheme when the row
                // is picked.
                bean.setPackageName(lists.get(i).BSSID);
                // Type "2" is the same code that AllEquipmentActivity.success puts into its Wi-Fi
                // section.
                bean.setType("2");
                // The raw scan level is converted by WifiSupport.getLevel and stored as text.
                bean.setLevel(WifiSupport.getLevel(lists.get(i).level) + "");
                list.add(bean);
            }
        }
        // Ordering comes from EquipmentBean's own compareTo.
        Collections.sort(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限全名
     * @param grantResults 请求的结果码
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean granted = true;
            // A single denied permission marks the whole request as failed.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                //权限获取成功
                mHasPermission = true;
                // mHasPermission was just set to true, so only the Wi-Fi state decides here.
                if (WifiSupport.isOpenWifi(this) && mHasPermission) {
                    initRecycler();
                } else {
                    UiUtil.showToast("WIFI处于关闭状态或未授权权限");
                }
            } else {
                //权限获取失败
                mHasPermission = false;
                UiUtil.showToast("获取权限失败");
            }
        }
    }


    /**
     * 检查权限是否获取
     *
     * @return 是否已获取全部权限
     */
    private boolean checkPermission() {
        boolean granted = true;

        for (String permission : NEEDED_PERMISSIONS) {
            // Returns false at the first permission that is missing; the rest are not checked.
            granted = ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

            if (!granted) {
                return granted;
            }

        }

        return granted;
    }


    /**
     * 请求权限
     */
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult with code 0.
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            // Only type and name are required; the last two arguments to add are always empty
            // strings.
            if (!TextUtils.isEmpty(appType) && !TextUtils.isEmpty(appName)) {
                ((AddAppPresenter) mPresenter).add(appType, appScheme, appName, appIcon, "", "");
            } else UiUtil.showToast("请选择一个设备");
        }
    }

    @Override
    public void addSuccess() {
        UiUtil.showToast("添加成功");
        // AllEquipmentActivity.onUiEvent listens for this event and reloads its device list.
        new UIEvent("event_refresh_my_equipment").post();
        finish();
    }

    @Override
    public void fail(String error) {
        UiUtil.showToast(error);
    }

    protected AddAppPresenter createAddAppPresenter() {
        return new AddAppPresenter();
    }
}
