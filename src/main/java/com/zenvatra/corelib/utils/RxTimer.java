package com.zenvatra.corelib.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Runs an action on the main thread after a delay and then every period (seconds) until cancelled;
 * a new interval replaces the running one.
 */
public class RxTimer {
    private Subscription subscription;

    public RxTimer(Context context) {
    }

    public void interval(long delaySeconds, long periodSeconds, final RxAction action) {
        cancel();
        subscription = Observable.interval(delaySeconds, periodSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        action.action();
                    }
                });
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public interface RxAction {
        void action();
    }
}
