/*
 * Shows EquipmentBean rows in a single-choice list and records the id and name of the row the user
 * checks. Each tap toggles the row's checkbox, sets the checked flag on the tapped bean, clears
 * the others, and refreshes the adapter.
 */
package dorletec.com.workmodule.equipment.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.adapter.EquipmentAdapter;
import dorletec.com.workmodule.equipment.bean.EquipmentBean;

import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddUSBActivity extends CommonBaseActivity {
    /**
     * The adapter is built on this list, so the rows shown are exactly what this list holds.
     */
    private List<EquipmentBean> list;
    private RecyclerView rv_equipment;
    EquipmentAdapter adapter;
    /**
     * Empty after an uncheck and null before any tap, so either value means nothing is chosen.
     */
    private String id_2;//选中设备的id
    private String name;//选中设备的name
    private String type;
    private String icon;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment_list;
    }

    @Override
    protected void initViews() {
        setTopTitle("添加USB连接设备");
        rv_equipment = (RecyclerView) findViewById(R.id.rv_equipment);
        list = new ArrayList<>();
        adapter = new EquipmentAdapter(AddUSBActivity.this, R.layout.item_equipment_choose, list);
        rv_equipment.setLayoutManager(new LinearLayoutManager(AddUSBActivity.this));
        rv_equipment.setAdapter(adapter);

        // This adapter is never replaced, so the listener's position always indexes list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //每次都是单选，所以先把全部变成非选中
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                // Toggling first means a second tap on the checked row clears the selection.
                checkBox.setChecked(!checkBox.isChecked());//改变选中状态
                for (int i = 0; i < list.size(); i++) {
                    if (i == position && checkBox.isChecked()) {
                        list.get(i).setChecked(true);//选中
                        // id_2 and name are set inside the loop only for the tapped row when it
                        // ends up checked. The check below sets id_2 again to the same value, or
                        // clears both fields.
                        id_2 = list.get(position).getId();
                        name = list.get(position).getName();
                    } else {
                        list.get(i).setChecked(false);//没选中
                    }
                }

                if (checkBox.isChecked()) {
                    id_2 = list.get(position).getId();
                } else {
                    id_2 = "";
                    name = "";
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

    }


}
