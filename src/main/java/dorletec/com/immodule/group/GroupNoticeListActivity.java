/*
 * Paged list of a group's notices, with entry points to add, open and delete notices. The group id
 * from the intent drives every presenter call, and the UpdateGroupNoticeInnerBean is forwarded
 * unchanged to GroupNoticeActivity. pageIndex and hasMore are shared by the first load,
 * pull-to-refresh, load-more and the notice event: each request goes through
 * GroupNoticeListPresenter, and onGetGroupNoticeList merges the returned page into mDatas.
 * Deletion is confirmed on long press, and the presenter reports the removed position back through
 * onDeleteGroupNoticeSuccess.
 */
package dorletec.com.immodule.group;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.adapter.GroupNoticeListAdapter;
import dorletec.com.immodule.group.bean.GroupNoticeBean;
import dorletec.com.immodule.group.bean.UpdateGroupNoticeInnerBean;
import dorletec.com.immodule.group.contract.IGroupNoticeListContract;
import dorletec.com.immodule.group.presenter.GroupNoticeListPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.DividerDecoration;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 群公告列表
 */

public class GroupNoticeListActivity extends MyBaseRxActivity implements View.OnClickListener, IGroupNoticeListContract.IView, MultiItemTypeAdapter.OnItemClickListener {
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";

    /**
     * Backs both the inner adapter and the load-more wrapper; every change is followed by a notify
     * on the wrapper.
     */
    private List<GroupNoticeBean> mDatas;
    private String groupId;
    private UpdateGroupNoticeInnerBean innerBean;
    /**
     * Zero-based page number: reset to 0 by refresh and raised by one on each load-more that is
     * allowed.
     */
    private int pageIndex = 0;
    private boolean hasMore;

    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_notice_list;
    }

    @Override
    protected void initView() {
        // A missing id shows a toast and finishes the screen, but initView carries on setting up
        // the list; afterInit skips the request while groupId is empty.
        if (getIntent().hasExtra(KEY_GROUP_ID)) {
            groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        } else {
            UiUtil.showToast("参数错误");
            finish();
        }
        // Optional here; it is forwarded as-is, possibly null, to GroupNoticeActivity and read for
        // the owner flag on long press.
        if (getIntent().hasExtra(GroupNoticeActivity.KEY_FROM_BEAN)) {
            innerBean = (UpdateGroupNoticeInnerBean) getIntent().getSerializableExtra(GroupNoticeActivity.KEY_FROM_BEAN);
        }
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        mDatas = new ArrayList<GroupNoticeBean>();
        GroupNoticeListAdapter adapter = new GroupNoticeListAdapter(this, mDatas);
        initLoadMoreWrapper(adapter);
        RecyclerView rvSearchDetail = findViewById(R.id.recyclerView);
        rvSearchDetail.setLayoutManager(new LinearLayoutManager(this));
        rvSearchDetail.addItemDecoration(new DividerDecoration(this));
        // The wrapper, not the plain adapter, is attached so the load-more footer and its
        // callbacks work.
        rvSearchDetail.setAdapter(loadMoreWrapper);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void afterInit() {
        if (!TextUtils.isEmpty(groupId)) {
            ((GroupNoticeListPresenter) mPresenter).getGroupNoticeList(groupId, pageIndex);
        }
    }

    @Override
    protected void onRefresh() {
        // Stops the spinner at once and reloads page 0; the page-0 response then replaces the list
        // in onGetGroupNoticeList.
        swipeRefreshLayout.setRefreshing(false);
        pageIndex = 0;
        ((GroupNoticeListPresenter) mPresenter).getGroupNoticeList(groupId, pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging advances only after a full page has been seen, so a short or empty page ends
        // load-more requests.
        if (hasMore) {
            pageIndex++;
            ((GroupNoticeListPresenter) mPresenter).getGroupNoticeList(groupId, pageIndex);
        }
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            case "event_group_notice_message":
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetGroupNoticeList(List<GroupNoticeBean> groupNoticeBeanList) {
        if (groupNoticeBeanList != null && groupNoticeBeanList.size() > 0) {
            // Clearing only for page 0 makes a refresh replace the list while later pages append.
            if (pageIndex == 0) {
                mDatas.clear();
            }
            mDatas.addAll(groupNoticeBeanList);
            loadMoreWrapper.notifyDataSetChanged();
            // A full page of 20 means more may follow; a shorter one ends paging.
            if (groupNoticeBeanList.size() == 20) {
                hasMore = true;
                setLoadMoreState(true, mDatas);
            } else {
                hasMore = false;
                setLoadMoreState(false, mDatas);
            }
        } else {
            // A null or empty page turns off load-more and leaves mDatas unchanged.
            setLoadMoreState(false, mDatas);
        }
    }

    @Override
    public void onDeleteGroupNoticeSuccess(int pos) {
        // The position comes from the long press that started the delete, passed through the
        // presenter.
        mDatas.remove(pos);
        loadMoreWrapper.notifyDataSetChanged();
    }


    protected GroupNoticeListPresenter createPresenter() {
        return new GroupNoticeListPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            // No notice extra is passed, so GroupNoticeActivity opens in add mode.
            Intent intent = new Intent(this, GroupNoticeActivity.class);
            intent.putExtra(GroupNoticeActivity.KEY_FROM_BEAN, innerBean);
            openActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
        Intent intent = new Intent(this, GroupNoticeActivity.class);
        intent.putExtra(GroupNoticeActivity.KEY_FROM_BEAN, innerBean);
        // Passing the tapped notice opens GroupNoticeActivity in edit mode for it.
        intent.putExtra(GroupNoticeActivity.KEY_NOTICE_BEAN, mDatas.get(position));
        openActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
        boolean handled = true;
        GroupNoticeBean bean = mDatas.get(position);
        // Only the group owner or the notice's author may delete; otherwise false is returned so
        // the long press is not consumed.
        if (innerBean.isowner() || TextUtils.equals(bean.getNoticeUserId(), CoreLib.getCurrentUserId())) {
            CommonDialogUtils.showConfirmDialog(this, "确认删除？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GroupNoticeListPresenter) mPresenter).deleteGroupNotice(position, groupId, mDatas.get(position).getNoticeId());
                }
            });
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
