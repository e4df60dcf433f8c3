/*
 * Menu of five ways to add equipment; tapping a row opens the matching screen, except USB, which
 * only shows a toast.
 */
package dorletec.com.workmodule.equipment.ui;

import android.content.Intent;
import android.view.View;

import dorletec.com.workmodule.R;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

public class AddEquipmentListActivity extends CommonBaseActivity implements View.OnClickListener{


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equipment_list;
    }

    @Override
    protected void initView() {
        // All five rows share this activity as their click listener, and onClick tells them apart
        // by view id.
        findViewById(R.id.ll_installed).setOnClickListener(this);
        findViewById(R.id.ll_bluetooth).setOnClickListener(this);
        findViewById(R.id.ll_wifi).setOnClickListener(this);
        findViewById(R.id.ll_usb).setOnClickListener(this);
        findViewById(R.id.ll_foot).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ll_installed opens EditEquipmentActivity, while Bluetooth, WiFi and foot each open their
        // own add screen; any other id is ignored.
        if (v.getId() == R.id.ll_installed) {

            startActivity(new Intent(this,EditEquipmentActivity.class));
        } else if (v.getId() == R.id.ll_bluetooth) {

            startActivity(new Intent(this,AddBluetoothActivity.class));
        } else if (v.getId() == R.id.ll_wifi) {

            startActivity(new Intent(this,AddWiFiActivity.class));
        } else if (v.getId() == R.id.ll_usb) {
            UiUtil.showToast("功能暂未开放");
        } else if (v.getId() == R.id.ll_foot) {
            startActivity(new Intent(this,AddFootActivity.class));
        }
    }


}
