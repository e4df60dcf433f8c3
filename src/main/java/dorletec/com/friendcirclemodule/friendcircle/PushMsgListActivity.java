/*
 * Lists the pushed messages of one organization page by page, opens a message's details on tap and
 * deletes a message through the swipe action. initData both reads the Intent extras and requests
 * the page held in pageNum, so the first load, pull-to-refresh and load-more all go through it.
 * onRefresh resets pageNum to 1 and onLoadMoreRequested advances it. Each response fills messages,
 * which the adapter shares, then notifies the base class's wrapperAdapter and reports through
 * onLoadMoreComplete whether another page may exist. Deletion asks the server first and edits
 * messages only after a success.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.PushMsgListAdapter;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushMsgListBean;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.swipelayout.SwipeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//推送消息历史页
public class PushMsgListActivity extends CommonBaseActivity {
    /**
     * Extra keys; PushMsgDetailsActivity uses these constants when it opens this screen.
     */
    public static String ORG_ID = "ORG_ID";
    public static String ORG_NAME = "org_name";
    private String org_id = "";
    private String org_name = "";
    CommonTitle titleView;
    RecyclerView recyclerView;
    /**
     * messages is the same list instance the adapter displays. It is only cleared, refilled and
     * trimmed in place, never replaced.
     */
    PushMsgListAdapter adapter;
    List<PushMsgListBean.DataBean.ListBean> messages;
    /**
     * Pages start at 1. A response to a request for page 1 replaces the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    /**
     * Items per page. A page shorter than this is taken as the last one.
     */
    private int pageSize = 20;
    /**
     * Set by onRefresh and cleared before each load-more. It only matters when the server returns
     * no list.
     */
    private boolean isRefresh = false;
    /**
     * Gates onLoadMoreRequested and is set again from every response.
     */
    protected boolean canLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_msg_list;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.ctv_title);
        recyclerView = findViewById(R.id.rv_push_list);
        messages = new ArrayList<>();
        adapter = new PushMsgListAdapter(this, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is wrapped by the base class's wrapperAdapter. All change notifications go
        // to that wrapper, not to adapter.
        setLoadMoreAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        adapter.setOnContentClickListener(new PushMsgListAdapter.onContentClickListener() {
            @Override
            public void onContentClick(int position, View view) {
                //跳转到详情
                Intent intent = new Intent(PushMsgListActivity.this, PushMsgDetailsActivity.class);
                // position indexes messages directly, so it must match the adapter's data
                // positions.
                intent.putExtra(PushMsgDetailsActivity.ID, messages.get(position).getMediaId());
                intent.putExtra(PushMsgDetailsActivity.ORG_ID, org_id);
                intent.putExtra(PushMsgDetailsActivity.ORG_NAME, org_name);
                startActivity(intent);
            }

            @Override
            public void onSwipeLayoutClick(final int position, int viewType, View view, SwipeLayout swipeLayout) {
                CommonDialogUtils.showConfirmDialog(PushMsgListActivity.this, "取消", "删除", "确认要删除此条推送？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ownership is checked on the client against the current user id. Only the
                        // author's own pushes reach removeItem; any other user gets a toast.
                        if (messages.get(position).getUserId().equals(CoreLib.getCurrentUserId())) {
                            removeItem(position, messages.get(position).getMediaId());
                        }else {
                            UiUtil.showToast("只能删除自己的消息推送");
                        }

                    }
                });
            }
        });
    }

    /**
     * When the server answers, the item is looked up again by mediaId. The item is
     * removed locally only if state is 1.
     */
    private void removeItem(final int position, final String mediaId) {
        // Looking the item up again by mediaId matters because a refresh or load-more can replace
        // or shift messages while the request is out. If the item is no longer there, the response
        // is ignored.
        CircleHttpUtils.pushMsgDel(mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule pushMsgList) {
                        if (pushMsgList.getState() == 1) {
                            int index = -1;
                            for (int i = 0; i < messages.size(); i++) {
                                if (mediaId.equals(messages.get(i).getMediaId())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index < 0) {
                                return;
                            }
                            messages.remove(index);
                            // Only removing the entry at the head of the list posts the
                            // event_blob_announcement UI event.
                            if (index == 0){
                                new UIEvent("event_blob_announcement").post();
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras are read again on every page load; they do not change, so later reads repeat
        // the same assignment.
        if (getIntent().hasExtra(ORG_ID)) {
            org_id = getIntent().getStringExtra(ORG_ID);
        }
        if (getIntent().hasExtra(ORG_NAME)) {
            org_name = getIntent().getStringExtra(ORG_NAME);
            titleView.setTitleCenter(org_name);
        }
        // The page number is captured before the request so the response is handled for the page
        // it asked for, even if pageNum moves on before the answer arrives. For example, after a
        // refresh requestPage is 1, so the old rows are cleared before the new ones are added.
        final int requestPage = pageNum;
        CircleHttpUtils.pushMsgList(org_id, "", "", "", pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<PushMsgListBean>() {
                    @Override
                    public void onNext(PushMsgListBean pushMsgList) {
                        // The refresh spinner is stopped on every response, whether or not it came
                        // from a refresh.
                        swipeRefreshLayout.setRefreshing(false);
                        PushMsgListBean.DataBean data = pushMsgList.getData();
                        if (data != null) {
                            if (data.getList() != null && data.getList().size() >= 0) {
                                if (requestPage <= 1){
                                    messages.clear();
                                }
                                messages.addAll(data.getList());
                                wrapperAdapter.notifyDataSetChanged();
                                // With pageSize 20, a page of 20 items keeps load-more on and a
                                // page of 7 turns it off. A last page of exactly 20 therefore
                                // costs one more request, which comes back short.
                                if (data.getList().size() < pageSize) {
                                    LogUtils.i("不加载了");
                                    canLoadMore = false;
                                    onLoadMoreComplete(canLoadMore, messages);
                                } else {
                                    LogUtils.i("可以加载");
                                    canLoadMore = true;
                                    onLoadMoreComplete(canLoadMore, messages);
                                }
                            } else {
                                // A null list during a refresh leaves canLoadMore as onRefresh set
                                // it and skips onLoadMoreComplete.
                                if (!isRefresh) {//不是刷新
                                    canLoadMore = false;
                                    onLoadMoreComplete(canLoadMore, messages);
                                }
                            }
                        } else {
                            canLoadMore = false;
                            onLoadMoreComplete(canLoadMore, messages);
                        }

                    }

                    // Any failure stops paging until the next refresh, which sets canLoadMore back
                    // to true.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        canLoadMore = false;
                        onLoadMoreComplete(canLoadMore, messages);
                    }
                });
    }

    /**
     * Restarts from page 1 and reloads. The requestPage check in initData then clears the old rows
     * when the answer comes.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        isRefresh = true;
        canLoadMore = true;
        pageNum = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // Calls arriving while canLoadMore is false are ignored. Otherwise a 200 ms timer delays
        // the next request, and pageNum is advanced on the main thread just before initData reads
        // it.
        if (canLoadMore) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            isRefresh = false;
                            pageNum++;
                            initData();
                        }
                    });
        }
    }
}
