/*
 * Shows the user's commonly used devices in a four-column drag grid and lets them open, delete or
 * reorder them. initData asks the presenter for the list, and the presenter answers through
 * success, delSuccess or delFail, and sortSuccess or sortFail, which this activity implements as
 * its view contract. Tapping the title button enters edit mode; tapping it again sends the current
 * order as comma-joined app ids. Delete replies are matched to requests through a first-in,
 * first-out queue of ids, and a refresh UI event reloads the list.
 */
package dorletec.com.workmodule.equipment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.EquipmentCommonUsedAdapter;
import dorletec.com.workmodule.equipment.bean.Devices;
import dorletec.com.workmodule.equipment.contact.CommonlyEquipmentView;
import dorletec.com.workmodule.equipment.presenter.CommonlyUsedEquipmentPresenter;
import dorletec.com.workmodule.equipment.ui.AddCommonlyListActivity;
import dorletec.com.workmodule.equipment.ui.AllEquipmentActivity;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.CommonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.GridItemDecoration;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.DragRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用设备
 */
public class CommonlyUsedEquipmentActivity extends MyBaseRxActivity implements View.OnClickListener, CommonlyEquipmentView.CommonlyEquipmentContract {
    /**
     * Dragging on this grid is switched on only while in edit mode.
     */
    DragRecyclerView dragRecyclerView;
    /**
     * Refilled in place by success rather than reassigned; sort reads its current order to build
     * the id string.
     */
    private List<Devices> commonUserItemList;
    private EquipmentCommonUsedAdapter equipmentCommonUsedAdapter;
    /**
     * The right title text doubles as the edit state: 编辑 means not editing, 完成 means editing.
     */
    private TextView tv_title_right, tv_notice;
    /**
     * Ids of the rows whose delete was tapped, in the order sent; delSuccess and delFail take the
     * oldest.
     */
    private final List<String> pendingDelIds = new ArrayList<>();//要删除的item


    /**
     * 跳转到常用设备页面
     *
     * @param act
     */
    public static void startActivity(Activity act) {
        act.startActivity(new Intent(act, CommonlyUsedEquipmentActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonly_used_equipment;
    }

    @Override
    protected void initView() {
        dragRecyclerView = findViewById(R.id.drv_equipment);
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_notice = findViewById(R.id.tv_notice);
        findViewById(R.id.rv_look_all_equipment).setOnClickListener(this);
        findViewById(R.id.tv_add_equipment).setOnClickListener(this);
        tv_title_right.setOnClickListener(this);

        initCommonUseView();
    }

    @Override
    protected void initData() {
        super.initData();
        ((CommonlyUsedEquipmentPresenter) mPresenter).getCommonlyEquipment("");
    }

    private void initCommonUseView() {
        // Starts empty, so the grid shows nothing until success fills it.
        commonUserItemList = new ArrayList<>();

        equipmentCommonUsedAdapter = new EquipmentCommonUsedAdapter(this, commonUserItemList);

        equipmentCommonUsedAdapter.setOnItemContentClick(new EquipmentCommonUsedAdapter.OnItemContentClick() {
            @Override
            public void onDeleteClick(int position) {
                // The id is queued before the request goes out, so the reply can find the row by
                // id even if positions have shifted meanwhile.
                String appId = commonUserItemList.get(position).getAppId();
                pendingDelIds.add(appId);
                //调用删除接口
                ((CommonlyUsedEquipmentPresenter) mPresenter).CommonlyEquipmentDel(appId);
            }

            @Override
            public void onDragClick(int picPosition) {
                // Dragging starts only when the adapter's onItemDrag approves this position.
                if (((EquipmentCommonUsedAdapter) dragRecyclerView.getAdapter()).onItemDrag(picPosition)) {
                    dragRecyclerView.startDrag(picPosition);
                }
            }

            @Override
            public void onContentClick(int position) {
                // Outside edit mode a tap opens the device; in edit mode the tap does nothing
                // here.
                if (!equipmentCommonUsedAdapter.isEdit()) {
                    // 1 opens the Bluetooth list, 2 the Wi-Fi list, 4 another app; any other code,
                    // or type 4 with an empty scheme, does nothing.
                    switch (commonUserItemList.get(position).getAppType()) {
                        //类型（1：蓝牙，2:wifi，4：其他第三方）
                        case "1":
                            CommonUtils.openAppBluetoothList(CommonlyUsedEquipmentActivity.this);
                            break;
                        case "2":
                            CommonUtils.openAppWiFiList(CommonlyUsedEquipmentActivity.this);
                            break;
                        case "4"://其他第三方
                            String app_url_scheme = commonUserItemList.get(position).getAppUrlScheme();
                            if (!TextUtils.isEmpty(app_url_scheme)) {
                                // Schemes containing dji.go. go through the work router instead of
                                // being launched by package name.
                                if (app_url_scheme.contains("dji.go.")) {//无人机
                                    ARouterUtils.getWorkARouter().goDJFlyActivity();
                                } else {
                                    // getApp_link is passed as the package name alongside the
                                    // scheme.
                                    String androidPackageName = commonUserItemList.get(position).getApp_link();
                                    CommonUtils.openOtherAppByPackageName(CommonlyUsedEquipmentActivity.this, app_url_scheme, androidPackageName);
                                }
                            }
                            break;
                    }
                }
            }
        });
        // Four columns, with split lines of width 1 in the global split line colour.
        dragRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        dragRecyclerView.addItemDecoration(new GridItemDecoration(1, getResources().getColor(R.color.global_split_line_color)));
        dragRecyclerView.setDragAdapter(equipmentCommonUsedAdapter);
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.rv_look_all_equipment) {
            //全部设备
            startActivity(new Intent(this, AllEquipmentActivity.class));
        } else if (view.getId() == R.id.tv_add_equipment) {
            //添加常用设备
            startActivity(new Intent(this, AddCommonlyListActivity.class));
        } else if (view.getId() == R.id.tv_title_right) {
            //编辑，完成
            if (TextUtils.equals(tv_title_right.getText().toString(), "编辑")) {
                // Enters edit mode: shows the notice, flags the adapter, enables dragging, then
                // redraws every cell so each picks up the edit look.
                tv_title_right.setText("完成");
                tv_notice.setVisibility(View.VISIBLE);
                equipmentCommonUsedAdapter.setEdit(true);
                dragRecyclerView.setCanDrag(true);
                equipmentCommonUsedAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(tv_title_right.getText().toString(), "完成")) {
                // Leaving edit mode waits for sortSuccess; if sorting fails the screen stays in
                // edit mode with 完成 still shown.
                sort();
            }
        }
    }

    /**
     * 排序
     */
    private void sort() {
        // Joins ids in list order with no trailing comma, e.g. ids a, b, c give "a,b,c"; an empty
        // list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < commonUserItemList.size(); i++) {
            if (i == commonUserItemList.size() - 1) {
                stringBuffer.append(commonUserItemList.get(i).getAppId());
            } else {
                stringBuffer.append(commonUserItemList.get(i).getAppId()).append(",");
            }
        }

        LogUtils.i("dev_log", stringBuffer.toString());
        ((CommonlyUsedEquipmentPresenter) mPresenter).sort(stringBuffer.toString());
    }

