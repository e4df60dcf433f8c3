/*
 * Shows the signed-in user's groups in a list and opens a group's chat when one is tapped.
 * initView reads the mode from the intent, sets the title and hands the adapter the groups list.
 * initData asks GroupListPresenter for the list, and the answer comes back through onGetGroupList,
 * which refills that same list and redraws. Pull-to-refresh and the quit-group and
 * group-info-changed UI events all run initData again.
 */
package dorletec.com.immodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import dorletec.com.friendmodule.adapter.GroupListAdapter;
import dorletec.com.friendmodule.contract.GroupListContract;
import dorletec.com.friendmodule.presenter.GroupListPresenter;
import dorletec.com.immodule.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's group chats; a tap opens the chat. Extra "type": 3 for the work page's groups (their
 * chats show the work platform), 2 otherwise.
 */
@Route(path = "/IMModule/GroupConvListActivity")
public class GroupConvListActivity extends MyBaseRxActivity<GroupListPresenter> implements GroupListContract.IGroupListView {
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place; a tapped
     * position therefore indexes exactly the rows on screen.
     */
    private final List<GroupInfo.DataBean.GroupInfoBean> groups = new ArrayList<>();
    private GroupListAdapter adapter;
    private boolean isWork;

    @Override
    protected GroupListPresenter createPresenter() {
        return new GroupListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_conv_list;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 2, so only an explicit 3 turns on work mode; isWork then
        // picks the title and goes with every chat opened from here.
        isWork = getIntent().getIntExtra("type", 2) == 3;
        ((CommonTitle) findViewById(R.id.common_title)).setTitleCenter(isWork ? "工作群" : "群聊");
        RecyclerView list = findViewById(R.id.group_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(this, groups);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GroupInfo.DataBean.GroupInfoBean group = groups.get(position);
                // An empty avatar is passed on as "" instead of being built into an image URL.
                String icon = TextUtils.isEmpty(group.getAvatar()) ? "" : BaseImageUtils.getImageUrl(group.getAvatar());
                // "5" is the session type that ConversationBean marks as a group chat.
                ARouterUtils.getIMARouter().goConversationActivity("5", group.getId(), group.getName(), icon, isWork);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter gets an empty string as its argument; the result arrives in
        // onGetGroupList.
        mPresenter.getGroupList("");
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        switch (uiEvent.getEvent()) {
            // Both events fall through to the same reload; any other event is ignored.
            case "event_quit_group":
            case "event_update_group_info":
                initData();
                break;
        }
    }

    @Override
    public void onGetGroupList(List<GroupInfo.DataBean.GroupInfoBean> groupList) {
        // The refresh spinner stops first, so it also stops when the presenter returns null.
        hideRefresh();
        groups.clear();
        // A null result leaves the list empty instead of throwing.
        if (groupList != null) {
            groups.addAll(groupList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
