/*
 * Shows the user's groups in a RecyclerView and reloads them through GroupListPresenter, which
 * calls back onGetGroupList (or hideRefresh). The first load, pull-to-refresh and the
 * "event_quit_group" UI event fetch the list with an empty filter. The search box fetches it with
 * the trimmed query. The shared list is refilled in place and the adapter is told to redraw.
 * Tapping a row opens the conversation screen through the IM router with that group's id, name and
 * resolved avatar.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.GroupListAdapter;
import dorletec.com.friendmodule.contract.GroupListContract;
import dorletec.com.friendmodule.db.FriendDbUtils;
import dorletec.com.friendmodule.presenter.GroupListPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/FriendModule/GroupListActivity")
public class GroupListActivity extends MyBaseRxActivity implements View.OnClickListener, GroupListContract.IGroupListView {

    RecyclerView recyclerView;
    RelativeLayout rlRootMsg;
    TextView tvGroupNum;
    EditText etSearch;
    GroupListAdapter adapter;
    /**
     * Rows shown by the adapter. It is handed to the adapter in initView, and onGetGroupList
     * clears and refills this same instance before calling notifyDataSetChanged.
     */
    private List<GroupInfo.DataBean.GroupInfoBean> list;
    /**
     * Overwritten on every row click, so it holds only the avatar of the last group tapped.
     */
    private String groupIcon = "";
    /**
     * Last trimmed query from the search box. It is only read inside the editor-action handler.
     */
    private String searchContent = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grouplist;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh always reloads the unfiltered list, whatever is typed in the search
        // box.
        initData();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.group_recyclerview);
        rlRootMsg = findViewById(R.id.rl_root_msg);
        tvGroupNum = findViewById(R.id.tv_group_num);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        // The list must exist before the adapter is built, because the adapter receives it here.
        list = new ArrayList<>();
        adapter = new GroupListAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is an index into list, which matches the adapter's rows as long as
                // list is only changed together with notifyDataSetChanged.
                groupIcon = list.get(position).getAvatar();
                String groupID = list.get(position).getId();
                String groupName = list.get(position).getName();
                // TextUtils.isEmpty is true for null as well as "", so a missing avatar becomes ""
                // and the router never receives null; a non-empty avatar is turned into a full URL
                // by BaseImageUtils.
                if (!TextUtils.isEmpty(groupIcon)) {
                    groupIcon = BaseImageUtils.getImageUrl(groupIcon);
                } else {
                    groupIcon = "";
                }
                ARouterUtils.getIMARouter().goConversationActivity("5", groupID, groupName, groupIcon);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; any other action returns false and
                // keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Both branches below query the presenter, and an empty or blank query asks
                    // for "" exactly as initData does, so clearing the box and searching restores
                    // the full list.
                    searchContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        ((GroupListPresenter) mPresenter).getGroupList(searchContent);
                    } else {
                        ((GroupListPresenter) mPresenter).getGroupList("");
                    }
                    // Returning true tells the EditText the search action was consumed.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * reloads the group list when a group was quit
     *
     * @param event uiEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. Only "event_quit_group" triggers a
        // reload; every other event is ignored.
        switch (event.getEvent()) {
            case "event_quit_group":
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        super.initData();
        ((GroupListPresenter) mPresenter).getGroupList("");
    }

    @Override
    protected GroupListPresenter createPresenter() {
        return new GroupListPresenter();
    }

    @Override
    public void onGetGroupList(List<GroupInfo.DataBean.GroupInfoBean> groupInfo) {
        // The refresh spinner is stopped for null, empty and non-empty results alike.
        swipeRefreshLayout.setRefreshing(false);
        if (null != groupInfo) {
            // An empty result clears the old rows, hides the count and shows the no-group
            // placeholder.
            if (groupInfo.size() == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
                tvGroupNum.setVisibility(View.GONE);
                rlRootMsg.setVisibility(View.VISIBLE);
            } else {
                rlRootMsg.setVisibility(View.GONE);
                tvGroupNum.setVisibility(View.VISIBLE);
                // The count comes from the received list, e.g. three groups give "3" followed by
                // the suffix.
                tvGroupNum.setText(groupInfo.size() + "个商圈");
                list.clear();
                list.addAll(groupInfo);
                adapter.notifyDataSetChanged();
                // Only non-empty results are written to the local database through FriendDbUtils.
                FriendDbUtils.saveGroupList(groupInfo);
            }
        } else {
            // A null result hides the placeholder but leaves the previous rows and count
            // untouched.
            rlRootMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
