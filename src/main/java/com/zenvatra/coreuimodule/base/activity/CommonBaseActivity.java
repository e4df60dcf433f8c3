package com.zenvatra.coreuimodule.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.coreuimodule.R;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's screens: sets the layout, then calls initView, initListener and initData; receives UIEvents
 * in onUiEvent while it lives; shows progress and errors; ends bound streams when destroyed. A layout
 * holding a SwipeRefreshLayout with id swipe_refresh_layout gets it as swipeRefreshLayout, and a pull
 * calls onRefresh.
 */
public abstract class CommonBaseActivity extends AppCompatActivity implements BaseContract.BaseView {
    /** Preference key of the text size chosen by the user. */
    public static final String APP_TEXT_SIZE = "app_text_size";

    private final PublishSubject<Boolean> destroyed = PublishSubject.create();
    private ProgressDialog progressDialog;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
        setContentView(getLayoutId());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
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
        initData();
        EventBus.getDefault().register(this);
    }

    /** Work a subclass must do before the views are made (the presenter). */
    void beforeInit() {
    }

    /** The user pulled the list down to reload it. */
    protected void onRefresh() {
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

    /** Progress with a text, such as "上传中...". */
    public void showProgress(String msg) {
        showProgress();
        progressDialog.setMessage(msg);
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
        return findTitle((ViewGroup) findViewById(android.R.id.content));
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
}
