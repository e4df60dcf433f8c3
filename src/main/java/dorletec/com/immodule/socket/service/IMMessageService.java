/*
 * Runs the shared long-connection logic against the chat server address from CmeIM, marked as the
 * chat socket type, and passes each received text frame to the push-message handler.
 */
package dorletec.com.immodule.socket.service;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.socket.SocketPushUtils;

/**
 * 聊天消息Socket服务
 */

public class IMMessageService extends LongConnService {
    @Override
    public void onCreate() {
        super.onCreate();
        serverUrl = CmeIM.mConnectUrl;
        socketType = SOCKET_TYPE_MESSAGE;
        TAG = IMMessageService.class.getSimpleName();
    }

    @Override
    public void processTextMessage(String s) {
        SocketPushUtils.dealPushMessage(s);
    }
}
