package com.zenvatra.corelib.http;

import com.zenvatra.corelib.utils.LogUtils;

import rx.Subscriber;

/**
 * Subscriber of the app's requests: subclasses handle onNext; a failure is logged here and, unless
 * overridden, goes no further.
 */
public abstract class MySubscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("request failed: " + e);
    }
}
