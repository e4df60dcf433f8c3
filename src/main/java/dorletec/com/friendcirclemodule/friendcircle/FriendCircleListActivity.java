/*
 * Shows a user's posts as a RecyclerView below a header row with the cover, the avatar and the
 * name. The list is loaded page by page through the presenter. loadingMore decides whether a
 * returned page replaces the posts or is added after them. Paging uses the createTime of the last
 * shown post as the cursor, and an empty cursor means the first page. Only on the current user's
 * own list does tapping the cover run this sequence: choose a picture, upload it, show it, then
 * save it with alterBackground; if saving fails, the list is loaded again.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.DynamicListAdapter;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircles;
import dorletec.com.friendcirclemodule.friendcircle.contact.FriendCircleListView;
import dorletec.com.friendcirclemodule.friendcircle.presenter.FriendCircleListPresenter;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.image.UploadImageContract;
import com.zenvatra.coreuimodule.base.utils.image.UploadImagePresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's posts, newest first, under the user's cover; the owner changes the cover by tapping
 * it. A post opens its own page.
 */
@Route(path = "/FriendCircleModule/FriendCircleListActivity")
public class FriendCircleListActivity extends MyBaseRxActivity<FriendCircleListPresenter>
        implements FriendCircleListView.CircleListView, UploadImageContract.IUploadImageView {
    /**
     * Intent extra naming the user; when it is missing or empty, the current user is shown.
     */
    public static final String FRIEND_ID = "friend_id";
    /**
     * Posts asked for per page; a page shorter than this ends loading more.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Shared with the adapter and changed in place, so a notify on the wrapper shows every change.
     */
    private final List<SingleFriendCircles.DataBean.ListBean> posts = new ArrayList<>();
    private String friendId;
    /**
     * True while an appended page is on its way; it blocks a second load-more request and makes
     * the next success append instead of replace.
     */
    private boolean loadingMore;
    private CommonTitle title;
    private ImageView ivCover;
    private ImageView ivAvatar;
    private TextView tvName;
    /**
     * Created only for the user's own list, and only that case can reach onChoosePicResult.
     */
    private UploadImagePresenter uploadImagePresenter;

    @Override
    protected FriendCircleListPresenter createPresenter() {
        return new FriendCircleListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_circle_list;
    }

    @Override
    protected void initView() {
        friendId = getIntent().getStringExtra(FRIEND_ID);
        if (TextUtils.isEmpty(friendId)) {
            friendId = CoreLib.getCurrentUserId();
        }
        title = findViewById(R.id.ctv_title);
        RecyclerView list = findViewById(R.id.rv_dynamic);
        list.setLayoutManager(new LinearLayoutManager(this));
        View header = LayoutInflater.from(this).inflate(R.layout.layout_friend_circle_list_header, list, false);
        ivCover = header.findViewById(R.id.iv_cover);
        ivAvatar = header.findViewById(R.id.iv_avatar);
        tvName = header.findViewById(R.id.tv_name);

        DynamicListAdapter adapter = new DynamicListAdapter(this, posts);
        adapter.setClickListener(new DynamicListAdapter.ClickListener() {
            @Override
            public void click(int position, String friendCircleId) {
                // The row, its image and its text all open the same post page.
                openPost(friendCircleId);
            }

            @Override
            public void ivClick(int position, String friendCircleId) {
                openPost(friendCircleId);
            }

            @Override
            public void contentClick(int position, String friendCircleId) {
                openPost(friendCircleId);
            }
        });
        // The posts adapter is wrapped once to add the header row, and that wrapper goes to
        // initLoadMoreWrapper before the list shows loadMoreWrapper.
        HeaderAndFooterWrapper headerWrapper = new HeaderAndFooterWrapper(adapter);
        headerWrapper.addHeaderView(header);
        initLoadMoreWrapper(headerWrapper);
        list.setAdapter(loadMoreWrapper);

        if (TextUtils.equals(friendId, CoreLib.getCurrentUserId())) {
            uploadImagePresenter = new UploadImagePresenter();
            uploadImagePresenter.attachView(this);
            ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialogUtils.showChoosePicDialog(FriendCircleListActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The two dialog choices differ only in the flag passed to
                            // requestTakePicPermissions.
                            requestTakePicPermissions(false);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestTakePicPermissions(true);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initData() {
        showProgress();
        mPresenter.getDynamicList("", friendId, PAGE_SIZE);
    }

    @Override
    protected void onRefresh() {
        // Reset so the answer replaces the posts instead of being added after them.
        loadingMore = false;
        mPresenter.getDynamicList("", friendId, PAGE_SIZE);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no posts there is no last createTime to page from; a request already running is not
        // repeated.
        if (!loadingMore && !posts.isEmpty()) {
            loadingMore = true;
            mPresenter.getDynamicList(String.valueOf(posts.get(posts.size() - 1).getCreateTime()), friendId, PAGE_SIZE);
        }
    }

    private void openPost(String friendCircleId) {
        startActivity(new Intent(this, SingleFreindCircleActivity.class).putExtra(SingleFreindCircleActivity.CONTENTID, friendCircleId));
    }

    @Override
    public void dynamicListSuccess(SingleFriendCircles.DataBean data) {
        hideProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (!loadingMore) {
            // A refresh or first load starts from empty; a load-more page keeps what is shown.
            posts.clear();
        }
        loadingMore = false;
        // A missing list counts as an empty page, which also ends loading more.
        List<SingleFriendCircles.DataBean.ListBean> page = data.getList() == null
                ? new ArrayList<SingleFriendCircles.DataBean.ListBean>() : data.getList();
        posts.addAll(page);
        // The title, name, cover and avatar are set again from every page, appended ones too.
        title.setTitleCenter(data.getMemoName());
        tvName.setText(data.getMemoName());
        showCover(data.getCover());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivAvatar, BaseImageUtils.getImageUrl(data.getAvatar(), 1)));
        // A full page of 10 keeps loading more on; 7 posts, or none, turn it off.
        setLoadMoreState(page.size() >= PAGE_SIZE, posts);
        loadMoreWrapper.notifyDataSetChanged();
    }

    private void showCover(String cover) {
        // An empty cover leaves whatever image is already shown.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(ivCover, BaseImageUtils.getImageUrl(cover), R.drawable.bg_circle_cover));
        }
    }

    @Override
    public void onGetDynamicListFail() {
        hideProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loadingMore = false;
        // After a failure, loading more is turned off and the posts already shown are kept.
        setLoadMoreState(false, posts);
        loadMoreWrapper.notifyDataSetChanged();
        showError("加载失败，请重试");
    }

    @Override
    public void error() {
        onGetDynamicListFail();
    }

    @Override
    public void onChoosePicResult(String path, Uri uri) {
        showProgress("上传中...");
        uploadImagePresenter.uploadImage(path);
    }

    @Override
    public void onUploadImage(ImageBean imageBean) {
        hideProgress();
        // The id of the first uploaded image becomes the cover and is shown before the server has
        // accepted the change.
        String cover = imageBean.getData().get(0).getId();
        showCover(cover);
        mPresenter.alterBackground(cover);
    }

    @Override
    public void onUploadImageFailed() {
        hideProgress();
        showError("上传失败，请重试");
    }

    @Override
    public void alterBackgroundFail() {
        showError("封面修改失败");
        // Loads the first page again so the header shows the cover the server still holds.
        mPresenter.getDynamicList("", friendId, PAGE_SIZE);
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        // A refresh runs only for this event name; other events are ignored.
        if ("event_sub_friend_circle".equals(uiEvent.getEvent())) {
            onRefresh();
        }
    }
}
