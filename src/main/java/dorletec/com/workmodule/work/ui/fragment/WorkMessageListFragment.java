/*
 * Shows one type of work message as a paged list and opens the matching detail screen when a
 * message is tapped. The type comes from the arguments set by newInstance, and getPageData sends
 * it with page_index and page_size to the presenter, which answers through onGetMyWorkPageData.
 * First visibility, load-more, refresh and the work-message UI event all end in getPageData;
 * refresh first resets page_index to 1 so the next answer replaces the list.
 */
package dorletec.com.workmodule.work.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.utils.WorkDbUtils;
import dorletec.com.workmodule.work.adapter.WorkMessageAdapter;
import dorletec.com.workmodule.work.bean.MyWorkMessageBean;
import dorletec.com.workmodule.work.contract.LatestMessageContract;
import dorletec.com.workmodule.work.presenter.LatestMessagePresenter;
import dorletec.com.workmodule.work.ui.ApplicationDetailsActivity;
import dorletec.com.workmodule.work.ui.ScheduleDetailsActivity;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 工作 - 最新消息列表
 */
public class WorkMessageListFragment extends MyBaseRxFragment implements LatestMessageContract.IView {
    /**
     * A reply with at least this many items means another page may exist; fewer ends paging.
     */
    private final static int page_size = 10;
    private RecyclerView recyclerView;
    private TextView tv_no_data;
    private WorkMessageAdapter adapter;
    protected boolean hasMore = false;
    /**
     * Next page to request, starting at 1 and moving only after a full page: 10 items move it from
     * 1 to 2 with hasMore true, then 4 items leave it at 2 with hasMore false.
     */
    private int page_index = 1;
    private List<MyWorkMessageBean> mDatas;
    /**
     * Read from the arguments in initView; without arguments it stays null and is sent as null to
     * the presenter.
     */
    private String type;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createLatestMessagePresenter();
    }

    public static WorkMessageListFragment newInstance(String type) {
        WorkMessageListFragment fragment = new WorkMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getPageData casts presenter to LatestMessagePresenter, so an override must still return that
     * type.
     */
    protected LatestMessagePresenter createLatestMessagePresenter() {
        return new LatestMessagePresenter();
    }

    @Override
    public void onFirstUserVisible() {
        getPageData();
    }

    private void getPageData() {
        ((LatestMessagePresenter) presenter).getMessageList(type, page_index, page_size);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            getPageData();
        }
    }

    @Override
    protected void refreshData() {
        // The spinner stops at once, not when data returns; resetting to page 1 makes the next
        // reply clear mDatas first.
        refreshLayout.setRefreshing(false);
        page_index = 1;
        getPageData();
    }

    @Override
    public void onUIEvent(UIEvent event) {
        super.onUIEvent(event);
        // A work message pushed over the IM socket: the list loads again from page 1.
        if (TextUtils.equals(event.getEvent(), "event_work_message")) {
            adapter.updateReadMessageList();
            refreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDatas = new ArrayList<>();
        // The adapter shares the mDatas list, so adding to or clearing mDatas changes what it
        // shows; the RecyclerView gets wrapperAdapter from initAdapter, which is why notifications
        // go to it.
        adapter = new WorkMessageAdapter(getActivity(), mDatas);
        initAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onWorkItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    private void onWorkItemClick(int position) {
        MyWorkMessageBean myWorkMessageBean = mDatas.get(position);
        // The message is stored as read before its screen opens, and the list redraws so the row
        // shows that state at once.
        WorkDbUtils.addReadedWorkMessage(myWorkMessageBean.getMsgId());
        adapter.updateReadMessageList();
        wrapperAdapter.notifyDataSetChanged();
        // String.valueOf turns msgType 2 into "2", which opens the schedule screen with
        // relationId; types 0 and 1 pass msgId and the whole bean, while 4 or any other value only
        // marks the message read.
        switch (String.valueOf(myWorkMessageBean.getMsgType())) {
            //场景详情
            case "0":
                ApplicationDetailsActivity.startActivity(getActivity(), "场景详情", myWorkMessageBean.getMsgId(), "0", myWorkMessageBean);
                break;
            //应用详情
            case "1":
                ApplicationDetailsActivity.startActivity(getActivity(), "应用详情", myWorkMessageBean.getMsgId(), "1", myWorkMessageBean);
                break;
            //会议详情
            case "2":
                ScheduleDetailsActivity.startActivity(getActivity(), "会议详情", "2", myWorkMessageBean.getRelationId());
                break;
            //日程详情
            case "3":
                ScheduleDetailsActivity.startActivity(getActivity(), "日程详情", "3", myWorkMessageBean.getRelationId());
                break;
            //系统消息
            case "4":
                break;

        }
    }

    @Override
    public void onGetMyWorkPageData(List<MyWorkMessageBean> dataList) {
        // Page 1 replaces the list, even when empty, and later pages append to it. A null or
        // empty result ends paging and leaves page_index unchanged.
        if (page_index == 1)
            mDatas.clear();
        if (dataList != null && dataList.size() > 0) {
            mDatas.addAll(dataList);
            if (dataList.size() >= page_size) {
                hasMore = true;
                page_index++;
            } else {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        updateLoadState(hasMore, mDatas);
        wrapperAdapter.notifyDataSetChanged();
        // An empty list swaps in tv_no_data, including after a refresh that returns nothing.
        if (mDatas.size() == 0) {
            hideViews(new View[]{recyclerView});
            showViews(new View[]{tv_no_data});
        } else {
            showViews(new View[]{recyclerView});
            hideViews(new View[]{tv_no_data});
        }
    }
}
