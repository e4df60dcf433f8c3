/*
 * Runs the moments feed as a presenter-driven list. refresh asks the presenter for the newest page
 * and the unread count, and the presenter answers through the IntelligentView callbacks here,
 * which edit the shared posts list and redraw rows. Paging back appends pages while loadingMore is
 * set, anchored by oldestTime. Likes, comments, replies and deletions start in FeedListener or the
 * chat input and go to the presenter. On success they are applied locally to the post found by id,
 * so no reload is needed. UI events from elsewhere trigger a refresh, an unread recount or a news
 * reload.
 */
package dorletec.com.friendcirclemodule.friendcircle.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.FriendCommentListActivity;
import dorletec.com.friendcirclemodule.friendcircle.ImageLookActivity;
import dorletec.com.friendcirclemodule.friendcircle.LocationDeatailsActivity;
import dorletec.com.friendcirclemodule.friendcircle.PublishActivity;
import dorletec.com.friendcirclemodule.friendcircle.PushMsgListActivity;
import dorletec.com.friendcirclemodule.friendcircle.adapter.AdapterListener;
import dorletec.com.friendcirclemodule.friendcircle.adapter.MomentsAdapter;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendComment;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendDianZan;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushData;
import dorletec.com.friendcirclemodule.friendcircle.contact.IntelligentCircleView;
import dorletec.com.friendcirclemodule.friendcircle.presenter.IntelligentCirclePresenter;
import dorletec.com.friendcirclemodule.utils.CircleDBManger;
import dorletec.com.friendcirclemodule.widget.MomentsItemView;
import dorletec.com.friendcirclemodule.widget.pushmsg.PushView;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.dorletec.intelligent.emojimodule.widget.MyChatView;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.FriendCircleDynamic;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.loopview.LoopView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The moments feed: the user's and friends' posts, newest first, under the user's cover, with the
 * count of new likes and comments and the organisations' latest news (a tap opens that
 * organisation's news); pages back at the end. Likes, comments, replies and deletions are made
 * here; news of friends' posts, likes and comments counts up in the header until the user opens the
 * notices. The last loaded first page shows offline.
 */
