/*
 * Shows incoming friend requests and lets the user accept or delete them.
 * NewsFriendPresenter.getRequestList is called from initData, onRefresh and onResume. Its answer
 * arrives in requestSuccess, which refills the shared friends list. Accepting calls agreeAdd and
 * deleting calls delFriend, each with the row's position. The presenter hands that position back
 * to addSuccess or delSuccess, so the same index in friends is updated. Any failure comes back
 * through addError or error.
 */
package dorletec.com.friendmodule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.NewsFriendAdapter;
import dorletec.com.friendmodule.bean.NewsFriendBean;
import dorletec.com.friendmodule.contract.NewsFriendContract;
import dorletec.com.friendmodule.presenter.NewsFriendPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/FriendModule/NewsFriendActivity")
public class NewsFriendActivity extends MyBaseRxActivity implements View.OnClickListener, NewsFriendContract.INewsFriendView {

    private RecyclerView mRecyclerView;
    /**
     * Backing rows of the adapter. The callbacks index into it by the position that was passed to
     * the presenter.
     */
    List<NewsFriendBean.DataBean> friends;
    private NewsFriendAdapter adapter;
    private RelativeLayout rv_no_msg;

    @Override
    protected NewsFriendPresenter createPresenter() {
        return new NewsFriendPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsfriend;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.friend_recyclerview);
        rv_no_msg = findViewById(R.id.rv_no_msg);
        // The add-friend title button is shown and wired only for the CLOUD product type;
        // otherwise it is hidden and has no listener.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            findViewById(R.id.tv_title_right).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_title_right).setOnClickListener(this);
        } else {
            findViewById(R.id.tv_title_right).setVisibility(View.GONE);
        }
        // Tapping the search field opens SearchActivity rather than searching on this screen.
        findViewById(R.id.et_search).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        friends = new ArrayList<>();
        adapter = new NewsFriendAdapter(this, friends);
        mRecyclerView.setAdapter(adapter);

        adapter.setTextOnClick(new NewsFriendAdapter.TextOnClick() {
            // The progress shown here is hidden again by addSuccess, addError or error.
            @Override
            public void click(int position) {
                // 添加好友
                showProgress();
                ((NewsFriendPresenter) mPresenter).agreeAdd(position, friends.get(position).getId(), true);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 跳转至好友主页
                String sendId = friends.get(position).getSendId();
                // Rows with an empty or null sender id ignore the tap.
                if (!TextUtils.isEmpty(sendId)) {
                    ARouterUtils.getFriendARouter().goFriendInfoActivity(sendId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Deletion only starts after the user confirms the dialog. The final position
                // captured here is the one sent to delFriend and echoed back to delSuccess.
                CommonDialogUtils.showConfirmDialog(NewsFriendActivity.this, "是否确定删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NewsFriendPresenter) mPresenter).delFriend(position, friends.get(position).getId());
                    }
                });
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        ((NewsFriendPresenter) mPresenter).getRequestList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_right) {
            startActivity(new Intent(this, AddFriendActivity.class));
        } else if (id == R.id.et_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ((NewsFriendPresenter) mPresenter).getRequestList();
    }

    /**
     * Requests the list again each time the screen resumes, in addition to initData and
     * pull-to-refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((NewsFriendPresenter) mPresenter).getRequestList();
    }

    @Override
    public void requestSuccess(List<NewsFriendBean.DataBean> dataBean) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty response shows the placeholder and clears the earlier rows in friends.
        if (dataBean != null && dataBean.size() > 0) {
            rv_no_msg.setVisibility(View.GONE);
            friends.clear();
            friends.addAll(dataBean);
            adapter.notifyDataSetChanged();
        } else {
            friends.clear();
            adapter.notifyDataSetChanged();
            rv_no_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addSuccess(int position, String response) {
        hideProgress();
        // Only the row at the echoed position changes, getting status "1". The whole list then
        // redraws, and a UI event is posted for other screens.
        friends.get(position).setStatus("1");
        adapter.notifyDataSetChanged();
        //添加成功后发出一个更新的通知
        new UIEvent("event_friend_list_refresh").post();
    }

    @Override
    public void addError() {
        hideProgress();
        UiUtil.showToast("添加失败");
    }

    @Override
    public void delSuccess(int position, String response) {
        // A negative position removes nothing, but the placeholder is still recomputed from the
        // current size.
        if (position >= 0) {
            friends.remove(position);
            adapter.notifyDataSetChanged();
        }
        // The placeholder appears once the last request has been removed.
        if (friends.size() == 0) {
            rv_no_msg.setVisibility(View.VISIBLE);
        } else {
            rv_no_msg.setVisibility(View.GONE);
        }

    }

    @Override
    public void error(String response) {
        // A shared failure path that clears both the progress dialog and the refresh spinner
        // before showing the message.
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        showError(response);
    }
}
