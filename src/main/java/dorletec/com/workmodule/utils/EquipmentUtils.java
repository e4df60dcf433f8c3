/*
 * Three parallel arrays describe the preset devices. Index i of appName, appId and appIcon all
 * belong to the same device, so the arrays must keep the same length and order.
 */
package dorletec.com.workmodule.utils;

import dorletec.com.workmodule.R;

/**
 * The devices a user's device list starts with, before the user has saved one.
 */
public class EquipmentUtils {
    public static final String[] appName = {"手机", "手表", "手环", "耳机", "音箱", "电视", "空调", "门锁", "摄像头", "无人机"};
    public static final String[] appId = {"device_phone", "device_watch", "device_band", "device_earphone", "device_speaker",
            "device_tv", "device_air_conditioner", "device_lock", "device_camera", "device_drone"};
    /**
     * Every preset shares the same default drawable; to give a device its own icon, change its
     * entry at the matching index.
     */
    public static final int[] appIcon = {R.drawable.icon_work_equipment_default, R.drawable.icon_work_equipment_default,
            R.drawable.icon_work_equipment_default, R.drawable.icon_work_equipment_default, R.drawable.icon_work_equipment_default,
            R.drawable.icon_work_equipment_default, R.drawable.icon_work_equipment_default, R.drawable.icon_work_equipment_default,
            R.drawable.icon_work_equipment_default, R.drawable.icon_work_equipment_default};
}
