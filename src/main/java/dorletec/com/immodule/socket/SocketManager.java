/*
 * Singleton that owns one WebSocket to CmeIM.mConnectUrl and keeps it alive. init opens the socket
 * and arms an 8-second watchdog. The listener marks success, registers the socket with
 * WebSocketHelper and starts a heartbeat; connect errors and disconnects schedule a reconnect with
 * growing delay. mStatus, connected, ws and isReConnect are shared between the main thread, Rx
 * threads and the socket library's callback threads. disconnect turns off automatic reconnects and
 * init turns them back on.
 */
package dorletec.com.immodule.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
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
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：SocketManager<br>
 */

public class SocketManager {
    private final String TAG = getClass().getSimpleName();

    private static SocketManager mInstance;
    private WebSocket ws;
    private static final int FRAME_QUEUE_SIZE = 5;
    /**
     * Connect timeout in milliseconds given to createSocket. It is public and mutable, and each
     * new socket reads the current value.
     */
    public static int CONNECT_TIMEOUT = 5000;
    // 连接状态
    private volatile WsStatus mStatus;
    private WsListener mListener = new WsListener();
    //   心跳频率
    private static final int HEART_INTERVAL = 300;
    /**
     * Set only by the listener on connect and cleared on error, disconnect or teardown. It can lag
     * mStatus, which is set to CONNECTING before any connection exists.
     */
    private volatile boolean connected = false;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that first calls
     * getInstance; that thread must have one. Reconnect tasks run on that thread.
     */
    private Handler mHandler = new Handler();
    private volatile int reconnectCount = 0;//重连次数
    /**
     * Heartbeat timer started in onConnected and stopped on disconnect or teardown.
     */
    private Subscription heartSubscription;

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        if (mInstance == null) {
            synchronized (SocketManager.class) {
                if (mInstance == null) {
                    mInstance = new SocketManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // Without a current user id no socket is opened and the status becomes CONNECT_FAIL.
        if (TextUtils.isEmpty(CmeIM.getInstance().getCurrentUserId())) {
            setStatus(WsStatus.CONNECT_FAIL);
        } else {
            try {
                // Re-enables the automatic reconnects that disconnect turned off.
                isReConnect = true;
                if (ws != null && ws.isOpen()) {
                    setStatus(WsStatus.CONNECT_SUCCESS);
                } else if (!connected) {
                    if (ws != null) {
                        ws.disconnect();
                        ws = null;
                    }
                    ws = new WebSocketFactory()
                            .createSocket(CmeIM.mConnectUrl, CONNECT_TIMEOUT)
                            .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                            .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                            .addListener(mListener)//添加回调监听
                            .connectAsynchronously();//异步连接
                    setStatus(WsStatus.CONNECTING);
                    if (delayCheckSub != null && !delayCheckSub.isUnsubscribed()) {
                        delayCheckSub.unsubscribe();
                    }
                    // Watchdog that fires every 8 seconds and unsubscribes itself once the status
                    // is CONNECT_SUCCESS. Until then each tick marks failure and forces
                    // disconnectAndReconnect.
                    delayCheckSub = Observable.interval(8, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscribe<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    if (getStatus() == WsStatus.CONNECT_SUCCESS) {
                                        delayCheckSub.unsubscribe();
                                    } else {
                                        setStatus(WsStatus.CONNECT_FAIL);
                                        disconnectAndReconnect();
                                    }

                                }
                            });
                    Log.i(TAG, "第一次连接");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Checked by the listener's error and disconnect callbacks before they call reconnect.
     */
    private boolean isReConnect = true;

    /**
     * Pending handler tasks and a pending reconnect timer are always removed. Everything else is
     * torn down while connected is true or a socket exists. Clearing isReConnect keeps the
     * listener callbacks from scheduling another
     * reconnect.
     */
    public void disconnect() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (connectSub != null && !connectSub.isUnsubscribed()) {
            connectSub.unsubscribe();
        }
        if (connected || ws != null) {
            isReConnect = false;
            if (ws != null) {
                // The queued reconnect task is removed before the socket closes. Setting ws to
                // null afterwards makes the old socket's onDisconnected return early, because it
                // compares against the current ws.
                setStatus(WsStatus.CONNECT_FAIL);
                cancelReconnect();
                ws.disconnect();
                ws = null;
            }
            connected = false;

            if (heartSubscription != null && !heartSubscription.isUnsubscribed()) {
                heartSubscription.unsubscribe();
            }
            if (delayCheckSub != null && !delayCheckSub.isUnsubscribed()) {
                delayCheckSub.unsubscribe();
            }
        }
    }

    public void disconnectAndReconnect() {
        // 认为当前的socket是可用的
        if (connected || getStatus() == WsStatus.CONNECTING) {
            return;
        }
        // 防止重复订阅
        if (connectSub != null && !connectSub.isUnsubscribed()) {
            connectSub.unsubscribe();
        }

        // disconnect clears isReConnect and sets CONNECT_FAIL. Setting CONNECTING right after
        // makes further calls return early until init runs 300 ms later and opens a fresh socket.
        disconnect();
        setStatus(WsStatus.CONNECTING);
        connectSub = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        init();
                    }
                });
    }

