package com.zenvatra.coreuimodule.base.activity;

import com.zenvatra.coreuimodule.base.fragment.BaseFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * A fragment with a presenter: createPresenter makes it and the fragment attaches itself as its
 * view before initView runs.
 */
public abstract class MyBaseRxFragment<P extends BaseContract.BasePresenter> extends BaseFragment {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void beforeInit() {
        presenter = createPresenter();
        if (presenter instanceof RxPresenter) {
            ((RxPresenter) presenter).attachView(this);
        }
    }
}
