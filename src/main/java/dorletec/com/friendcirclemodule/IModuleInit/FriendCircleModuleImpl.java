/*
 * Module init hook for the friend-circle module: it only logs an info message under the demouser
 * tag and reports false to its caller.
 */
package dorletec.com.friendcirclemodule.IModuleInit;

import android.app.Application;

import com.zenvatra.corelib.imodule.IModuleInit;
import com.zenvatra.corelib.utils.LogUtils;

public class FriendCircleModuleImpl implements IModuleInit {

    @Override
    public boolean init(Application application, boolean b) {
        LogUtils.i("demouser","朋友圈模块初始化");
        return false;
    }
}
