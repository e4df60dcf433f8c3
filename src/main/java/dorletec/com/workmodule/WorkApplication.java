/*
 * Sets up the core library at app start: its network and file base addresses, then a fixed current
 * user id, session and user name.
 */
package dorletec.com.workmodule;

import android.support.multidex.MultiDexApplication;

import com.zenvatra.corelib.CoreLib;

public class WorkApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CoreLib.init(this);
        CoreLib.initNet("http://api.example", "http://office.example");
        CoreLib.setBaseFileUrl("http://api.example");
        CoreLib.setCurrentUserId("USER_ID_PLACEHOLDER");
        CoreLib.setSession("SESSION_PLACEHOLDER");
        CoreLib.setCurrentUserName("测试用户");
    }
}
