/*
 * Keeps one WebSocket per service instance, configured by subclasses through serverUrl, socketType
 * and processTextMessage, which they set in onCreate. onStartCommand calls startConnect, which
 * opens the socket asynchronously. WsListener then marks the socket connected, hands it to the
 * helper for its type and sends the connect request. For the chat socket it also starts a
 * heartbeat timer. Connect errors, and disconnects of the current socket, call reConnect, which
 * schedules a new socket on the Handler with a growing delay. Heartbeat counters are static and
 * shared by every subclass: any received text frame resets them, and more than three unanswered
 * beats force a fresh connection.
 */
package dorletec.com.immodule.socket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.socket.WebSocketHelper;
import dorletec.com.immodule.socket.WsStatus;
import dorletec.com.immodule.socket.appmessagesocket.AppMessageSocketHelper;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.NetworkUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管理socket连接的服务
 */

public abstract class LongConnService extends Service {
    /**
     * Subclasses overwrite this after calling super.onCreate(), so the base onCreate log line
     * still uses the base class name.
     */
    public String TAG = LongConnService.class.getSimpleName();
    //socket 地址
    protected String serverUrl;
    /**
     * The socket type decides which helper gets the open socket in onConnected, and whether a
     * heartbeat timer is started.
     */
    protected static final int SOCKET_TYPE_MESSAGE = 1;//聊天通讯Socket
    protected static final int SOCKET_TYPE_MIDDLEWARE = 2;//中间件Socket
    //socket连接类型
    protected int socketType = SOCKET_TYPE_MESSAGE;
    private static final int FRAME_QUEUE_SIZE = 5;
    //心跳发送间隔
    private static final long HEART_INTERVAL = 180;
    /**
     * This counter is static, so both services share it. Only the chat socket's heartbeat
     * increments it, but a text frame from either service resets it through hasReceiveHeart.
     */
    public static int HEART_NOT_RECEIVE_TIME = 0; //当前发送了心跳几次未收到返回 如果大于 3 则重新发起连接
    public static boolean HAS_HEART_RECEIVE = false;//上次是否收到心跳返回

    /**
     * Created only for the chat socket in onConnected. It is cancelled on disconnect, on destroy
     * and when too many heartbeats go unanswered.
     */
    private Subscription heartSubscription;
    private Subscription connectDelayCheckSub;
    /**
     * Static, and cancelled on destroy and whenever any text frame arrives.
     */
    private static Subscription checkHeartSub;

    //重连间隔
    private long minInterval = 10000;
    /**
     * Upper bound for the reConnect delay. With the 10 s minimum the delay reaches it at
     * reconnectCount 8: 10000 * (8 - 2) = 60000, and later counts are clamped to it.
     */
    private long maxInterval = 60 * 1000;
    /**
     * Runs the delayed connect and retry tasks. disConnect removes every pending one.
     */
    private Handler mHandler = new Handler();
    /**
     * One listener is reused for every socket this service creates.
     */
    private WsListener mListener;
    //重连次数
    private volatile int reconnectCount = 0;
    /**
     * Set true only in onConnected. startConnect will not open a new socket while it is true, so
     * any path that replaces the socket must clear it first.
     */
    private volatile boolean connected = false;
    /**
     * Holds the most recently created socket. onDisconnected compares against it to ignore closes
     * of sockets that were already replaced.
     */
    private WebSocket webSocket;
    /**
     * Stays null until the first setStatus call.
     */
    private volatile WsStatus mStatus;
    /**
     * startConnect sets this true. disConnect clears it, and so does reConnect when there is no
     * network. While it is false, listener callbacks do not reconnect, and a connection that
     * completes late is closed.
     */
    private boolean isReConnect = true;
    /**
     * In milliseconds. It serves both as the socket connect timeout and as the tick period of
     * checkConnectState.
     */
    public static int CONNECT_TIMEOUT = 20000;

    /**
     * Synchronized on the class, the same monitor that startHeartInterval locks. A reply reset and
     * a heartbeat increment therefore cannot interleave.
     */
    public static synchronized void hasReceiveHeart() {
        HEART_NOT_RECEIVE_TIME = 0;
        HAS_HEART_RECEIVE = true;
        if (checkHeartSub != null) {
            checkHeartSub.unsubscribe();
        }
    }