public class FriendCircleFragment extends MyBaseRxFragment<IntelligentCirclePresenter>
        implements IntelligentCircleView.IntelligentView {
    /**
     * The number of posts asked per page. A page that comes back with fewer than this is taken as
     * the last, and the load-more row is removed.
     */
    private static final int PAGE_SIZE = 10;
    /** the newest page; older pages are asked for by the oldest time shown */
    private static final String NEWEST = "0";
    /**
     * Sent only by onLoadMoreRequested together with oldestTime; refresh always sends NEWEST with
     * an empty time.
     */
    private static final String OLDER = "1";

    /**
     * This is the list MomentsAdapter was built over, and the presenter reads it through getList.
     * It is changed in place, and then the outer wrapper is notified.
     */
    private final List<FriendCircleDomain.DataBean.ListBean> posts = new ArrayList<>();
    private MomentsAdapter adapter;
    /**
     * The outermost adapter and the only one set on the RecyclerView, so whole-list redraws are
     * sent to it rather than to adapter.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private MyChatView myChatView;
    private ImageView ivCover;
    private ImageView ivAvatar;
    private TextView tvName;
    private View llNewMessage;
    private ImageView ivMessageAvatar;
    private TextView tvMessageCount;
    private PushView pushView;
    /**
     * Kept in step with the content given to pushView, so a page tap at a position reads the same
     * organisation.
     */
    private final List<PushData.DataBean> news = new ArrayList<>();

    /**
     * True from a load-more request until its answer or failure. It makes getFriendCircleDate
     * append instead of replace, and it blocks a second request in the meantime.
     */
    private boolean loadingMore;
    /**
     * Changed only when an answer carries a non-empty minimum time, so an answer without one keeps
     * the previous anchor.
     */
    private String oldestTime = "";
    /**
     * Taken from each first-page answer. It is used to build the local like and to name a returned
     * comment that has no name.
     */
    private String myName = "";
    private String myAvatar = "";
    /** the post being commented on, and the user a comment replies to ("" for none) */
    private int commentPosition;
    private String commentPostId;
    private String replyUserId = "";
    private String replyMemoName = "";

    @Override
    protected IntelligentCirclePresenter createPresenter() {
        return new IntelligentCirclePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_circle;
    }

    @Override
    protected void initView() {
        CommonTitle title = rootView.findViewById(R.id.ctv_title);
        title.setOnTitleClick(new CommonTitle.OnTitleClick() {
            @Override
            public void onLeftIvClick(View v) {
            }

            @Override
            public void onRightIvClick(View v) {
                startActivity(new Intent(getActivity(), PublishActivity.class));
            }

            @Override
            public void onRightTvClick(View v) {
            }
        });

        RecyclerView list = rootView.findViewById(R.id.rv_moments);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_friend_circle_header, list, false);
        ivCover = header.findViewById(R.id.iv_cover);
        ivAvatar = header.findViewById(R.id.iv_avatar);
        tvName = header.findViewById(R.id.tv_name);
        llNewMessage = header.findViewById(R.id.ll_new_message);
        ivMessageAvatar = header.findViewById(R.id.iv_message_avatar);
        tvMessageCount = header.findViewById(R.id.tv_message_count);
        pushView = header.findViewById(R.id.push_view);
        // The tapped page index is used directly on news, so news must hold the same items in the
        // same order as the view.
        pushView.setOnPageClickListener(new LoopView.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                startActivity(new Intent(getActivity(), PushMsgListActivity.class)
                        .putExtra(PushMsgListActivity.ORG_ID, news.get(position).getOrgId())
                        .putExtra(PushMsgListActivity.ORG_NAME, news.get(position).getOrgName()));
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(CoreLib.getCurrentUserId());
            }
        });
        llNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FriendCommentListActivity.class));
                // The true flag asks for clearing. Here, clearing is done when
                // updatePageUnreadCount is called with needClearCount true: it deletes the user's
                // stored counts and hides the row.
                presenter.updatePageUnreadCount(true);
            }
        });

        adapter = new MomentsAdapter(getActivity(), posts);
        adapter.setListener(new FeedListener());
        // The header wrapper puts the cover header in the first row above the posts, and the
        // load-more wrapper adds the row that triggers paging at the end.
        HeaderAndFooterWrapper headerWrapper = new HeaderAndFooterWrapper(adapter);
        headerWrapper.addHeaderView(header);
        loadMoreWrapper = new LoadMoreWrapper(headerWrapper);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The guard sends only one request while one is pending, and an empty feed never
                // pages back with the initial empty oldestTime.
                if (!loadingMore && !posts.isEmpty()) {
                    loadingMore = true;
                    presenter.loadFriendCircleDatas(oldestTime, OLDER, PAGE_SIZE, 0);
                }
            }
        });
        list.setAdapter(loadMoreWrapper);

        myChatView = rootView.findViewById(R.id.myChatView);
        myChatView.initEmojiView(this);
        myChatView.bindView(refreshLayout);
        myChatView.setInputViewListener(new MyChatView.InputViewListenerWrapper() {
            @Override
            public void onSendButtonClicked(String msg) {
                // The target was stored by startComment when the input opened. For a plain
                // comment, replyUserId and replyMemoName are empty strings.
                presenter.comment(commentPosition, commentPostId, msg, replyUserId, replyMemoName);
                // The keyboard and panel state are reset before the view itself is hidden.
                myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
                myChatView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load fetches the newest page and the unread count, then the organisation news
        // once; pull-to-refresh repeats only the first two.
        refresh();
        presenter.pushMsgList();
    }

    @Override
    protected void refreshData() {
        refresh();
    }

    private void refresh() {
        // Cleared first so the coming answer replaces the list instead of appending to it.
        loadingMore = false;
        presenter.loadFriendCircleDatas("", NEWEST, PAGE_SIZE, 1);
        presenter.updatePageUnreadCount(false);
    }

    @Override
    public void getFriendCircleDate(FriendCircleDomain.DataBean data) {
        // The spinner is stopped for first pages and later pages alike.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A first-page answer clears the posts and refreshes the header's name, avatar and, when
        // set, the cover; a load-more answer only appends.
        if (!loadingMore) {
            posts.clear();
            myName = data.getMemoName();
            myAvatar = data.getAvatar();
            tvName.setText(myName);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivAvatar, BaseImageUtils.getImageUrl(myAvatar, 1)));
            // With no cover, ivCover keeps what it already shows.
            if (!TextUtils.isEmpty(data.getCover())) {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(ivCover, BaseImageUtils.getImageUrl(data.getCover()), R.drawable.bg_circle_cover));
            }
        }
        loadingMore = false;
        // A missing list counts as an empty page, which also removes the load-more row below.
        List<FriendCircleDomain.DataBean.ListBean> page = data.getList() == null
                ? new ArrayList<FriendCircleDomain.DataBean.ListBean>() : data.getList();
        posts.addAll(page);
        if (!TextUtils.isEmpty(data.getMinTimeStamp())) {
            oldestTime = data.getMinTimeStamp();
        }
        // Example with PAGE_SIZE 10: a page of 10 keeps layout_load_more, while a page of 7 sets
        // 0, which removes the row and ends paging.
        loadMoreWrapper.setLoadMoreView(page.size() >= PAGE_SIZE ? R.layout.layout_load_more : 0);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onGetFriendCircleDateFail() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // After a failed load-more, the row is removed so paging stops. A failed first page leaves
        // the row as it was.
        if (loadingMore) {
            loadMoreWrapper.setLoadMoreView(0);
            loadMoreWrapper.notifyDataSetChanged();
        }
        loadingMore = false;
    }

    @Override
    public List<FriendCircleDomain.DataBean.ListBean> getList() {
        return posts;
    }

    /** The shown post with the id, or null when it is no longer shown. */
    private FriendCircleDomain.DataBean.ListBean findPost(String id) {
        for (FriendCircleDomain.DataBean.ListBean post : posts) {
            // Matching is by id, not by position, so an answer still finds its post after the list
            // was refreshed or an earlier post was removed.
            if (TextUtils.equals(post.getId(), id)) {
                return post;
            }
        }
        return null;
    }

    /**
     * Creates and stores an empty list when the post has none, so callers can add to it and the
     * post keeps what was added.
     */
    private List<FriendDianZan> praises(FriendCircleDomain.DataBean.ListBean post) {
        if (post.getPraises() == null) {
            post.setPraises(new ArrayList<FriendDianZan>());
        }
        return post.getPraises();
    }

    /**
     * The same lazy creation as praises, for the post's comments.
     */
    private List<FriendComment> comments(FriendCircleDomain.DataBean.ListBean post) {
        if (post.getComments() == null) {
            post.setComments(new ArrayList<FriendComment>());
        }
        return post.getComments();
    }

    /** Redraws the post's likes and comments, in its row when it is bound, else the whole list. */
    private void showChanged(int position, FriendCircleDomain.DataBean.ListBean post) {
        MomentsItemView item = adapter.getItemView(position);
        // The index must still hold this exact post. After a refresh or removal it may point to
        // another one, and then the whole list is redrawn instead.
        if (item != null && position < posts.size() && posts.get(position) == post) {
            // The row receives copies, so changes made to them do not reach the post's own lists.
            item.updateGoodView(new ArrayList<>(praises(post)));
            item.updateCommentView(new ArrayList<>(comments(post)));
        } else {
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void goodSuccess(int position, String fcId) {
        FriendCircleDomain.DataBean.ListBean post = findPost(fcId);
        if (post == null) {
            return;
        }
        // The like is built locally from the current user, the current time, and the name and
        // avatar of the last first page, instead of reloading the post.
        FriendDianZan praise = new FriendDianZan(null, fcId, CoreLib.getCurrentUserId(), System.currentTimeMillis(), myName, myAvatar);
        // Inserted at the front so the newest like shows first, then also stored in the local
        // database.
        praises(post).add(0, praise);
        CircleDBManger.saveCircleZan(praise);
        showChanged(position, post);
    }

    @Override
    public void cancelGoodSuccess(int position, String fcId) {
        FriendCircleDomain.DataBean.ListBean post = findPost(fcId);
        if (post == null) {
            return;
        }
        // Every like by the current user is removed, not only the first, so duplicates go as well.
        Iterator<FriendDianZan> it = praises(post).iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getUserId(), CoreLib.getCurrentUserId())) {
                it.remove();
            }
        }
        showChanged(position, post);
    }

    @Override
    public void onCommentSuccess(int position, String fcId, FriendComment data) {
        FriendCircleDomain.DataBean.ListBean post = findPost(fcId);
        if (post == null) {
            return;
        }
        // A returned comment without a name gets the user's own name, so the row does not show an
        // empty author.
        if (TextUtils.isEmpty(data.getMemoName())) {
            data.setMemoName(myName);
        }
        // Appended at the end, unlike likes, which go to the front.
        comments(post).add(data);
        showChanged(position, post);
    }

    @Override
    public void deleteCommentSuccess(int position, String commentId) {
        // Only the comment id is known, so every shown post is searched. The first match is
        // removed and the search ends.
        for (FriendCircleDomain.DataBean.ListBean post : posts) {
            Iterator<FriendComment> it = comments(post).iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(it.next().getId(), commentId)) {
                    it.remove();
                    // If the given position no longer holds this post, showChanged falls back to
                    // redrawing the whole list.
                    showChanged(position, post);
                    return;
                }
            }
        }
    }

    @Override
    public void delItemSuccess(int position, String fcId) {
        FriendCircleDomain.DataBean.ListBean post = findPost(fcId);
        if (post != null) {
            // Removal by object still works when the post's index has moved since the tap.
            posts.remove(post);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void updatePageUnreadCount(boolean needClearCount, FriendCircleDynamic friendCircleDynamic) {
        if (needClearCount) {
            // Deletes this user's stored dynamic rows from the LitePal table, so the count starts
            // again from zero.
            DataSupport.deleteAll(FriendCircleDynamic.class, "ownId = ?", CoreLib.getCurrentUserId());
            llNewMessage.setVisibility(View.GONE);
        } else if (friendCircleDynamic != null && friendCircleDynamic.getUnReadCount() > 0) {
            llNewMessage.setVisibility(View.VISIBLE);
            // The count is formatted through circle_new_message_count, and the small avatar is
            // taken from the stored record's user head.
            tvMessageCount.setText(getString(R.string.circle_new_message_count, friendCircleDynamic.getUnReadCount()));
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivMessageAvatar,
                    BaseImageUtils.getImageUrl(friendCircleDynamic.getUserHead(), 1)));
        } else {
            llNewMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPushListError() {
        // On failure only the news view is hidden; news keeps its previous items.
        pushView.setVisibility(View.GONE);
    }

    @Override
    public void getPushListSuccess(List<PushData.DataBean> data) {
        // news is replaced together with the view's content, since page taps read news at the
        // tapped position.
        news.clear();
        news.addAll(data);
        pushView.setContent(data);
        pushView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIEvent(UIEvent uiEvent) {
        // Event names other than these three are ignored.
        switch (uiEvent.getEvent()) {
            case "event_sub_friend_circle":
                refresh();
                break;
            case "event_new_circle_message":
                presenter.updatePageUnreadCount(false);
                break;
            case "event_blob_announcement":
                presenter.pushMsgList();
                break;
        }
    }

    /** Opens the input for a comment on the post, replying to the user when one is given. */
    private void startComment(int position, String postId, String userId, String memoName) {
        // The target is stored here and read when the input's send button fires, so only the most
        // recently opened target is sent.
        commentPosition = position;
        commentPostId = postId;
        replyUserId = userId;
        replyMemoName = memoName;
        myChatView.setVisibility(View.VISIBLE);
        // The hint tells a plain comment from a reply; an empty userId means a comment on the
        // post.
        myChatView.getChat_input_et().setHint(TextUtils.isEmpty(userId) ? "评论" : "回复" + memoName);
        myChatView.getChat_input_et().requestFocus();
        myChatView.setCurrentState(MyChatView.STATE_SHOW_KEYBOARD);
    }

    private class FeedListener implements AdapterListener {
        @Override
        public void onDeleted(final int position, final String objectId) {
            // Deletion goes to the presenter only after the user confirms in the dialog.
            CommonDialogUtils.showConfirmDialog(getActivity(), "是否删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.deleteItem(position, objectId);
                }
            });
        }

        @Override
        public void onPraised(int position, String objectId) {
            presenter.setGood(position, objectId);
        }

        @Override
        public void onCancelPraised(int position, String objectId) {
            presenter.cancelGood(position, objectId);
        }

        @Override
        public void onCommented(int position, String objectId) {
            startComment(position, objectId, "", "");
        }

        /** A tap on a comment: the commenter's own one may be deleted, another one is replied to. */
        @Override
        public void onCommentDelete(View view, final int position, final String replyId, String content, String objectId) {
            // objectId is compared with the current user's id. When they match, the tap offers to
            // delete the comment whose id is replyId.
            if (TextUtils.equals(objectId, CoreLib.getCurrentUserId())) {
                CommonDialogUtils.showConfirmDialog(getActivity(), "是否删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteComment(position, replyId);
                    }
                });
                return;
            }
            // content is used here as the id of the post, and replyId as the id of a comment in
            // it. The reply then targets that comment's author and name.
            FriendCircleDomain.DataBean.ListBean post = findPost(content);
            if (post != null) {
                for (FriendComment comment : comments(post)) {
                    if (TextUtils.equals(comment.getId(), replyId)) {
                        // If no post or comment matches, the tap does nothing.
                        startComment(position, content, comment.getUserId(), comment.getMemoName());
                        return;
                    }
                }
            }
        }

        @Override
        public void onUserClicked(int position, String userId) {
            ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(userId);
        }

        @Override
        public void onImageClicked(View View, int position, int index, ArrayList<String> urlList) {
            // The URL list becomes an array for the viewer, which opens at the tapped index.
            startActivity(new Intent(getActivity(), ImageLookActivity.class)
                    .putExtra("images", urlList.toArray(new String[0]))
                    .putExtra("page", index));
        }

        @Override
        public void onLocationClick(String location) {
            // location is read as JSON. When parsing gives null, no screen opens.
            LocationDataBean place = GsonUtils.parseJsonWithGson(location, LocationDataBean.class);
            if (place != null) {
                startActivity(new Intent(getActivity(), LocationDeatailsActivity.class)
                        .putExtra(LocationDeatailsActivity.LOCATION_BEAN, place));
            }
        }
    }
}
