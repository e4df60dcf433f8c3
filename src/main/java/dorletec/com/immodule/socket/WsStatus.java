package dorletec.com.immodule.socket;

/**
 * socket 连接状态
 */

public enum WsStatus {

    /**
     * Authorization success is kept as its own state, separate from connection success.
     */
    AUTH_SUCCESS, // socket  授权成功

    CONNECT_SUCCESS, // socket连接成功

    CONNECT_FAIL,// socket连接失败

    DISCONNECT, // socket连接断开

    CONNECTING; // socket正在连接中
}
