package com.zenvatra.coreuimodule.base.activity;

import android.support.v7.widget.RecyclerView;

import com.common.coreuimodule.R;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * A screen with a presenter: createPresenter makes it and the screen attaches itself as its view
 * before initView runs. A paged list wraps its adapter with initLoadMoreWrapper: while
 * setLoadMoreState says there is more, reaching the end calls onLoadMoreRequested.
 */
public abstract class MyBaseRxActivity<P extends RxPresenter> extends CommonBaseActivity {
    protected P mPresenter;
    protected LoadMoreWrapper loadMoreWrapper;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void beforeInit() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((BaseContract.BaseView) this);
        }
    }

    protected void initLoadMoreWrapper(RecyclerView.Adapter adapter) {
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MyBaseRxActivity.this.onLoadMoreRequested();
            }
        });
    }

    /** Shows the load-more row at the end of a non-empty list while more can be loaded. */
    protected void setLoadMoreState(boolean hasMore, List list) {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadMoreView(hasMore && list != null && !list.isEmpty() ? R.layout.layout_load_more : 0);
        }
    }

    /** The end of a paged list came into view while setLoadMoreState said there is more. */
    public void onLoadMoreRequested() {
    }
}
