/*
 * Lists the user's labels and lets them open one for editing or create a new one. Every onResume
 * asks LabelPresenter.getList, which answers through getList(data) on success or fail(). Tapping a
 * label starts EditLabelActivity with that label's members, id and name. Both the title button and
 * the create button open ChooseAddMemberLabelActivity.
 */
package dorletec.com.friendmodule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.LabelAdapter;
import dorletec.com.friendmodule.contract.LabelContract;
import dorletec.com.friendmodule.presenter.LabelPresenter;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public class LabelActivity extends MyBaseRxActivity implements View.OnClickListener, LabelContract.LabelView {

    private RecyclerView rvLabels;
    private LabelAdapter labelAdapter;
    /**
     * Passed to the adapter in initView and refilled in place by getList before
     * notifyDataSetChanged.
     */
    private List<Label.DateBean> list;
    private RelativeLayout rlNoLabelShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_list;
    }

    @Override
    protected void initView() {
        rvLabels = findViewById(R.id.rv_labels);
        rlNoLabelShow = findViewById(R.id.rl_no_label_show);
        // Both this view and tv_create_label share the activity's onClick listener.
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_create_label).setOnClickListener(this);
        list = new ArrayList<>();
        labelAdapter = new LabelAdapter(this, list);
        rvLabels.setLayoutManager(new LinearLayoutManager(this));
        rvLabels.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(LabelActivity.this, EditLabelActivity.class);
                // The members list is sent as a Serializable extra, so its runtime type must
                // implement Serializable or this cast throws ClassCastException.
                intent.putExtra("label_members", (Serializable) list.get(position).getMembers());
                intent.putExtra("label_id", list.get(position).getId());
                intent.putExtra("label_name", list.get(position).getLabelName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed, so they do nothing here.
                return false;
            }
        });
    }

    private void getLabelList() {
        ((LabelPresenter) mPresenter).getList();
    }

    @Override
    public void onClick(View v) {
        // The view id is not checked, so both registered buttons lead to the same screen.
        startActivity(new Intent(this, ChooseAddMemberLabelActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also runs on first start and after returning from the edit or
        // create screens, so changes made there appear in the list.
        getLabelList();
    }


    @Override
    public void getList(List<Label.DateBean> data) {
        // A successful load always shows the list and replaces its contents, even when data is
        // empty.
        rlNoLabelShow.setVisibility(View.GONE);
        rvLabels.setVisibility(View.VISIBLE);
        list.clear();
        list.addAll(data);
        labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void fail() {
        // A failure swaps in the no-label placeholder but keeps the old rows in list.
        rlNoLabelShow.setVisibility(View.VISIBLE);
        rvLabels.setVisibility(View.GONE);
    }

    @Override
    protected LabelPresenter createPresenter() {
        return new LabelPresenter();
    }
}
