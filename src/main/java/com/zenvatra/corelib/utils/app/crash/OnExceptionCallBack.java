/*
 * Receives each uncaught exception together with a way to hand it on.
 */
package com.zenvatra.corelib.utils.app.crash;

/**
 * 未捕获异常回调
 */
public interface OnExceptionCallBack {

    void onThrowException(Thread thread, Throwable throwable, IHandlerException handlerException);
}