    /**
     * The listener exists before any subclass sets serverUrl and socketType after this super call.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate()............");
        mListener = new WsListener();
    }

    /**
     * Each start command, including the system recreating the service, calls startConnect. That
     * call returns early if a socket is already open or still connecting. START_STICKY asks the
     * system to restart the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand()............");
        if (mListener == null) {
            mListener = new WsListener();
        }

        startConnect();

        return Service.START_STICKY;
    }

    /**
     * The service is used only in started mode; binding throws.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Timers are cancelled before the socket is torn down, so no heartbeat or timeout check fires
     * against a socket that is closing.
     */
    @Override
    public void onDestroy() {
        LogUtils.i(TAG, "onDestroy()............");
        if (heartSubscription != null) {
            heartSubscription.unsubscribe();
        }
        if (connectDelayCheckSub != null) {
            connectDelayCheckSub.unsubscribe();
        }
        if (checkHeartSub != null) {
            checkHeartSub.unsubscribe();
        }

        disConnect();
        super.onDestroy();
    }

    /**
     * Pending retries are removed and isReConnect is cleared before the socket closes. The
     * onDisconnected callback that follows therefore does not schedule a reconnect. The status
     * changes only when a socket exists.
     */
    private void disConnect() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isReConnect = false;
        connected = false;
        if (webSocket != null) {
            setStatus(WsStatus.DISCONNECT);
            cancelReconnect();
            webSocket.disconnect();
            webSocket = null;
        }
    }

    /**
     * Only resets the backoff counter; any reconnect already posted still runs.
     */
    private void cancelReconnect() {
        reconnectCount = 0;
    }

    /**
     * The guards run in order. With no current user the status becomes DISCONNECT. With no network
     * a toast is shown and the status is left unchanged. An open socket counts as success. A
     * connection already pending or connected returns early. Otherwise any stale socket is dropped
     * and a new one is created.
     */
    private void startConnect() {

        if (TextUtils.isEmpty(CmeIM.getInstance().getCurrentUserId())) {
            setStatus(WsStatus.DISCONNECT);
            return;
        }

        //在服务完全杀死后，人工开启服务后的网络处理
        if (!NetworkUtils.isAvailable(this)) {
            UiUtil.showToast("网络不可用，请检查网络");
            return;
        }

        isReConnect = true;
        if (webSocket != null && webSocket.isOpen()) {
            setStatus(WsStatus.CONNECT_SUCCESS);
            return;
        }
        // This stops a second socket from being opened while the first is still connecting.
        if (getStatus() == WsStatus.CONNECTING || connected) {
            return;
        }
        if (webSocket != null) {
            webSocket.disconnect();
            webSocket = null;
        }
        try {
            Log.i(TAG, "第一次连接: " + serverUrl);
            // connectAsynchronously returns at once, and the outcome arrives through WsListener.
            // Until then the status stays CONNECTING.
            webSocket = createWebSocket();
            setStatus(WsStatus.CONNECTING);
        } catch (IOException e) {
            e.printStackTrace();
            setStatus(WsStatus.CONNECT_FAIL);
            // The retry calls startConnect itself, so user, network and state guards are checked
            // again every 10 s until creation succeeds.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startConnect();
                }
            }, minInterval);
        }
    }

    public WsStatus getStatus() {
        return mStatus;
    }

    /**
     * Returns an unopened socket whose connection runs in the background, with mListener attached
     * before connecting starts.
     */
    private WebSocket createWebSocket() throws IOException {
        LogUtils.i(TAG, "创建连接：createWebSocket()");
        return new WebSocketFactory().createSocket(serverUrl, CONNECT_TIMEOUT)
                .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                .addListener(mListener)
                .connectAsynchronously();
    }

    /**
     * 设置连接状态
     */
    private void setStatus(WsStatus status) {
        this.mStatus = status;
    }

    /**
     * 检查连接超时状态
     */
    private void checkConnectState() {
        // Ticks every CONNECT_TIMEOUT ms. Each tick that finds no success marks the connection
        // failed and calls reConnect, and the timer keeps ticking. The first tick that sees
        // CONNECT_SUCCESS cancels it.
        connectDelayCheckSub = Observable
                .interval(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (getStatus() != WsStatus.CONNECT_SUCCESS) {
                            setStatus(WsStatus.CONNECT_FAIL);
                            reConnect();
                            return;
                        }
                        //连接成功则取消订阅
                        if (connectDelayCheckSub != null) {
                            connectDelayCheckSub.unsubscribe();
                        }
                    }
                });
    }

    /**
     * 重连
     */
    private void reConnect() {
        // Without network, automatic reconnection stops until the next startConnect sets
        // isReConnect again.
        if (!NetworkUtils.isAvailable(this)) {
            reconnectCount = 0;
            isReConnect = false;
            Log.i(TAG, "重连失败网络不可用");
            return;
        }

        //网络是OK 但是在等待心跳返回的时候 并没有做处理
        if (!HAS_HEART_RECEIVE && webSocket != null && !webSocket.isOpen()
                && getStatus() != WsStatus.CONNECTING && !connected) {
            setStatus(WsStatus.CONNECTING);
            // Counts 0–3 wait 10 s. For example, reconnectCount 5 gives 10000 * (5 - 2) = 30000
            // ms.
            long reconnectTime = minInterval;
            if (reconnectCount > 3) {
                reconnectTime = minInterval * (reconnectCount - 2);
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }
            // Replaces the socket if it is still not open and raises the count, so the next
            // failure waits longer. onConnected resets the count to 0 through cancelReconnect.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!webSocket.isOpen() || !isConnect()) {
                            if (webSocket != null) {
                                webSocket.disconnect();
                                webSocket = null;
                            }
                            webSocket = createWebSocket();
                            reconnectCount++;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, reconnectTime);
        }

    }

    /**
     * 连接状态
     */
    private boolean isConnect() {
        return connected;
    }

    /**
     * 连接监听
     */
    private class WsListener extends WebSocketAdapter {
        /**
         * A connection that finishes after disConnect is closed at once. Otherwise the socket is
         * marked connected, the backoff is reset, the socket is passed to the helper for its type
         * and the connect request with the current user id is sent.
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            if (!isReConnect) {
                // disConnect came while it was still connecting, when disconnect() does nothing
                websocket.disconnect();
                return;
            }
            Log.i(TAG, "连接成功：" + webSocket);
            connected = true;

            setStatus(WsStatus.CONNECT_SUCCESS);

            cancelReconnect();
            if (socketType == SOCKET_TYPE_MESSAGE) {
                WebSocketHelper.getInstance().build(websocket);
            } else if (socketType == SOCKET_TYPE_MIDDLEWARE) {
                AppMessageSocketHelper.getInstance().build(websocket);
            }
            // The middleware socket sends only its connect request. The chat socket also starts
            // beats every HEART_INTERVAL seconds, the first one coming one full interval after
            // connecting.
            switch (socketType) {
                case SOCKET_TYPE_MESSAGE:
                    WebSocketHelper.getInstance().requestConnect(websocket, CmeIM.getInstance().getCurrentUserId());
                    //开始发送心跳
                    heartSubscription = Observable
                            .interval(HEART_INTERVAL, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscribe<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    startHeartInterval(websocket);
                                }
                            });
                    break;
                case SOCKET_TYPE_MIDDLEWARE:
                    AppMessageSocketHelper.getInstance().requestMiddlewareConnect(websocket,
                            CmeIM.getInstance().getCurrentUserId());
                    break;
            }
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            exception.printStackTrace();
            Log.i(TAG, "连接错误: " + exception.getMessage());
            // reConnect acts only while HAS_HEART_RECEIVE is false, so it is cleared before the
            // retry.
            HAS_HEART_RECEIVE = false;
            setStatus(WsStatus.CONNECT_FAIL);
            connected = false;
            //自动重连
            if (isReConnect) {
                reConnect();
            }
        }

        /**
         * Stops the heartbeat, marks the socket failed and reconnects, but only for the current
         * socket. Closes of replaced sockets leave state alone.
         */
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.i(TAG, "断开连接");
            if (websocket != webSocket) {
                return;
            }
            HAS_HEART_RECEIVE = false;
            connected = false;
            if (heartSubscription != null) {
                heartSubscription.unsubscribe();
            }
            setStatus(WsStatus.CONNECT_FAIL);
            //自动重连
            if (isReConnect) {
                reConnect();
            }
        }

        /**
         * Any text frame counts as a heartbeat reply before the subclass handles it.
         */
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);

            hasReceiveHeart();
            LogUtils.logL(TAG, text);
            processTextMessage(text);
        }
    }

    /**
     * Subclass hook, called with each text frame after the heartbeat state is reset.
     */
    public abstract void processTextMessage(String s);

    /**
     * Runs on each heartbeat tick. If there is no reply, the count reaches 4 after four beats. The
     * fifth tick, about 900 s after connecting, sees 4 > 3, tears the socket down and reconnects.
     */
    private void startHeartInterval(WebSocket socket) {
        synchronized (LongConnService.class) {
            if (HEART_NOT_RECEIVE_TIME > 3) {
                HEART_NOT_RECEIVE_TIME = 0;
                // Must be cleared before startConnect, which returns early while connected is
                // true.
                connected = false;
                if (heartSubscription != null) {
                    heartSubscription.unsubscribe();
                }
                if (webSocket != null) {
                    webSocket.disconnect();
                    webSocket = null;
                }
                //多次心跳没有得到返回 则重新发起连接
                startConnect();
            } else {
                //发心跳
                CmeIM.hearBeat(socket, CmeIM.getInstance().getCurrentUserId());
                HEART_NOT_RECEIVE_TIME++;
                HAS_HEART_RECEIVE = false;
            }
        }
    }
}
