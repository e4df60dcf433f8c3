/*
 * Lists the user's collected expression groups vertically and lets each group be removed. initView
 * builds the list over mDatas, and initData asks the presenter for the collection, which arrives
 * in onGetMyCollectionExpression. A remove click goes to the presenter's emotionDel.
 * onDeleteResult then drops the row and posts the expression change event, and that event makes
 * the collection reload.
 */
package dorletec.com.immodule.expression;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.adapter.ExpressionManagerAdapter;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.contract.ExpressionManagerContract;
import dorletec.com.immodule.expression.presenter.ExpressionManagerPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/IMModule/ExpressionManagerActivity")
public class ExpressionManagerActivity extends MyBaseRxActivity implements ExpressionManagerContract.IExpressionManagerView {

    /**
     * Both the adapter and the click handler read mDatas, so it is only ever cleared and refilled
     * in place and never replaced with a new list.
     */
    private ExpressionManagerAdapter adapter;
    private List<ExpressionGroupBean> mDatas;

    /**
     * Hands the base activity its presenter, which the other methods cast back to
     * ExpressionManagerPresenter when they use mPresenter.
     */
    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    protected ExpressionManagerPresenter createPresenter() {
        return new ExpressionManagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expression_manager;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mDatas = new ArrayList<>();
        adapter = new ExpressionManagerAdapter(this, mDatas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The presenter gets both the row position and the group id, and the row stays on screen
        // until onDeleteResult reports success.
        adapter.setOnRemoveClick(new ExpressionManagerAdapter.OnRemoveClick() {
            @Override
            public void onRemoveClick(int position) {
                ((ExpressionManagerPresenter) mPresenter).emotionDel(position, mDatas.get(position).getId());
            }
        });
    }

    @Override
    protected void initData() {
        ((ExpressionManagerPresenter) mPresenter).getMyExpressionCollection();
    }


    @Override
    public void onGetMyCollectionExpression(List<ExpressionGroupBean> beans) {
        // A null result leaves the current rows as they are; an empty list clears them.
        if (beans != null) {
            mDatas.clear();
            mDatas.addAll(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        // Only the expression change event is handled here, and it refetches the whole collection
        // from the presenter.
        switch (event.getEvent()) {
            case "event_experssion_change": {
                ((ExpressionManagerPresenter) mPresenter).getMyExpressionCollection();
                break;
            }
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, int position) {
        // On success the row at the reported position is removed locally. On failure the list is
        // left unchanged and a network error toast is shown.
        if (isSuccess) {
            mDatas.remove(position);
            adapter.notifyDataSetChanged();
            // The store screen listens for this event and refetches its list, so groups removed
            // here show up again as not owned there.
            new UIEvent("event_experssion_change").post();
        } else {
            UiUtil.showToast(R.string.net_error);
        }
    }
}
