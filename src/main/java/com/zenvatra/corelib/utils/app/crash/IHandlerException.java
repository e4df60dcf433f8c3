/*
 * Lets a crash callback pass an exception on to the earlier handler.
 */
package com.zenvatra.corelib.utils.app.crash;

/**
 * 交给 OnExceptionCallBack 的默认处理：调用后异常按系统原来的方式处理（通常结束进程）。
 */
public interface IHandlerException {

    void handlerException(Thread thread, Throwable throwable);
}
