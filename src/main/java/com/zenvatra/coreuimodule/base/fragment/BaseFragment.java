/*
 * Runs a fragment's setup in onCreateView in a fixed order: inflate the layout, wire an optional
 * pull-to-refresh, then beforeInit, initView, EventBus registration and initData. Visibility to
 * the user arrives by two paths, onResume/onPause and setUserVisibleHint. Both paths act only when
 * the fragment is resumed and marked visible, and userVisible uses shownBefore to split the first
 * showing from later ones. onDestroyView undoes the registration, emits on destroyed so streams
 * wrapped by bind end, and closes any progress dialog.
 */
package com.zenvatra.coreuimodule.base.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.coreuimodule.R;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's fragments: inflates the layout into rootView, then calls initView and initData;
 * onFirstUserVisible runs the first time the fragment shows to the user, onUserVisible each later
 * time, and onUserInvisible when it stops showing; receives UIEvents in onUIEvent while its view lives. A layout holding a SwipeRefreshLayout
 * with id swipe_refresh_layout gets it as refreshLayout, and a pull calls refreshData.
 */
public abstract class BaseFragment extends Fragment implements BaseContract.BaseView {
    protected View rootView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Emits once per view destruction; bind pairs it with takeUntil so wrapped streams stop before
     * the views they update are gone.
     */
    private final PublishSubject<Boolean> destroyed = PublishSubject.create();
    private ProgressDialog progressDialog;
    /**
     * Never reset, so a fragment whose view is rebuilt does not get a second onFirstUserVisible.
     */
    private boolean shownBefore;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    /** Work a subclass must do before the views are made (the presenter). */
    public void beforeInit() {
    }

    /** The user pulled the page down to reload it. */
    protected void refreshData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
        // beforeInit runs before initView so a presenter exists before views use it; registration
        // comes before initData so events posted during loading reach onUIEvent, and it succeeds
        // for any subclass because onUIEvent here is a @Subscribe method.
        beforeInit();
        initView();
        EventBus.getDefault().register(this);
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager, pages that are off screen carry a false visible hint, so only the shown page
        // counts on resume; isHidden also excludes fragments hidden by a transaction.
        if (getUserVisibleHint() && !isHidden()) {
            userVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same gate as onResume, so each onUserInvisible pairs with an earlier visible call.
        if (getUserVisibleHint() && !isHidden()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed stops hints set before resume, as a pager does when it creates pages, from
        // firing early; onResume handles those instead.
        if (isVisibleToUser && isResumed()) {
            userVisible();
        } else if (!isVisibleToUser && isResumed()) {
            onUserInvisible();
        }
    }

    private void userVisible() {
        if (shownBefore) {
            onUserVisible();
        } else {
            shownBefore = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Completes every stream built with bind before the view is torn down.
        destroyed.onNext(true);
        hideProgress();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent uiEvent) {
    }

    @Override
    public void showProgress() {
        // Returns without showing anything when detached, since ProgressDialog needs an activity
        // context.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // Created once and reused for later calls; back cannot dismiss it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /** Progress with a text, such as "下载中...". */
    public void showProgress(String msg) {
        showProgress();
        // Still null when showProgress returned early for a detached fragment.
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }

    public void showProgressDialog(String msg) {
        showProgress(msg);
    }

    public void showToast(String msg) {
        UiUtil.showToast(msg);
    }

    /** Shows the text in the page's title bar (tv_title_center). */
    public void setTitle(String title) {
        // Does nothing before onCreateView or when the layout has no tv_title_center.
        TextView titleView = rootView == null ? null : rootView.findViewById(R.id.tv_title_center);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        // Null or empty messages are dropped rather than shown as blank toasts.
        if (!TextUtils.isEmpty(msg)) {
            UiUtil.showToast(msg);
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> bind() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // Completes the source when destroyed next emits; a stream subscribed after a view
                // rebuild still ends at the next destruction.
                return source.takeUntil(destroyed);
            }
        };
    }

    public void hideViews(View... views) {
        // A null entry among views throws.
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }
}
