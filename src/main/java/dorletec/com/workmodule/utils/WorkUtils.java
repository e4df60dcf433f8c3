package dorletec.com.workmodule.utils;

import com.zenvatra.corelib.utils.SharedPreferencesUtil;

/**
 * The user for whom the preset devices were last handed out.
 */
public class WorkUtils {
    private static final String KEY = "work_has_add_equipment";

    public static String getHasAddEquipment() {
        return SharedPreferencesUtil.getInstance().get(KEY, "");
    }

    public static void setHasAddEquipment(String userId) {
        SharedPreferencesUtil.getInstance().put(KEY, userId);
    }
}
