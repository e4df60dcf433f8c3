/*
 * Maps a work message type number to a title and a drawable, used by both message adapters so the
 * two lists label each kind the same way.
 */
package dorletec.com.workmodule.work.adapter;

import dorletec.com.workmodule.R;

/**
 * The name and picture of each kind of work message: 0 scene, 1 app, 2 meeting, 3 schedule, 4
 * device.
 */
final class WorkMessageTypes {

    private WorkMessageTypes() {
    }

    static String name(int msgType) {
        switch (msgType) {
            case 0:
                return "场景消息";
            case 1:
                return "应用消息";
            case 2:
                return "会议通知";
            case 3:
                return "日程提醒";
            case 4:
                return "设备消息";
            // Any type outside 0 to 4 gets the general title 工作消息.
            default:
                return "工作消息";
        }
    }

    /**
     * Only types 0, 1 and 4 have their own pictures; 2, 3 and unknown types share the recommend
     * picture, though name still gives 2 and 3 their own titles.
     */
    static int icon(int msgType) {
        switch (msgType) {
            case 0:
                return R.drawable.icon_work_scene_default;
            case 1:
                return R.drawable.icon_work_app_default;
            case 4:
                return R.drawable.icon_work_equipment_default;
            default:
                return R.drawable.icon_work_recomend_default;
        }
    }
}
