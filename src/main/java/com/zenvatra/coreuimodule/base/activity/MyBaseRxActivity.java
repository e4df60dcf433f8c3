package com.zenvatra.coreuimodule.base.activity;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/**
 * A screen with a presenter: createPresenter makes it and the screen attaches itself as its view
 * before initView runs.
 */
public abstract class MyBaseRxActivity<P extends RxPresenter> extends CommonBaseActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void beforeInit() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((BaseContract.BaseView) this);
        }
    }
}
