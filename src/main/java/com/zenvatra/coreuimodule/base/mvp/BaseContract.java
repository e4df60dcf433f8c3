package com.zenvatra.coreuimodule.base.mvp;

import rx.Observable;

public interface BaseContract {

    interface BaseView {

        void showProgress();

        void hideProgress();

        void showError(String msg);

        /** Ends a stream when the screen is destroyed. */
        <T> Observable.Transformer<T, T> bind();
    }

    interface BasePresenter {
    }
}
