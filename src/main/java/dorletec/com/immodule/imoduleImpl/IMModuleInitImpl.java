/*
 * Sets up the IM module at application start by registering a foreground/background listener. When
 * the app comes to the foreground with a current user, the IM connection is dropped and reopened;
 * when it goes to the background, the connection is closed. init always returns false, and the
 * mainProcess flag is not read.
 */
package dorletec.com.immodule.imoduleImpl;

import android.app.Application;
import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.imodule.IModuleInit;
import com.zenvatra.corelib.utils.ForegroundCallbacks;
import com.zenvatra.corelib.utils.LogUtils;

/**
 * im模块初始化！
 */

public class IMModuleInitImpl implements IModuleInit {
    @Override
    public boolean init(Application application, boolean mainProcess) {
        // 应用被唤醒时判断IM连接！
        LogUtils.i("imlog","IM模块初始化。。。");
        ForegroundCallbacks.init(application)
                .addListener(new ForegroundCallbacks.Listener() {
                    @Override
                    public void onBecameForeground() {
                        // With an empty or missing current user id, no reconnect is attempted; the
                        // background disconnect below runs regardless.
                        if (!TextUtils.isEmpty(CoreLib.getCurrentUserId())) {
                            CmeIM.disconnectAndReconnect();
                        }
                    }
                    @Override
                    public void onBecameBackground() {
                        LogUtils.i("imlog","应用到后台了");
                        CmeIM.disconnect();
                    }
                });
        return false;
    }
}
