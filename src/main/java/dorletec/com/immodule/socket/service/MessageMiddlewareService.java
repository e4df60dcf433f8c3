/*
 * Runs the shared long-connection logic as the middleware socket. onCreate picks one of two
 * work-socket addresses by product type, after the base setup. Each received text frame goes to
 * the middleware message handler, and no heartbeat timer is started.
 */
package dorletec.com.immodule.socket.service;

import dorletec.com.immodule.socket.appmessagesocket.MiddleWareMessageDealUtils;
import dorletec.com.immodule.utils.IMConstant;

import com.zenvatra.corelib.utils.type.ProductUtil;

/**
 * 消息中间件服务
 */

public class MessageMiddlewareService extends LongConnService {
    @Override
    public void onCreate() {
        super.onCreate();
        //智能人还是智人
        if(ProductUtil.isIntelligentMan()){
            serverUrl = IMConstant.WorkTypeUrl.url_zhinengren_work_socket;
        }else {
            serverUrl = IMConstant.WorkTypeUrl.url_zhiren_work_socket;
        }
        socketType = SOCKET_TYPE_MIDDLEWARE;
        TAG = MessageMiddlewareService.class.getSimpleName();
    }

    @Override
    public void processTextMessage(String message) {
        MiddleWareMessageDealUtils.dealPushMessage(message);
    }
}
