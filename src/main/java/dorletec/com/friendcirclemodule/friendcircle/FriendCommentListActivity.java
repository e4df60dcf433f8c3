/*
 * Shows the current user's circle notices in a list and opens a notice's post when it is tapped.
 * initView connects the RecyclerView to an adapter that holds the shared notices list. initData
 * then shows progress and asks the presenter for the user's comments. The presenter answers
 * through getCommentsSuccess, which replaces the list's contents, or through error. Because the
 * adapter holds this same list object, the list must be changed in place and then followed by
 * notifyDataSetChanged.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.FriendCommentListAdapter;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleMsg;
import dorletec.com.friendcirclemodule.friendcircle.contact.FriendCommentListContract;
import dorletec.com.friendcirclemodule.friendcircle.presenter.FriendCommentListPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the circle: likes and comments on the user's posts, newest first; a notice opens
 * its post.
 */
public class FriendCommentListActivity extends MyBaseRxActivity<FriendCommentListPresenter>
        implements FriendCommentListContract.FriendCommentView {
    private final List<FriendCircleMsg.DataBean> notices = new ArrayList<>();
    private FriendCommentListAdapter adapter;
    private View emptyView;

    @Override
    protected FriendCommentListPresenter createPresenter() {
        return new FriendCommentListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_comment_list;
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_notices);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendCommentListAdapter(this, notices);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter sits directly on the RecyclerView with no header, so position
                // indexes notices as is. The post id goes to the detail screen under its
                // FRIEND_CIRCLE_ID key.
                startActivity(new Intent(FriendCommentListActivity.this, SingleFriendCircleDetailsActivity.class)
                        .putExtra(SingleFriendCircleDetailsActivity.FRIEND_CIRCLE_ID, notices.get(position).getCircleContentId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        showProgress();
        // Notices are asked for the logged-in user's id only.
        mPresenter.getComments(CoreLib.getCurrentUserId());
    }

    @Override
    public void getCommentsSuccess(List<FriendCircleMsg.DataBean> data) {
        hideProgress();
        notices.clear();
        notices.addAll(data);
        adapter.notifyDataSetChanged();
        // The empty hint is hidden even when the answer holds no notices. Only error shows it, and
        // only when nothing was loaded before.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void error() {
        hideProgress();
        emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
