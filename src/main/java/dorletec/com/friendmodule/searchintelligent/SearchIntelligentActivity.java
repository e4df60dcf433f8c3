/*
 * Shows random stranger recommendations when the screen opens and when the change button is
 * tapped, and a paged contact search when the soft keyboard's search key is pressed. Each request
 * goes to the presenter, which answers through success for search pages, randomSuccess for
 * recommendations, or showError. All three callbacks edit the one list shared with the adapter,
 * then refresh the inherited load-more wrapper that actually sits in the RecyclerView. The fields
 * searchContent, pageNum, canLoadMore and isRefresh carry state between calls: they decide what
 * pull-to-refresh and load-more request and how each reply is merged into the list.
 */
package dorletec.com.friendmodule.searchintelligent;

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
import dorletec.com.friendmodule.searchintelligent.adapter.SearchIntelligentAdapter;
import dorletec.com.friendmodule.searchintelligent.bean.IntelligentData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能查找
 */

@Route(path = "/FriendModule/SearchIntelligentActivity")
public class SearchIntelligentActivity extends MyBaseRxActivity implements View.OnClickListener,
        SearchIntelligentContract.SearchIntelligentView {

    private EditText et_search;
    private TextView tv_tujian;
    private RecyclerView rv_intelligent;

    /**
     * Only set when the search key is pressed with non-blank text, and reset to "" when the field
     * is cleared. onRefresh uses it to choose between a search and random recommendations.
     */
    private String searchContent = "";
    private List<IntelligentData> list;
    private SearchIntelligentAdapter searchIntelligentAdapter;

    private int num = 20;//随机推荐几个好友
    /**
     * One-based page of the current search; a new search and every refresh reset it to 1,
     * load-more increments it, and success replaces rather than appends while it is 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Gates onLoadMoreRequested; refresh sets it true, success keeps it true only after a full
     * page, and randomSuccess turns it off.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh = false;//是否为刷新（非加载更多）

    /**
     * The casts of mPresenter to SearchIntelligentPresenter throughout this class assume the
     * presenter comes from createPresenter.
     */
    protected RxPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_intelliger;
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        tv_tujian = findViewById(R.id.tv_tujian);
        rv_intelligent = findViewById(R.id.rv_intelligent);

        findViewById(R.id.tv_change).setOnClickListener(this);

        // The same list object is handed to the adapter, so clear and addAll on it change what is
        // shown once the wrapper is notified.
        list = new ArrayList<IntelligentData>();
        searchIntelligentAdapter = new SearchIntelligentAdapter(this, list);
        initLoadMoreWrapper(searchIntelligentAdapter);

        rv_intelligent.setLayoutManager(new LinearLayoutManager(this));
        rv_intelligent.setAdapter(loadMoreWrapper);

        //设置软键盘上的搜索键监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) et_search.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE));

                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);

                    searchContent = et_search.getText().toString().trim();

                    // A blank query shows a toast and sends no request; searchContent is then "",
                    // so a later refresh loads recommendations.
                    if (TextUtils.isEmpty(searchContent)) {
                        UiUtil.showToast("搜索不能为空");
                        return true;
                    } else {
                        // A new query restarts at page 1 so its first reply replaces the old
                        // results instead of appending to them.
                        pageNum = 1;
                        ((SearchIntelligentPresenter) mPresenter).searchContacts(searchContent, pageNum, pageSize);
                    }
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field drops the remembered query, so the next refresh asks for
                // random strangers; typing new text does not change searchContent until the search
                // key is pressed.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    searchContent = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The add button opens friend verification for that account with the current user's name,
        // while tapping the row opens the account's profile.
        searchIntelligentAdapter.setTextClickLinster(new SearchIntelligentAdapter.TextClickLinster() {
            @Override
            public void click(String accID) {
                ARouterUtils.getFriendARouter().goVerificationFriendActivity(accID, CoreLib.getCurrentUserName());
            }

            @Override
            public void contentClick(String accId) {
                ARouterUtils.getFriendARouter().goFriendInfoActivity(accId);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_change) {
            ((SearchIntelligentPresenter) mPresenter).randomStranger(num);
        }
    }

    /**
     * A failed request stops both the progress indicator and the refresh spinner and turns off
     * load-more for the current list.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        LogUtils.i("执行");
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        setLoadMoreState(false, list);
        loadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * For example, after searching "abc" a pull refreshes page 1 of "abc"; after the field is
     * cleared the same pull requests num (20) random strangers.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        isRefresh = true;
        canLoadMore = true;
        pageNum = 1;
        if (!TextUtils.isEmpty(searchContent)) {
            ((SearchIntelligentPresenter) mPresenter).searchContacts(searchContent, pageNum, pageSize);
        } else {
            ((SearchIntelligentPresenter) mPresenter).randomStranger(num);
        }
    }

    /**
     * Load-more only continues a search: with pageSize 20, a full first page leaves canLoadMore
     * true and this asks for page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        if (canLoadMore) {
            isRefresh = false;
            pageNum++;
            ((SearchIntelligentPresenter) mPresenter).searchContacts(searchContent, pageNum, pageSize);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ((SearchIntelligentPresenter) mPresenter).randomStranger(num);
    }

    protected SearchIntelligentPresenter createPresenter() {
        return new SearchIntelligentPresenter();
    }

    /**
     * Page 1 replaces the list and later pages append. With pageSize 20, a reply of 20 items keeps
     * paging on, while 7 items marks the last page and stops further load-more calls.
     */
    @Override
    public void success(List<IntelligentData> datas) {
        swipeRefreshLayout.setRefreshing(false);
        if (datas != null && datas.size() > 0) {
            if (pageNum == 1) {
                this.list.clear();
            }
            this.list.addAll(datas);
            loadMoreWrapper.notifyDataSetChanged();
            LogUtils.i("" + datas.size());
            if (datas.size() < pageSize) {
                canLoadMore = false;
                setLoadMoreState(false, datas);
            } else {
                canLoadMore = true;
                setLoadMoreState(true, datas);
            }
        } else {
            // An empty or null reply clears the whole list only for the first page. Only a
            // load-more reply also turns paging off.
            if (!isRefresh) {
                canLoadMore = false;
                setLoadMoreState(false, datas);
            }
            if (pageNum == 1) {
                this.list.clear();
            }
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Recommendations always replace the whole list and never page, so a non-empty reply turns
     * load-more off.
     */
    @Override
    public void randomSuccess(List<IntelligentData> datas) {
        swipeRefreshLayout.setRefreshing(false);
        if (datas != null && datas.size() > 0) {
            this.list.clear();
            this.list.addAll(datas);
            loadMoreWrapper.notifyDataSetChanged();
            canLoadMore = false;
            setLoadMoreState(false, datas);
        } else {
            this.list.clear();
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Hides the soft keyboard whenever the screen leaves the foreground; the null check skips this
     * if the service is not available.
     */
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }
}
