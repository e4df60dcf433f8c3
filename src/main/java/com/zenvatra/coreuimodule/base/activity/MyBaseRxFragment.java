package com.zenvatra.coreuimodule.base.activity;

import android.support.v7.widget.RecyclerView;

import com.zenvatra.coreuimodule.base.fragment.BaseFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.NewLoadMoreWrapper;

import java.util.List;

/**
 * A fragment with a presenter: createPresenter makes it and the fragment attaches itself as its
 * view before initView runs. A paged list wraps its adapter with initAdapter: while
 * updateLoadState says there is more, reaching the end calls onLoadMoreRequested.
 */
public abstract class MyBaseRxFragment<P extends BaseContract.BasePresenter> extends BaseFragment {
    protected P presenter;
    protected NewLoadMoreWrapper wrapperAdapter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void beforeInit() {
        presenter = createPresenter();
        if (presenter instanceof RxPresenter) {
            ((RxPresenter) presenter).attachView(this);
        }
    }

    protected void initAdapter(RecyclerView.Adapter adapter) {
        wrapperAdapter = new NewLoadMoreWrapper(adapter);
        wrapperAdapter.setOnLoadMoreListener(new NewLoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                MyBaseRxFragment.this.onLoadMoreRequested();
            }
        });
    }

    /** Whether more pages follow the list shown; the load-more row shows only then. */
    protected void updateLoadState(boolean hasMore, List datas) {
        if (wrapperAdapter != null) {
            wrapperAdapter.setLoadOver(hasMore);
        }
    }

    /** The end of a paged list came into view while updateLoadState said there is more. */
    public void onLoadMoreRequested() {
    }
}
