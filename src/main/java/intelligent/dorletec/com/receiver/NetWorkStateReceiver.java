/*
 * Reacts to connectivity broadcasts by posting an "event_net_change" UI event whose "net" extra
 * holds the current state, and keeps the IM connection in step with it. A "has_net" preference
 * flag remembers the last state seen. The IM client is reconnected only when the state changes
 * from offline to online, not on every broadcast received while connected.
 */
package intelligent.dorletec.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.NetworkUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

/**
 * 监听网络状态变化的广播接受者
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //定义一个UI事件
        UIEvent uiEvent = new UIEvent("event_net_change");
        //获取共享首选项对象
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        //判断网络是否是开启状态
        if (NetworkUtils.isConnected(context)) {
            //网络连接的情况下
            uiEvent.putExtra("net", true);
            LogUtils.i("网络状态发生变化,有网络");
            //如果网络标记是false,设置网络标记为true,并连接IM
            if (!sharedPreferencesUtil.get("has_net", true)) {
                sharedPreferencesUtil.put("has_net", true);
                CmeIM.disconnectAndReconnect();
            }
        } else {
            //网络未连接的情况下
            uiEvent.putExtra("net", false);
            LogUtils.i("网络状态发生变化,没有网络");
            //断开im连接,并设置网络标记为false
            CmeIM.disconnect();
            sharedPreferencesUtil.put("has_net", false);
        }
        uiEvent.post();
    }

}
