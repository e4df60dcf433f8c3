/*
 * Keeps the current user as JSON under the key "userInfo" in shared preferences. init sets up the
 * preferences helper only in the main process, and every instance method depends on it. Reads
 * rebuild the UserInfo each time, giving "" or null when nothing is stored.
 */
package dorletec.com.immodule;

import android.content.Context;

import dorletec.com.immodule.bean.UserInfo;
import dorletec.com.immodule.utils.SystemUtils;

import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

public class CmeIMClient {

    private static final String TAG = "CmeIMClient";

    private static SharedPreferencesUtil spUtils;
    private static Context mContext;


    /**
     * 只在主进程中初始化
     */
    public static void init(Context context) {
        String currentProcessName = SystemUtils.getCurProcessName(context);
        String packageName = context.getPackageName();
        // Outside the main process, the name is logged and spUtils stays null.
        if (currentProcessName == null || packageName == null || !packageName.equals(currentProcessName)) {
            LogUtils.w(TAG, "Init. Current process : " + currentProcessName);
            return;
        }
        LogUtils.i(TAG, "init : " + currentProcessName);
        mContext = context;
        spUtils = SharedPreferencesUtil.getInstance();
    }

    private static class SingletonHolder {
        static CmeIMClient instance = new CmeIMClient();
    }

    public static CmeIMClient getInstance() {
        return SingletonHolder.instance;
    }

    public void setCurrentUserInfo(UserInfo user) {
        // A null user is ignored rather than clearing the stored one; clearCurrentUserInfo is the
        // way to remove it.
        if (user != null) {
            spUtils.saveJson("userInfo", user);
        }
    }

    public void clearCurrentUserInfo() {
        spUtils.clearJson("userInfo");
    }


    public String getCurrentUserId() {
        UserInfo user = spUtils.getFromJson("userInfo" , UserInfo.class);
        if(user!=null){
            return user.getUserId();
        }
        // An empty string stands for no stored user, so callers get a value rather than null.
        return "";

    }

    public UserInfo getCurrentUserInfo() {
        UserInfo user = spUtils.getFromJson("userInfo" , UserInfo.class);
        if(user==null) {
            return null;
        }
        return user;
    }
}
