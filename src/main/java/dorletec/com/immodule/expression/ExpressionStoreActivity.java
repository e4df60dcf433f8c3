/*
 * Runs the expression store screen. It lists downloadable expression groups and lets the user
 * download one after write-storage permission is granted. Two presenters work together: the base
 * mPresenter loads the store list, and a separately attached DownloadExpressionPresenter fetches
 * files and reports progress and the final result back to this view. Each download marks its row
 * as downloading first, then updates the progress, and the result callback clears the downloading
 * state. The title's right icon opens the manager screen, and the expression change event reloads
 * the list.
 */
package dorletec.com.immodule.expression;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.adapter.ExpressionStoreAdapter;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.contract.DownloadExpressionContract;
import dorletec.com.immodule.expression.contract.ExpressionStoreContract;
import dorletec.com.immodule.expression.presenter.DownloadExpressionPresenter;
import dorletec.com.immodule.expression.presenter.ExpressionStorePresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/IMModule/ExpressionStoreActivity")
public class ExpressionStoreActivity extends MyBaseRxActivity implements View.OnClickListener,
        DownloadExpressionContract.IDownloadExpressionView,
        ExpressionStoreContract.IExpressionStoreView{

    /**
     * Created and attached by hand in initView, apart from the base presenter, so that download
     * callbacks reach this activity.
     */
    private DownloadExpressionPresenter downloadExpressionPresenter;
    private ExpressionStoreAdapter adapter;
    /**
     * Shared with the adapter and changed only in place. Row positions from the adapter index
     * straight into it.
     */
    private List<ExpressionGroupBean> mDatas;

    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    protected ExpressionStorePresenter createPresenter() {
        return new ExpressionStorePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expression_store;
    }

    @Override
    protected void initView() {

        findViewById(R.id.iv_title_right).setOnClickListener(this);
        // Attaching before the download click listener is set up means any download request
        // already has this view to report to.
        downloadExpressionPresenter = new DownloadExpressionPresenter();
        downloadExpressionPresenter.attachView(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mDatas = new ArrayList<>();
        adapter = new ExpressionStoreAdapter(this, mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Downloading waits on a runtime permission request. If it is refused, a dialog explains
        // why the permission is needed and nothing is downloaded.
        adapter.setOnDownloadClickListener(new ExpressionStoreAdapter.OnDownloadClickListener() {
            @Override
            public void onDownloadClick(final int position, final String url, final String downloadUrl) {
                RxPermissions rxPermissions = new RxPermissions(ExpressionStoreActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new MySubscribe<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // The row is flagged as downloading and redrawn before the
                                    // request starts, so its state changes at once.
                                    mDatas.get(position).setDowning(true);
                                    adapter.notifyItemChanged(position);
                                    downloadExpressionPresenter.downloadExpression(position, url, downloadUrl);
                                } else {
                                    CommonDialogUtils.showSetPermissionDialog(ExpressionStoreActivity.this,
                                            getString(R.string.downloadPermissionTip), null, null);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches the store list with two fixed "0" arguments. The expression change event reruns this
     * same call.
     */
    @Override
    protected void initData() {
        ((ExpressionStorePresenter) mPresenter).getExpressionList("0", "0");

    }


    @Override
    public void onClick(View v) {
        // The right title icon is the only view registered for this listener, and it routes to the
        // manager screen.
        if (v.getId() == R.id.iv_title_right) {
            ARouterUtils.getIMARouter().goExpressionManagerActivity();
        }
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            case "event_experssion_change": {
                initData();
                break;
            }
        }
    }

    @Override
    public void onGetExpressionList(List<ExpressionGroupBean> beans) {
        // A null or empty result keeps the rows already shown. A non-empty one replaces them all.
        if (beans != null && beans.size() > 0) {
            mDatas.clear();
            mDatas.addAll(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadExpressionResult(int position, boolean result, String resultFile) {
        LogUtils.i("下载结果position：" + position + " result: " + result + "  resultFile: " + resultFile);
        // Success marks the group as owned, and failure shows a retry toast. In both cases the
        // downloading flag is cleared below.
        if (result) {
            mDatas.get(position).setOwn(true);
        } else {
            UiUtil.showToast("下载失败，请重试");
        }
        // The downloading flag is reset and the row redrawn only for a non-negative position.
        if (position >= 0) {
            mDatas.get(position).setDowning(false);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDownloadProgress(final int position, final int progres) {
        // Posts the change to the UI thread, because adapter notifications belong there and this
        // progress callback does not assume it is already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDatas.get(position).setDownlongProgress(progres);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
