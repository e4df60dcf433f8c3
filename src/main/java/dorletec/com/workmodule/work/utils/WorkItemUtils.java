/*
 * Maps a work item's type string to the drawable resource id of its default icon.
 */
package dorletec.com.workmodule.work.utils;

import dorletec.com.workmodule.R;

import com.zenvatra.corelib.db.ItemBean;

public class WorkItemUtils {

    public static int getItemDefaultIcon(ItemBean itemBean) {
        int resId = R.drawable.icon_work_recomend_default;
        // Unlisted types keep the recommend icon set above, and "scene" and "flow" share one icon.
        // Matching is exact and case-sensitive, so "App" falls to the default, and a null type
        // throws NullPointerException from the string switch.
        switch (itemBean.getType()) {
            //场景
            case "scene":
            case "flow":
                resId = R.drawable.icon_work_scene_default;
                break;
            // 推荐
            case "recommend":
                resId = R.drawable.icon_work_recomend_default;
                break;
            case "app":
                resId = R.drawable.icon_work_app_default;
                break;
            case "shebei":
                resId = R.drawable.icon_work_equipment_default;
                break;
            case "life":
                resId = R.drawable.icon_work_life_default;
                break;
            case "zhifu":
                resId = R.drawable.icon_work_pay_default;
                break;
            case "circle":
                resId = R.drawable.icon_work_circle_default;
                break;
            default:
                break;
        }
        return resId;
    }
}
