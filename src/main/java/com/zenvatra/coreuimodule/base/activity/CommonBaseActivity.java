package com.zenvatra.coreuimodule.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.coreuimodule.R;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's screens: sets the layout, then calls initView, initListener, initData and afterInit; receives UIEvents
 * in onUiEvent while it lives; shows progress and errors; ends bound streams when destroyed. A layout
 * holding a SwipeRefreshLayout with id swipe_refresh_layout gets it as swipeRefreshLayout, and a pull
 * calls onRefresh. A screen with a map view gets the saved state in initMap, right after the layout is
 * set. A paged list wraps its adapter with setLoadMoreAdapter: while hasMore, reaching the end calls
 * onLoadMoreRequested, and onLoadMoreComplete tells whether more follow. setTitleText shows the title
 * in the title bar (tv_title_center).
 */
public abstract class CommonBaseActivity extends AppCompatActivity implements BaseContract.BaseView {
    /** Preference key of the text size chosen by the user. */
    public static final String APP_TEXT_SIZE = "app_text_size";

    private final PublishSubject<Boolean> destroyed = PublishSubject.create();
    private ProgressDialog progressDialog;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected LoadMoreWrapper wrapperAdapter;
    protected boolean hasMore = true;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** Work after the views and data are set up. */
    protected void afterInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
        setContentView(getLayoutId());
        initMap(savedInstanceState);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    CommonBaseActivity.this.onRefresh();
                }
            });
        }
        initView();
        initListener();
        EventBus.getDefault().register(this);
        initData();
        afterInit();
    }

    /** Work a subclass must do before the views are made (the presenter). */
    void beforeInit() {
    }

    /** The layout is set: a map view takes the saved state here. */
    protected void initMap(Bundle savedInstanceState) {
    }

    /** The user pulled the list down to reload it. */
    protected void onRefresh() {
    }

    public void setTitleText(int titleRes) {
        setTitleText(getString(titleRes));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        destroyed.onNext(true);
        hideProgress();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(UIEvent uiEvent) {
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void showProgress(String message) {
        showProgress();
        progressDialog.setMessage(message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            UiUtil.showToast(msg);
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> bind() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(destroyed);
            }
        };
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /** The title bar of the screen's layout, or null when it has none. */
    public CommonTitle getCommonTitle() {
        return findTitle(findViewById(android.R.id.content));
    }

    private static CommonTitle findTitle(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CommonTitle) {
                return (CommonTitle) child;
            }
            if (child instanceof ViewGroup) {
                CommonTitle title = findTitle((ViewGroup) child);
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }

    public void goMainActivity() {
        ARouterUtils.getMainARouter().goMainActivity(this, null);
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.tv_title_center);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
    }

    protected void setLoadMoreAdapter(RecyclerView.Adapter adapter) {
        wrapperAdapter = new LoadMoreWrapper(adapter);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                CommonBaseActivity.this.onLoadMoreRequested();
            }
        });
    }

    /** A page arrived: the load-more row stays while more follow a non-empty list. */
    protected void onLoadMoreComplete(boolean more, List list) {
        hasMore = more;
        if (wrapperAdapter != null) {
            wrapperAdapter.setLoadMoreView(more && list != null && !list.isEmpty() ? R.layout.layout_load_more : 0);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /** The end of a paged list came into view while more can be loaded. */
    public void onLoadMoreRequested() {
    }

    /** The device runs the given Android version or a later one. */
    public boolean isSdkVersionAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
