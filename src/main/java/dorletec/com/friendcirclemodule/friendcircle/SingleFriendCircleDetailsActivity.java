/*
 * Shows one friend-circle post in detail (avatar, name, text, images, time, likers and comments)
 * and lets the user like it, comment on it, reply to comments and delete their own comments or the
 * post. initData reads the post id from the intent and asks the presenter for the data, and
 * getDataSuccess fills every view from the result. Like, cancel-like and comment actions go to the
 * presenter, and their success callbacks ask it for the whole post again, so the screen is redrawn
 * from fresh data. The fields friendCricleId and friendId are shared across these paths, and
 * friendId decides whether the next sent text is a plain comment or a reply. The goods and
 * comments lists are refilled in place because the two adapters hold those same list objects.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.CommentAdapter;
import dorletec.com.friendcirclemodule.friendcircle.adapter.GoodAdapter;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;
import dorletec.com.friendcirclemodule.friendcircle.contact.SingleFriendCircleDetailsContact;
import dorletec.com.friendcirclemodule.friendcircle.presenter.SingleFriendCircleDetailsPresenter;
import dorletec.com.friendcirclemodule.widget.SquareImageView;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.TextCommon;
import com.dorletec.intelligent.emojimodule.widget.MyChatView;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QDQQFaceView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Detail screen whose presenter is created through newPresenter and which receives the presenter's
 * results through the contract view methods below.
 */