    private Subscription connectSub;
    private Subscription delayCheckSub;
    /**
     * Run by mHandler after the backoff delay. It replaces ws with a new, asynchronously
     * connecting socket but, unlike init, arms no watchdog.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (ws != null){
                    ws.disconnect();
                    ws = null;
                }
                ws = new WebSocketFactory()
                        .createSocket(CmeIM.mConnectUrl, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                        .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                        .addListener(mListener)//添加回调监听
                        .connectAsynchronously();//异步连接
                Log.i(TAG, "重连");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Backoff bounds in milliseconds.
     */
    private long minInterval = 3000;
    private long maxInterval = 60000;

    public void reconnect() {
        if (!isNetConnect()) {
            // With no network the counter resets and no retry is scheduled, so a later retry
            // starts again from the shortest delay.
            reconnectCount = 0;
            Log.i(TAG, "重连失败网络不可用");
        } else if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING && !connected) {
            reconnectCount++;
            setStatus(WsStatus.CONNECTING);
            // Attempts 1 to 3 wait 3000 ms. From attempt 4 the delay is 3000 × (count − 2), so
            // attempt 5 waits 9000 ms, and from attempt 22 it is capped at 60000 ms.
            long reconnectTime = minInterval;
            if (reconnectCount > 3) {
                reconnectTime = minInterval * (reconnectCount - 2);
            }
            if (reconnectTime > maxInterval) {
                reconnectTime = maxInterval;
            }
            Log.i(TAG, String.format("准备开始第%d次重连,重连间隔%d -- url:%s", reconnectCount, reconnectTime, CmeIM.mConnectUrl));
            mHandler.postDelayed(mReconnectTask, reconnectTime);
        }
    }

    private boolean isNetConnect() {
        ConnectivityManager manager = (ConnectivityManager) CoreLib.getContext().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Requires an active network that reports itself connected.
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    private WsStatus getStatus() {
        return mStatus;
    }

    private void setStatus(WsStatus connect_status) {
        this.mStatus = connect_status;
    }

    private class WsListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            // The steps run in order. Mark connected, cancel pending retries and reset the
            // counter, register the socket with WebSocketHelper and send the connect request, then
            // start the heartbeat.
            super.onConnected(websocket, headers);
            Log.i(TAG, "连接成功");
            connected = true;
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();
            //   建立连接成功的通知是通知网络层
            WebSocketHelper.getInstance().build(websocket);
            WebSocketHelper.getInstance().requestConnect(websocket, CmeIM.getInstance().getCurrentUserId());
            // HEART_INTERVAL is read as seconds, so each heartbeat goes out every 300 seconds, the
            // first one 300 seconds after connecting. Heartbeat errors are ignored.
            heartSubscription = Observable.interval(HEART_INTERVAL, TimeUnit.SECONDS).subscribe
                    (new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            CmeIM.hearBeat(websocket, CmeIM.getInstance().getCurrentUserId());
                        }
                    });

        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.i(TAG, "连接错误");
            // A failed connect marks the failure and, unless disconnect turned reconnects off,
            // schedules a retry with backoff.
            setStatus(WsStatus.CONNECT_FAIL);
            connected = false;
            if (isReConnect) {
                reconnect();
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame,
                                   boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.i(TAG, "断开连接");
            // Callbacks from a socket that was already replaced or cleared are ignored, so they
            // cannot tear down the current connection.
            if (websocket != ws) {
                return;
            }
            connected = false;
            if (heartSubscription != null && !heartSubscription.isUnsubscribed()) {
                heartSubscription.unsubscribe();
            }
            setStatus(WsStatus.CONNECT_FAIL);
            if (isReConnect) {
                reconnect();
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            LogUtils.logL(TAG, text);
            // Every text frame is logged and then passed to SocketPushUtils.dealPushMessage.
            SocketPushUtils.dealPushMessage(text);
        }
    }

    /**
     * Resets the backoff counter and drops any queued reconnect task; called after a successful
     * connect and during teardown.
     */
    private void cancelReconnect() {
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }
}
