/*
 * Routes uncaught exceptions through an optional callback before the system's earlier handler.
 * install sets a default handler that calls caught, and loopMain keeps the main thread's message
 * loop running after a kept exception, feeding each later one through caught again. The callback
 * and the earlier handler are shared static fields. Because caught reads the callback field on
 * every exception, setOnExceptionCallBack may be called before or after install.
 */
package com.zenvatra.corelib.utils.app.crash;

import android.os.Looper;

import com.zenvatra.corelib.utils.LogUtils;

/**
 * 全局未捕获异常拦截。install() 之后，任何线程的未捕获异常先交给回调；回调没有通过 IHandlerException
 * 交回的异常到此为止：子线程只结束该线程，主线程重新进入消息循环，应用继续运行（回调打开的界面照常显示）。
 * 没有设置回调、回调交回或回调本身出错时，异常交给系统原来的处理器。
 */
public class SecyrityCrash {
    private static final String TAG = "SecyrityCrash";

    private static Thread.UncaughtExceptionHandler previousHandler;
    private static OnExceptionCallBack onExceptionCallBack;
    /**
     * Guards install, so a second call cannot save this class's own handler as the previous one.
     */
    private static boolean installed;

    /** 原来的处理器，供回调选择交回 */
    private static final IHandlerException DEFAULT_HANDLER = new IHandlerException() {
        @Override
        public void handlerException(Thread thread, Throwable throwable) {
            // With no earlier handler, the exception goes no further.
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
        // Saved before the handler is replaced, so handing an exception on reaches whatever
        // handler was set before.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Looping resumes only when the callback kept the exception and it ended the main
                // thread's own loop; an exception on any other thread just ends that thread.
                if (caught(thread, throwable) && Looper.myLooper() == Looper.getMainLooper()
                        && thread == Thread.currentThread()) {
                    loopMain(thread);
                }
            }
        });
    }

    public static void setOnExceptionCallBack(OnExceptionCallBack callBack) {
        onExceptionCallBack = callBack;
    }

    /** 交给回调；返回异常是否到此为止（false：已交给原来的处理器） */
    private static boolean caught(Thread thread, Throwable throwable) {
        OnExceptionCallBack callBack = onExceptionCallBack;
        if (callBack == null) {
            DEFAULT_HANDLER.handlerException(thread, throwable);
            return false;
        }
        // A one-element array lets the anonymous hand-off record, from inside the callback, that
        // it was used.
        final boolean[] handedOn = {false};
        try {
            callBack.onThrowException(thread, throwable, new IHandlerException() {
                @Override
                public void handlerException(Thread thread, Throwable throwable) {
                    handedOn[0] = true;
                    DEFAULT_HANDLER.handlerException(thread, throwable);
                }
            });
        } catch (Throwable t) {
            LogUtils.e(TAG, "exception callback failed: " + t);
            // If the callback had already handed the exception on before it threw, the earlier
            // handler is not called a second time.
            if (!handedOn[0]) {
                DEFAULT_HANDLER.handlerException(thread, throwable);
            }
            return false;
        }
        // True means the callback kept the exception: it neither threw nor handed it on.
        return !handedOn[0];
    }

    /** 异常结束了主线程的消息循环：重新进入循环，主线程继续处理消息，之后的异常在这里交给回调 */
    private static void loopMain(Thread thread) {
        while (true) {
            try {
                // Looper.loop returns only when the looper quits; loopMain then returns and the
                // thread ends.
                Looper.loop();
                return;
            } catch (Throwable throwable) {
                // Once an exception is handed on, looping stops here.
                if (!caught(thread, throwable)) {
                    return;
                }
            }
        }
    }
}