public class SingleFriendCircleDetailsActivity extends MyBaseRxActivity
        <SingleFriendCircleDetailsPresenter> implements SingleFriendCircleDetailsContact.SingleFriendCircleDetailsView {

    private ScrollView scrollView;
    private ImageView iv_avatar;
    private TextView tv_nick;
    private QDQQFaceView tv_content;
    private LinearLayout linearlayout;
    private TextView tv_time;
    private TextView tv_delete;
    private ImageView iv_pop;
    private LinearLayout ll_good_and_comment;
    private RecyclerView rlv_good_images;
    private RecyclerView rlv_comments;
    private MyChatView myChatView;
    private LinearLayout ll_good;
    private RelativeLayout ll_foot;

    /**
     * Intent extra key that the caller must set to the post id; initData reads it.
     */
    public static final String FRIEND_CIRCLE_ID = "friend_circle_id";
    /**
     * Post id used by every presenter call here; it stays an empty string when the intent lacks
     * the extra.
     */
    private String friendCricleId = "";
    /**
     * User id of the comment author being replied to; it is passed as the third argument of
     * comment, set when another user's comment is tapped and reset to empty by the popup's comment
     * button.
     */
    private String friendId = "";
    /**
     * Backing list handed to commentAdapter in initView; initComment clears and refills this same
     * object so the adapter sees the change.
     */
    private List<SingleFriendCircleBean.DataBean.CommentsBean> comments;
    /**
     * Backing list for goodAdapter, also read by showMorePop to decide whether the current user
     * has already liked the post.
     */
    private List<SingleFriendCircleBean.DataBean.PraisesBean> goods;
    private GoodAdapter goodAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Like/comment popup, built lazily on the first showMorePop call and reused afterwards; the
     * two size fields cache its measured content size for positioning.
     */
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    private View conentView;
    private TextView tvPopGood;


    @Override
    protected SingleFriendCircleDetailsPresenter createPresenter() {
        // Delegates to the protected factory so a subclass can supply another presenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_friend_circle_info;
    }


    @Override
    protected void initView() {

        scrollView = findViewById(R.id.scrollView);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nick = findViewById(R.id.tv_nick);
        tv_content = findViewById(R.id.tv_content);
        linearlayout = findViewById(R.id.linearlayout);
        tv_time = findViewById(R.id.tv_time);
        tv_delete = findViewById(R.id.tv_delete);
        iv_pop = findViewById(R.id.iv_pop);
        ll_good_and_comment = findViewById(R.id.ll_good_and_comment);
        rlv_good_images = findViewById(R.id.rlv_good_images);
        rlv_comments = findViewById(R.id.rlv_comments);
        myChatView = findViewById(R.id.myChatView);
        ll_good = findViewById(R.id.ll_good);
        ll_foot = findViewById(R.id.ll_foot);

        // The chat input must be initialised before it is bound to the scroll view and before its
        // listeners are set below.
        myChatView.initView(this);
        myChatView.bindView(scrollView);

        goods = new ArrayList<>();
        goodAdapter = new GoodAdapter(this, goods);
        // Likers are laid out as a grid of 8 avatars per row.
        rlv_good_images.setLayoutManager(new GridLayoutManager(this, 8));
        rlv_good_images.setAdapter(goodAdapter);

        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        rlv_comments.setLayoutManager(new LinearLayoutManager(this));
        rlv_comments.setAdapter(commentAdapter);
        myChatView.setInputViewListener(new MyChatView.InputViewListenerWrapper() {
            @Override
            public void onSendButtonClicked(String msg) {
                // Sends the text with the current friendId, then clears the reply hint and hides
                // the input; the view is refreshed later through updateCommentView.
                mPresenter.comment(friendCricleId, msg, friendId);
                myChatView.getChat_input_et().setHint("");
                myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
            }
        });

        // Tapping the footer area closes the input panel.
        ll_foot.setOnClickListener(view -> myChatView.setCurrentState(MyChatView.STATE_SHOW_NO));

        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Guards against a negative adapter position before indexing comments.
                if (position >= 0) {

                    // A comment whose user id equals the current user's id offers deletion; any
                    // other comment starts a reply to its author.
                    if (TextUtils.equals(comments.get(position).getUserId(), CoreLib.getCurrentUserId())) {
                        myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
                        CommonDialogUtils.showConfirmDialog(SingleFriendCircleDetailsActivity.this, "是否删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion sends the id of the comment at the tapped position once
                                // the user confirms.
                                mPresenter.deleteComment(comments.get(position).getId());

                            }
                        });

                    } else {
                        myChatView.getChat_input_et().setHint("回复" + comments.get(position).getMemoName());
                        myChatView.setCurrentState(MyChatView.STATE_SHOW_KEYBOARD);
                        // Remembering the author makes the next send a reply to this user.
                        friendId = comments.get(position).getUserId();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });

        // The input field is checked for null before its listener is attached.
        if (myChatView.getChat_input_et() != null) {
            myChatView.getChat_input_et().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myChatView.setCurrentState(MyChatView.STATE_SHOW_KEYBOARD);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra(FRIEND_CIRCLE_ID))
            friendCricleId = getIntent().getStringExtra(FRIEND_CIRCLE_ID);
        // Progress is shown after the request starts; getDataSuccess or error hides it.
        mPresenter.getData(friendCricleId);
        showProgress();
    }

    @Override
    public void getDataSuccess(SingleFriendCircleBean.DataBean data) {
        hideProgress();
        // Kept final because the delete and popup listeners below capture it.
        final String id = data.getId();

        String avatar = BaseImageUtils.getImageUrl(data.getAvatar(), 1);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_avatar, avatar, R.drawable.icon_chat_default_photo_square));
        String nickName = data.getMemoName();
        tv_nick.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
        String text = TextCommon.getAndroidText(data.getContentText());
        tv_content.setText(TextUtils.isEmpty(text) ? "" : text);
        final long time = data.getCreateTime();
        tv_time.setText(FormatUtils.getDuration(this, time));
        String imgs = data.getContentPic();
        List<String> imgList = new ArrayList<>();
        // An empty picture string leaves imgList empty, which makes initPic hide the image area.
        if (!TextUtils.isEmpty(imgs)) {
            imgList = BaseImageUtils.getImageIdList(imgs);
        }


        initPic(imgList);
        // The delete button appears only when the post's user id equals the current user's id.
        if (android.text.TextUtils.equals(data.getUserId(), CoreLib.getCurrentUserId())) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonDialogUtils.showConfirmDialog(SingleFriendCircleDetailsActivity.this, "是否删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delFriendCircle(id);
                        }
                    });
                }
            });
        } else {
            tv_delete.setVisibility(View.GONE);
        }

        // Listeners are reattached on every reload so they capture the latest post id.
        ininPop(iv_pop, id);
        initGood(data.getPraises());
        initComment(data.getComments(), id);

    }

    /**
     * 初始化图片
     */
    private void initPic(List<String> imgList) {
        // Old image views are removed first so a reload does not append a second copy of the
        // images.
        if (imgList != null && imgList.size() > 0) {
            linearlayout.setVisibility(View.VISIBLE);
            linearlayout.removeAllViews();
            initImgaesView(imgList, linearlayout);
        } else {
            linearlayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除当前朋友圈
     */
    private void delFriendCircle(String id) {
        mPresenter.deleteItem(id);
    }

    /**
     * 设置弹窗按钮的点击事件
     */
    private void ininPop(ImageView iv_pop, String id) {
        iv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePop(iv_pop, id);
            }
        });
    }

    /**
     * 显示点赞
     */
    private void initGood(List<SingleFriendCircleBean.DataBean.PraisesBean> data) {
        // A null list keeps the previous likers in the adapter but still hides the like row; an
        // empty list clears them and hides it.
        if (data != null) {
            goods.clear();
            goods.addAll(data);
            goodAdapter.notifyDataSetChanged();
        }
        if (data == null || data.size() == 0) {
            ll_good.setVisibility(View.GONE);
        } else {
            ll_good.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示评论
     */

    private void initComment(List<SingleFriendCircleBean.DataBean.CommentsBean> data, String id) {
        // A null list leaves the previous comments shown.
        if (data != null) {
            comments.clear();
            comments.addAll(data);
            commentAdapter.notifyDataSetChanged();
        }
    }

    public void initImgaesView(List<String> imgList, LinearLayout linearlayout) {
        // One image uses the large single layout; two or more use the grid, which is built only on
        // API 19 and above, so older devices show an empty visible container.
        switch (imgList.size()) {
            case 1:
                initSingle(imgList.get(0), linearlayout);
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    initFour(imgList, linearlayout);
                }
                break;
        }

    }

    /**
     * 显示点赞和评论的弹窗
     */
    private void showMorePop(final ImageView view, final String id) {
        // Computes whether the current user is among the likers to pick the popup label and
        // action.
        view.setTag(getString(R.string.good));
        boolean good = false;
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getUserId().equals(CoreLib.getCurrentUserId())) {
                good = true;
                break;
            }
        }
        // Built once; the comment button listener is attached only here, so it keeps the id passed
        // on the first call.
        if (mMorePopupWindow == null) {
            mMorePopupWindow = new PopupWindow(this);
            conentView = LayoutInflater.from(this).inflate(R.layout.popwindow_moments, null);
            mMorePopupWindow.setContentView(conentView);
            mMorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setFocusable(true);
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.update();
            // Colour 0 gives a fully transparent background for the popup.
            ColorDrawable dw = new ColorDrawable(0);
            mMorePopupWindow.setBackgroundDrawable(dw);
            mMorePopupWindow.setAnimationStyle(R.style.AnimationPreview);
            // Measuring with unspecified specs gives the content's natural size before it is
            // shown, needed for the offsets used in showAsDropDown.
            conentView.measure(0, 0);
            mShowMorePopupWindowWidth = conentView.getMeasuredWidth();
            mShowMorePopupWindowHeight = conentView.getMeasuredHeight();
            tvPopGood = conentView.findViewById(R.id.tv_good);
            conentView.findViewById(R.id.ll_pl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评论：
                    mMorePopupWindow.dismiss();
                    onCommentIconClicked(id);
                }
            });
        }
        final boolean finalGood = good;
        // Reattached on every call so the captured like state matches the current goods list; a
        // liked post with a non-null id cancels the like, anything else likes it.
        conentView.findViewById(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMorePopupWindow.dismiss();
                if (finalGood && (id != null))
                    onCancelGoodClicked(id);
                else
                    onGoodIconClicked(id);
            }
        });

        // A second tap on the anchor while the popup is open just closes it.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            if (good) {
                tvPopGood.setText(getString(R.string.cancel));
            } else {
                tvPopGood.setText(getString(R.string.good));
            }
            int viewHeight = view.getHeight();
            // The x offset places the popup fully to the left of the anchor, and the y offset
            // centres it vertically on the anchor; for an anchor 40 px high and a popup 60 px high
            // the offset is -50, so the popup spans 10 px above the anchor's top to 50 px below
            // it, centre 20 like the anchor.
            mMorePopupWindow.showAsDropDown(view, -mShowMorePopupWindowWidth, -(viewHeight + mShowMorePopupWindowHeight) / 2);
        }

    }

    /**
     * 显示单张图片
     */
    private void initSingle(final String img, LinearLayout linearlayout) {
        final String imageUrl = BaseImageUtils.getImageUrl(img);
        View view = LayoutInflater.from(this).inflate(R.layout.item_moments_sigle_image, null);
        ImageView iv_single = view.findViewById(R.id.iv_single);
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = iv_single.getLayoutParams();
        // The single image takes half the screen width, capped at 160 dp wide and 1.7 times that
        // high.
        params.width = width / 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_single.setLayoutParams(params);
        int maxWidth = SizeUtils.dp2px(this, 160);
        iv_single.setMaxWidth(maxWidth);
        iv_single.setMaxHeight((int) (maxWidth * 1.7f));

        iv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-size viewer gets a one-element list holding this image.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(imageUrl);
                BigPicScanActivity.startActivity(SingleFriendCircleDetailsActivity.this, view, imgs);
            }
        });
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_single, imageUrl, R.drawable.default_image2));
        linearlayout.addView(view);
    }


    /**
     * 显示多张图片
     */

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initFour(List<String> imgList, final LinearLayout linearlayout) {
        // realimgList holds the resolved URLs passed to the full-size viewer; each grid cell loads
        // its own preview URL built from these.
        ArrayList<String> realimgList = new ArrayList<>();
        for (String s : imgList) {
            realimgList.add(BaseImageUtils.getImageUrl(s));
        }
        int colums; // 横向个数
        // Exactly four images form a 2x2 grid, any other count uses three columns; rows are
        // rounded up, so 5 images give 3 columns and 2 rows, 9 give 3 rows.
        if (realimgList.size() == 4) {
            colums = 2;
        } else {
            colums = 3;
        }
        int lines = realimgList.size() % colums == 0 ? realimgList.size() / colums : (realimgList.size() / colums + 1); //纵向个数

        for (int i = 0; i < lines; i++) {
            LinearLayout image_line = new LinearLayout(this);
            LinearLayout.LayoutParams line_params = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image_line.setLayoutParams(line_params);
            image_line.setOrientation(LinearLayout.HORIZONTAL);
            // With a weight sum of 3 and weight 1 per image, each cell takes a third of the row
            // even with two columns, leaving the last third empty in the 2x2 case.
            image_line.setWeightSum(3);

            // The upper bound stops the last row at the list end, so 5 images fill the second row
            // with indexes 3 and 4 only.
            for (int j = i * colums; j < (i + 1) * colums && j < realimgList.size(); j++) {
                SquareImageView image = new SquareImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String image_url = BaseImageUtils.getImageUrl(realimgList.get(j), 2);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(image, image_url, R.drawable.default_image2));
                LinearLayout.LayoutParams image_params =
                        new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // Margins are raw pixels: 10 on top and 10 on the right of each image.
                image_params.setMargins(0, 10, 10, 0);
                image_line.addView(image, image_params);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every image of the post is handed to the viewer together with the tapped
                        // view.
                        BigPicScanActivity.startActivity(SingleFriendCircleDetailsActivity.this, view, realimgList);
                    }
                });
            }

            linearlayout.addView(image_line);
        }
    }

    /**
     * 点击评论按钮
     */
    private void onCommentIconClicked(String id) {
        // Clearing friendId makes the next send a comment on the post rather than a reply.
        friendId = "";
        // Focus and keyboard are applied after 200 ms, delivered on the main thread because they
        // touch views.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        myChatView.getChat_input_et().requestFocus();
                        myChatView.setCurrentState(MyChatView.STATE_SHOW_KEYBOARD);
                    }
                });

    }


    /**
     * 取消点赞
     */
    private void onCancelGoodClicked(String data) {
        mPresenter.cancelGood(data);
    }

    /**
     * 点赞
     */
    private void onGoodIconClicked(String data) {
        mPresenter.setGood(data);
    }

    @Override
    public void error() {
        hideProgress();
        // Any error reported by the presenter is shown as the post having been deleted and closes
        // this screen.
        UiUtil.showToast("此动态已删除");
        finish();
    }

    @Override
    public void goodSuccess(String id) {
        // After a like succeeds the whole post is fetched again to show the new liker list.
        mPresenter.getData(friendCricleId);
    }

    @Override
    public void updateCommentView() {
        // Comment sent or deleted: the post is fetched again so the comment list updates.
        mPresenter.getData(friendCricleId);
    }

    @Override
    public void cancelGoodSuccess(String id) {
        // Like removed: the same full reload as for a new like.
        mPresenter.getData(friendCricleId);
    }

    @Override
    public void delItemSuccess(String id) {

        // Other screens are notified of the deletion through a UI event before the navigation
        // below.
        UIEvent uiEvent = new UIEvent("event_sub_friend_circle");
        uiEvent.post();
        if (CoreLib.activityList.contains(SingleFreindCircleActivity.class)) {

        }
        // Closes every open single-user circle screen and circle list screen found in the activity
        // list, then opens a fresh list for the current user and closes this screen.
        for (Activity activity : CoreLib.activityList) {
            if (activity != null && activity instanceof SingleFreindCircleActivity) {
                activity.finish();
            }
            if (activity != null && activity instanceof FriendCircleListActivity) {
                activity.finish();
            }
        }
        ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(CoreLib.getCurrentUserId());
        finish();
    }

    protected SingleFriendCircleDetailsPresenter newPresenter() {
        // Default factory used by createPresenter.
        return new SingleFriendCircleDetailsPresenter();
    }
}
