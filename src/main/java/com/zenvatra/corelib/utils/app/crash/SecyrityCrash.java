package com.zenvatra.corelib.utils.app.crash;

import android.os.Looper;

import com.zenvatra.corelib.utils.LogUtils;

/**
 * 全局未捕获异常拦截。install() 之后，任何线程的未捕获异常先交给回调；
 * 子线程的异常到此为止（只结束该线程），主线程的异常在回调之后仍交给系统原来的处理器。
 * 没有设置回调时全部交给原来的处理器。
 */
public class SecyrityCrash {
    private static final String TAG = "SecyrityCrash";

    private static Thread.UncaughtExceptionHandler previousHandler;
    private static OnExceptionCallBack onExceptionCallBack;
    private static boolean installed;

    /** 原来的处理器，供回调选择交回 */
    private static final IHandlerException DEFAULT_HANDLER = new IHandlerException() {
        @Override
        public void handlerException(Thread thread, Throwable throwable) {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    };

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handle(thread, throwable);
            }
        });
    }

    public static void setOnExceptionCallBack(OnExceptionCallBack callBack) {
        onExceptionCallBack = callBack;
    }

    private static void handle(Thread thread, Throwable throwable) {
        OnExceptionCallBack callBack = onExceptionCallBack;
        if (callBack == null) {
            DEFAULT_HANDLER.handlerException(thread, throwable);
            return;
        }
        try {
            callBack.onThrowException(thread, throwable, DEFAULT_HANDLER);
        } catch (Throwable t) {
            LogUtils.e(TAG, "exception callback failed: " + t);
            DEFAULT_HANDLER.handlerException(thread, throwable);
            return;
        }
        // 主线程已退出消息循环，应用无法继续运行
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null && thread == mainLooper.getThread()) {
            DEFAULT_HANDLER.handlerException(thread, throwable);
        }
    }
}
