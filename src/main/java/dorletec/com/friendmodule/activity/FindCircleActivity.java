/*
 * Lists group chats that the user can find: a random batch on open or on "change", or keyword
 * results fetched page by page. The list is shared with FindCircleAdapter, which is wrapped by the
 * inherited loadMoreWrapper. searchContent decides whether a pull-to-refresh reruns the search or
 * fetches random groups. canLoadMore gates paging and is recomputed from each page's size. In
 * success, page 1 replaces the list and later pages append; random results always turn paging off.
 * Tapping a group's text opens its invitation screen through the router.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.FindCircleAdapter;
import dorletec.com.friendmodule.bean.GroupData;
import dorletec.com.friendmodule.contract.FindCircleContract;
import dorletec.com.friendmodule.presenter.FindCirclePresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/FriendModule/FindCircleActivity")
public class FindCircleActivity extends MyBaseRxActivity implements View.OnClickListener, FindCircleContract.FindCircleView {
    private EditText et_search;
    private TextView tv_tujian;
    private RecyclerView rv_circle;
    private FindCircleAdapter findCircleAdapter;
    /**
     * Shared with the adapter; success and randomSuccess change it, then notify the wrapper.
     */
    private List<GroupData> list;
    /**
     * Last submitted keyword; it goes back to empty when the field is cleared, so a refresh then
     * fetches random groups.
     */
    private String searchContent = "";
    /**
     * How many random groups to request.
     */
    private int num = 20;
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * True only while the last search page came back full.
     */
    private boolean canLoadMore = false;
    /**
     * True for a pull refresh and false for a load-more request.
     */
    private boolean isRefresh = false;

    @Override
    protected RxPresenter createPresenter() {
        return createFindCirclePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_circles;
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        tv_tujian = findViewById(R.id.tv_tujian);
        rv_circle = findViewById(R.id.rv_circle);
        findViewById(R.id.tv_change).setOnClickListener(this);
        list = new ArrayList<>();
        findCircleAdapter = new FindCircleAdapter(this, R.layout.item_find_circle, list);
        // The load-more wrapper, not the plain adapter, is what the RecyclerView displays.
        initLoadMoreWrapper(findCircleAdapter);
        LogUtils.i("loadMoreWrapper.getItemCount():  " + loadMoreWrapper.getItemCount());
        rv_circle.setLayoutManager(new LinearLayoutManager(this));
        rv_circle.setAdapter(loadMoreWrapper);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchContent = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        //新的搜索从第一页开始
                        pageNum = 1;
                        canLoadMore = true;
                        ((FindCirclePresenter) mPresenter).search(searchContent, pageNum, pageSize);
                    } else {
                        UiUtil.showToast("搜索不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field resets the keyword without a new request, so the next refresh
                // loads random groups.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    searchContent = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findCircleAdapter.setTextClickLinster(new FindCircleAdapter.TextClickLinster() {
            @Override
            public void click(String chatGroupId) {
                ARouterUtils.getIMARouter().goGroupInvitedActivity(chatGroupId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_change) {//随机获取群组列表
            // Emptying the field also clears searchContent through the watcher before the random
            // batch is requested.
            et_search.setText("");
            ((FindCirclePresenter) mPresenter).randomGroup(num);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh restarts at page 1, then reruns the current search or asks for a new random
        // batch.
        isRefresh = true;
        canLoadMore = true;
        pageNum = 1;
        if (!TextUtils.isEmpty(searchContent)) {
            ((FindCirclePresenter) mPresenter).search(searchContent, pageNum, pageSize);
        } else {
            ((FindCirclePresenter) mPresenter).randomGroup(num);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The page number only advances while more search pages are expected.
        if (canLoadMore) {
            isRefresh = false;
            pageNum++;
            ((FindCirclePresenter) mPresenter).search(searchContent, pageNum, pageSize);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ((FindCirclePresenter) mPresenter).randomGroup(num);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideProgress();
        // On failure both spinners stop and paging is turned off, but the list keeps what it
        // already shows.
        swipeRefreshLayout.setRefreshing(false);
        setLoadMoreState(false, list);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void success(List<GroupData> result) {
        swipeRefreshLayout.setRefreshing(false);
        hideProgress();
        // Page 1 replaces the list and later pages append. Example with pageSize 20: 20 results
        // leave paging on, 7 turn it off, and an empty page turns it off too.
        if (pageNum == 1) {
            list.clear();
        }
        if (result != null && result.size() > 0) {
            list.addAll(result);
            LogUtils.i(result.size() + "");
            if (result.size() < pageSize) {
                canLoadMore = false;
            } else {
                canLoadMore = true;
            }
        } else {
            canLoadMore = false;
        }
        LogUtils.i("是否有更多：" + canLoadMore);
        setLoadMoreState(canLoadMore, list);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void randomSuccess(List<GroupData> result) {
        swipeRefreshLayout.setRefreshing(false);
        hideProgress();
        // An empty random result keeps the old list; either way paging is off, since random
        // batches have no further pages.
        if (result != null && result.size() > 0) {
            list.clear();
            list.addAll(result);
            canLoadMore = false;
        } else {
            canLoadMore = false;
        }
        setLoadMoreState(false, list);
        loadMoreWrapper.notifyDataSetChanged();
    }

    protected FindCirclePresenter createFindCirclePresenter() {
        return new FindCirclePresenter();
    }

    //隐藏键盘
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

}
