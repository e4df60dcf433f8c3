/*
 * Sends commands to a second socket through its own single-thread queue, following the same
 * pattern as WebSocketHelper. requestMiddlewareConnect wraps the user id in a cmdType 1 command
 * and writes it on the socket it is given.
 */
package dorletec.com.immodule.socket.appmessagesocket;

import dorletec.com.immodule.socket.appmessagesocket.request.WSMiddlewareConnectModel;
import dorletec.com.immodule.socket.request.WSCommonModule;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.neovisionaries.ws.client.WebSocket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 *  middle服务连接，接收第三方推送消息使用
 */
public class AppMessageSocketHelper {
    private static final AppMessageSocketHelper ourInstance = new AppMessageSocketHelper();
    //发送消息执行队列
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private WebSocket webSocket;

    public static AppMessageSocketHelper getInstance() {
        return ourInstance;
    }

    private AppMessageSocketHelper() {
    }

    public AppMessageSocketHelper build(WebSocket webSocket) {
        this.webSocket = webSocket;
        return this;
    }

    /*
     * 请求连接
     */
    public void requestMiddlewareConnect(WebSocket webSocket, String userId) {
        WSCommonModule<WSMiddlewareConnectModel> connectModel = new WSCommonModule<>();

        connectModel.setCmdType("1");
        connectModel.setDataBody(new WSMiddlewareConnectModel(userId));

        String cmdJson = GsonUtils.parseClassToJson(connectModel);

        send(webSocket, cmdJson);
    }

    /**
     * With a null socket the text is logged but nothing is queued; otherwise the write happens on
     * the queue's thread in call order.
     */
    private void send(WebSocket webSocket, String text) {
        LogUtils.i("socket", "appMessage socket 发送消息：" + text);
        if (webSocket != null) {
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    webSocket.sendText(text);
                }
            });
        }
    }

}
