package com.zenvatra.coreuimodule.base.mvp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter base: holds its view. The base screens attach their own presenter; screens attach
 * further presenters themselves.
 */
public class RxPresenter<V> implements BaseContract.BasePresenter {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    /** The cached value first (when there is one), then the network's; both on the main thread. */
    protected <T> Observable<T> getDataWithCache(Observable<T> cache, Observable<T> network) {
        return Observable.concat(cache, network).observeOn(AndroidSchedulers.mainThread());
    }
}