    @Override
    protected RxPresenter createPresenter() {
        // createEquipmentPresenter is protected and can be overridden to supply another presenter.
        return createEquipmentPresenter();
    }

    protected CommonlyUsedEquipmentPresenter createEquipmentPresenter() {
        return new CommonlyUsedEquipmentPresenter();
    }

    @Override
    public void success(List<Devices> datas) {

        // Null or empty data clears the grid; otherwise the whole list is replaced. Both branches
        // redraw every cell.
        if (datas != null && datas.size() > 0) {
            commonUserItemList.clear();
            commonUserItemList.addAll(datas);
            equipmentCommonUsedAdapter.notifyDataSetChanged();
        } else {
            commonUserItemList.clear();
            equipmentCommonUsedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delSuccess() {

        // Removes the row whose delete was tapped first and animates only that row.
        String appId = pendingDelIds.isEmpty() ? null : pendingDelIds.remove(0);
        // Only the first row with the dequeued id is removed; if no row matches, the list stays as
        // it is.
        for (int i = 0; i < commonUserItemList.size(); i++) {
            if (TextUtils.equals(commonUserItemList.get(i).getAppId(), appId)) {
                commonUserItemList.remove(i);
                // notifyItemRemoved updates just that cell instead of redrawing the whole grid.
                equipmentCommonUsedAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void delFail(String msg) {
        // Drops the oldest pending id so later replies still line up with their own requests.
        if (!pendingDelIds.isEmpty()) {
            pendingDelIds.remove(0);
        }
        UiUtil.showToast(msg);
    }

    @Override
    public void sortSuccess() {
        // Restores the 编辑 label that onClick checks, leaving edit mode only after the presenter
        // reports the new order was saved.
        tv_title_right.setText("编辑");
        tv_notice.setVisibility(View.GONE);
        equipmentCommonUsedAdapter.setEdit(false);
        dragRecyclerView.setCanDrag(false);
        equipmentCommonUsedAdapter.notifyDataSetChanged();
    }

    @Override
    public void sortFail(String msg) {
        UiUtil.showToast(msg);
    }


    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        // super handles every event first; only the commonly-equipment refresh event also reloads
        // the list here.
        switch (event.getEvent()) {
            //获取常用设备列表
            case "event_refresh_commonly_equipment":
                ((CommonlyUsedEquipmentPresenter) mPresenter).getCommonlyEquipment("");
                break;
        }
    }


}
