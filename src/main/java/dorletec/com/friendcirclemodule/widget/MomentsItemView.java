/*
 * Binds one friend-circle moment to a row view: nickname, avatar, collapsible text, thumbnail
 * grid, location, relative time, like names, comment list and an action popup. initView must run
 * first, because it fills the like and comment lists that updateGoodView, updateCommentView and
 * the popup's like check later reuse. User actions on the avatar, name, images, location, delete,
 * like, comment and comment delete go to the single OnMenuClickListener set by
 * setOnMenuClickListener. When no listener is set, those taps do nothing. The layout is inflated
 * once in the constructors, and each initView call refills or hides every section so a reused row
 * can be bound again.
 */
package dorletec.com.friendcirclemodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendComment;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendDianZan;
import dorletec.com.friendcirclemodule.widget.adapter.CommentsAdapter;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.utils.TextCommon;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QDQQFaceView;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QMUILinkTextView;
import com.hedan.textdrawablelibrary.TextViewDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Compound view whose children come from layout_moments_item; it keeps no moment object, only the
 * lists and ids copied out in initView.
 */
public class MomentsItemView extends LinearLayout {

    private ImageView ivAvatar;
    private TextView tvNick;
    private QDQQFaceView tvContent;
    private TextView tvLocation,tvContentAll,tv_show_little;
    private TextView tvDelete;


    private ImageView ivPop;
    private PopupWindow mMorePopupWindow;
    private TextView tvPopGood;


    private LinearLayout linearLayout;
    /**
     * Processed post text, kept in a field so the expand and collapse handlers can set it again
     * after changing the line limit.
     */
    private String contentText;


    private LinearLayout ll_bottom;
    private TextViewDrawable tvGood;

    private QMUILinkTextView tvComment;

    /**
     * Likes of the bound moment; never null after initView, and read by showMorePop to decide
     * whether the current user has already liked.
     */
    private List<FriendDianZan> goodArray;
    private List<FriendComment> commentArray;


    private RecyclerView rv_comments;
    private List<FriendComment> commentsList;
    private CommentsAdapter comentsAdapter;

    private TextView tvTime;

    /**
     * Popup content size, measured once when the popup is created and used to place the popup left
     * of the more icon and centred on it vertically.
     */
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;

    private View conentView;


    public MomentsItemView(Context context) {
        super(context);
        init(context);
    }

    public MomentsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MomentsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates the row layout into this view and caches its children; every constructor calls it,
     * so the child views exist before initView runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_moments_item, this);

        ivAvatar = findViewById(R.id.iv_avatar);
        tvNick = findViewById(R.id.tv_nick);
        tvContent = findViewById(R.id.tv_content);

        tvContentAll = findViewById(R.id.tv_all);
        tv_show_little = findViewById(R.id.tv_show_little);

        linearLayout = findViewById(R.id.linearlayout);

        ll_bottom = findViewById(R.id.ll_bottom);
        tvLocation = findViewById(R.id.tv_location);
        tvDelete = findViewById(R.id.tv_delete);

        ivPop = findViewById(R.id.iv_pop);

        tvGood = findViewById(R.id.tv_good);
        tvComment = findViewById(R.id.tv_comment);
        rv_comments = findViewById(R.id.rv_comments);

        tvTime = findViewById(R.id.tv_time);

    }

    /**
     * Fills every part of the row from one list item and rewires its click handlers; each section
     * is shown and refilled, or hidden, so calling it again on a reused view replaces the earlier
     * binding.
     */
    public void initView(FriendCircleDomain.DataBean.ListBean bean) {
        String userId = bean.getUserId();
        final String momentId = bean.getId();
        String memoName = bean.getMemoName();
        tvNick.setText(memoName);

        contentText = bean.getContentText();
        if (TextUtils.isEmpty(contentText)){
            tvContent.setVisibility(View.GONE);
            tvContentAll.setVisibility(View.GONE);
            tv_show_little.setVisibility(GONE);

        }else {
            tvContent.setVisibility(View.VISIBLE);
            contentText = TextCommon.getAndroidText(contentText);
            tvContent.setText(contentText);

            // The line count is known only after layout, so the check runs in a posted runnable.
            // Text longer than six lines is clipped to six and shows the expand control; for
            // example, 8 lines are clipped and "all" is shown, while 5 lines show in full with no
            // control.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    int count = tvContent.getLineCount();
                    int maxCount = 6;
                    if (count > maxCount) {
                        tvContent.setMaxLine(maxCount);
                        tvContentAll.setVisibility(View.VISIBLE);
                        tv_show_little.setVisibility(GONE);
                        tvContentAll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Expanding sets a limit of 100 lines rather than removing the
                                // limit, so text longer than that stays clipped.
                                tvContent.setMaxLine(100);
                                tv_show_little.setVisibility(View.VISIBLE);
                                tvContentAll.setVisibility(GONE);
                                tvContent.setText(contentText);
                            }
                        });
                        tv_show_little.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tvContent.setMaxLine(maxCount);
                                tv_show_little.setVisibility(View.GONE);
                                tvContentAll.setVisibility(VISIBLE);
                                tvContent.setText(contentText);
                            }
                        });
                        tvContent.setText(contentText);
                    } else {
                        tvContentAll.setVisibility(View.GONE);
                        tv_show_little.setVisibility(GONE);
                        tvContent.setText(contentText);
                    }
                }
            });

        }

        String avatar = bean.getAvatar();
        // An empty avatar leaves an empty URL, which is still handed to the loader with the
        // portrait options.
        String avatarUrl = "";
        if (!TextUtils.isEmpty(avatar)) {
            avatarUrl = BaseImageUtils.getImageUrl(avatar, 2);
        }
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivAvatar, avatarUrl));

        goodArray = bean.getPraises();
        commentArray = bean.getComments();
        // Missing lists become empty ones, so the update methods and the popup's like check can
        // use them without null checks.
        if (goodArray == null) {
            goodArray = new ArrayList<>();
        }

        if (commentArray == null) {
            commentArray = new ArrayList<>();
        }

        long createTime = bean.getCreateTime();

        final ArrayList<String> imageIds = new ArrayList<>();
        String contentPic = bean.getContentPic();



        //图片格式，后台使用","截取
        if (!TextUtils.isEmpty(contentPic)) {
            // contentPic comes in three shapes: a JSON array, bare JSON objects, or
            // comma-separated ids. A bracket means an array, and a trailing "},]" is rewritten to
            // "}]" before Gson turns it into ids.
            if (contentPic.contains("[") || contentPic.contains("]")) {
                if (contentPic.contains("},]")) {
                    contentPic = contentPic.replace("},]", "}]");
                }

                List<ImageBean.DataBean> imageList = GsonUtils.parseJsonArrayWithGson(contentPic, ImageBean.DataBean.class);
                if (imageList != null && imageList.size() > 0) {
                    for (ImageBean.DataBean dataBean : imageList) {
                        imageIds.add(dataBean.getId());
                    }
                }


            } else {
                StringBuffer sb = new StringBuffer();
                if (contentPic.contains("{")) {
                    // Bare objects are wrapped in brackets to form an array; for example,
                    // {"id":"a"},{"id":"b"}, becomes [{"id":"a"},{"id":"b"},] and then
                    // [{"id":"a"},{"id":"b"}].
                    contentPic = sb.append("[").append(contentPic).append("]").toString();
                    if (contentPic.contains("},]")) {
                        contentPic = contentPic.replace("},]", "}]");
                    }
                    List<ImageBean.DataBean> iamgeList = GsonUtils.parseJsonArrayWithGson(contentPic, ImageBean.DataBean.class);
                    if (iamgeList != null && iamgeList.size() > 0) {
                        for (ImageBean.DataBean picBean : iamgeList) {
                            imageIds.add(picBean.getId());
                        }
                    }
                } else {
                    // For plain ids, String.split drops trailing empty pieces, so "a,b," gives two
                    // ids, while "a,,b" keeps an empty middle id.
                    String[] split = contentPic.split(",");
                    if (split != null) {
                        for (int i=0;i<split.length;i++) {
                            imageIds.add(split[i]);
                        }
                    }
                }
            }
        }


        tvNick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onUserClicked(userId);
                }
            }
        });

        ivAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onUserClicked(userId);
                }
            }
        });


        // The same container is reused across binds, so old thumbnails are removed before new ones
        // are added.
        if (imageIds != null && imageIds.size() > 0) {
            linearLayout.setVisibility(VISIBLE);
            linearLayout.removeAllViews();
            initImgaesView(imageIds, linearLayout);
        }else {
            linearLayout.setVisibility(GONE);
        }



        // Delete is offered only when the moment's owner id equals the signed-in user's id.
        if (CoreLib.getCurrentUserId().equals(userId)){
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onDeleted(momentId);
                    }
                }
            });
        }else {
            tvDelete.setVisibility(GONE);
        }



        String location = bean.getLocation();
        if (!TextUtils.isEmpty(location)){
            // Location is stored as JSON. Only its detail text is shown, but the listener receives
            // the whole JSON string, and a null parse result hides the row.
            LocationDataBean locationBean = GsonUtils.parseJsonWithGson(location, LocationDataBean.class);
            if (locationBean!=null){
                String location_detail = locationBean.getLocation_detail();
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(location_detail);
                tvLocation.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onLocationClicked(location);
                        }
                    }
                });

            }else {
                tvLocation.setVisibility(GONE);
            }
        }else {
            tvLocation.setVisibility(GONE);
        }

        tvTime.setText(FormatUtils.getDuration(getContext(), createTime));


        // These run last, after goodArray and commentArray are known to be non-null, which the
        // popup's later like check relies on.
        initGoodView(tvGood, goodArray);
        initCommentView(rv_comments, commentArray);
        ininPop(ivPop, momentId);
    }


    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    private OnMenuClickListener onMenuClickListener;

    public interface OnMenuClickListener {
        void onImageListClicked(View view, int position, ArrayList<String> imgList);

        void onCancelGoodClicked(String momentId);

        void onGoodIconClicked(String momentId);

        void onCommentIconClicked(String momentId);

        void onCommentDeleteCilcked(View tvContent,String cid,String momentId,String userId);

        void onUserClicked(String userId);

        void onDeleted(String monmentId);

        void onLocationClicked(String location);
    }







    /**
     * Replaces the contents of the existing like list rather than the reference, so the popup's
     * like check sees the new likes; initView must have run first or goodArray is null.
     */
    public void updateGoodView(List<FriendDianZan> goodMenList) {
        goodArray.clear();
        goodArray.addAll(goodMenList);
        initGoodView(tvGood, goodArray);
    }


    /**
     * Keeps commentArray in step, then rebuilds the comment list from the given list.
     */
    public void updateCommentView(List<FriendComment> commentMenList) {
        commentArray.clear();
        commentArray.addAll(commentMenList);
        initCommentView(rv_comments,commentMenList);
    }

    /**
     * One image gets a single larger thumbnail; two or more go to the grid, which is built only on
     * KitKat or later. initView never calls this with an empty list.
     */
    public void initImgaesView(final ArrayList<String> contentImages, LinearLayout linearLayout) {
        switch (contentImages.size()) {
            case 1:
                initSingle(contentImages.get(0), linearLayout);
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    initFour(contentImages, linearLayout);
                }
        }
    }

    /**
     * 有1缩略图
     */
    private void initSingle(final String url, LinearLayout linearLayout_content) {
        // The width is a third of the screen and the height wraps content, capped at 110dp wide
        // and 2.5 times that tall, which is 275dp.
        View linearLayout_single = LayoutInflater.from(getContext()).inflate(R.layout.item_moments_sigle_image, null);
        ImageView imageView = linearLayout_single.findViewById(R.id.iv_single);
        final int width = ScreenUtils.getScreenWidth(getContext());

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width / 3;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(params);

        int maxWidth = SizeUtils.dp2px(getContext(), 110);
        imageView.setMaxWidth(maxWidth);
        imageView.setMaxHeight((int) (maxWidth * 2.5f));


        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (onMenuClickListener != null) {
                    // A tap opens a one-item list at position 0, built with the one-argument URL
                    // form rather than the two-argument form used for the shown thumbnail.
                    List<String> images = new ArrayList<>();
                    images.add(BaseImageUtils.getImageUrl(url));
                    onMenuClickListener.onImageListClicked(v, 0, (ArrayList<String>) images);
                }
            }
        });

        String imageUrl = BaseImageUtils.getImageUrl(url, 2);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, imageUrl, R.drawable.default_image2));
        linearLayout_content.addView(linearLayout_single);
    }


    /**
     * 有2个或2个以上4缩略图
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initFour(final ArrayList<String> contentImages, final LinearLayout linearLayout_content) {
        // Four images use two per row, giving a 2x2 grid, and other counts use three. Rows equal
        // the ceiling of count divided by per-row: 4 gives 2 rows, 5 gives rows of 3 and 2, and 9
        // gives 3 rows.
        int rowCount = 3;
        if (contentImages.size() == 4) {
            rowCount = 2;
        }
        for (int i = 0; i < contentImages.size() / rowCount + (contentImages.size() % rowCount == 0 ? 0 : 1); i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum stays 3 even with two per row, so each cell takes a third of the row
            // and a two-image row leaves one third empty.
            linearLayout.setWeightSum(3);

            for (int j = i * rowCount; j < (i + 1) * rowCount && j < contentImages.size(); j++) {
                SquareImageView squareImageView = new SquareImageView(getContext());
                squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


                String singleImageUrl = BaseImageUtils.getImageUrl(contentImages.get(j), 2);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(squareImageView, singleImageUrl, R.drawable.default_image2));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                layoutParams.setMargins(0, 10, 10, 0);
                linearLayout.addView(squareImageView, layoutParams);

                // Copy of the loop index for the click handler; a tap on any cell passes the full
                // image list plus this cell's index.
                final int position = j;
                squareImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuClickListener != null) {
                            ArrayList<String> images = new ArrayList<>();
                            for (int i=0;i<contentImages.size();i++){
                                images.add(BaseImageUtils.getImageUrl(contentImages.get(i)));
                            }
                            onMenuClickListener.onImageListClicked(v, position, images);
                        }
                    }
                });

            }
            linearLayout_content.addView(linearLayout);
        }

    }


    /**
     * Builds one comma-separated string of likers' names with a clickable span per name, skipping
     * empty names; an empty or null list hides the view.
     */
    private void initGoodView(TextView tvGood, List<FriendDianZan> goodMenList) {
        if (goodMenList != null && goodMenList.size() != 0) {

            tvGood.setVisibility(VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            int preLength = 0;
            for (int a = 0; a < goodMenList.size(); a++) {
                FriendDianZan dianZan = goodMenList.get(a);
                String userId = dianZan.getUserId();
                String memoName = dianZan.getMemoName();
                if (!TextUtils.isEmpty(memoName)) {
                    if (a != goodMenList.size() - 1 && goodMenList.size() > 1) {
                        spannableStringBuilder.append(memoName + ",");
                    } else {
                        spannableStringBuilder.append(memoName);
                    }
                    // The span covers only the name, not the comma. For example, Ann and Bob give
                    // "Ann,Bob" with spans 0–3 and 4–7, because preLength moves to the builder
                    // length after the comma.
                    spannableStringBuilder.setSpan(new TextClickableSpan(userId, 0), preLength, preLength + memoName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    preLength = spannableStringBuilder.length();
                }
            }
            tvGood.setText(spannableStringBuilder);
            // LinkMovementMethod is what lets the spans receive taps.
            tvGood.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            tvGood.setVisibility(GONE);
        }
    }


    /**
     * A new list and adapter are created on every call, so each refresh replaces the previous
     * adapter instead of updating it.
     */
    private void initCommentView(RecyclerView recyclerview, List<FriendComment> commentMemList) {

        commentsList = new ArrayList<>();
        comentsAdapter = new CommentsAdapter(getContext(),commentsList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(comentsAdapter);


        if (commentMemList !=null && commentMemList.size()>0){
            recyclerview.setVisibility(VISIBLE);
            commentsList.clear();
            commentsList.addAll(commentMemList);
            comentsAdapter.notifyDataSetChanged();
        }else {
            recyclerview.setVisibility(GONE);
        }
        // Delete and user taps from a comment are forwarded to the menu listener; web, mail and
        // phone link taps do nothing here.
        comentsAdapter.setTextClickListener(new CommentsAdapter.TextClickListener() {
            @Override
            public void onCommentDeleteCilcked(View tvContent, String momentId, String cid, String userId) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onCommentDeleteCilcked(tvContent,momentId,cid,userId);
                }
            }

            @Override
            public void onUserClicked(String userId) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onUserClicked(userId);
                }
            }

            @Override
            public void onWebUrlLinkClick(String url) {

            }

            @Override
            public void onMailLinkClick(String mail) {

            }

            @Override
            public void onTelLinkClick(String tel) {

            }
        });






    }



    /**
     * Only wires the click; the popup itself is built on the first tap.
     */
    private void ininPop(final ImageView view, final String momentId) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                showMorePop(view, momentId);
            }
        });
    }


    private void showMorePop(final ImageView imageView, final String momentId) {

        imageView.setTag(getContext().getString(R.string.good));

        // 判断是否点赞过
        boolean isDianZan = false;
        // The liked state is worked out fresh on every tap by matching the current user id against
        // goodArray.
        for (int i = 0; i < goodArray.size(); i++) {
            String userId = goodArray.get(i).getUserId();
            if (userId.equals(CoreLib.getCurrentUserId())) {
                isDianZan = true;
                break;
            }

        }




        // The popup and its content view are created once per item view and reused; later taps
        // only rebind listeners and the label.
        if (mMorePopupWindow == null) {
            mMorePopupWindow = new PopupWindow(getContext());
            conentView = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_moments, null);
            mMorePopupWindow.setContentView(conentView);
            mMorePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePopupWindow.setFocusable(true);
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.update();
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // 设置弹出窗体的背景
            mMorePopupWindow.setBackgroundDrawable(dw);
            // 设置弹出窗体动画效果
            mMorePopupWindow.setAnimationStyle(R.style.AnimationPreview);
            // Measuring with 0, 0 (unspecified specs) gives the content's natural size before it
            // is ever shown, which the offsets below need.
            conentView.measure(0, 0);
            mShowMorePopupWindowWidth = conentView.getMeasuredWidth();
            mShowMorePopupWindowHeight = conentView.getMeasuredHeight();


            tvPopGood = conentView.findViewById(R.id.tv_good);
        }
        // Listeners are set on every tap, not only on creation, so they carry this call's momentId
        // and liked state.
        conentView.findViewById(R.id.ll_pl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onCommentIconClicked(momentId);
                }
                mMorePopupWindow.dismiss();
            }
        });
        final boolean finalIsDianZan = isDianZan;

        conentView.findViewById(R.id.ll_zan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMorePopupWindow.dismiss();
                // A cancel is sent only when the moment is already liked and the id is non-null;
                // otherwise a like is sent.
                if (finalIsDianZan && momentId != null) {
                    if (onMenuClickListener!=null){
                        onMenuClickListener.onCancelGoodClicked(momentId);
                    }
                } else {
                    if (onMenuClickListener!=null){
                        onMenuClickListener.onGoodIconClicked(momentId);
                    }
                }
            }
        });



        // A tap while the popup is showing closes it instead of reopening it.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            if (isDianZan) {
                tvPopGood.setText(getContext().getString(R.string.cancel));
            } else {
                tvPopGood.setText(getContext().getString(R.string.good));
            }

            int height_iv = imageView.getHeight();

            // showAsDropDown places the popup below the icon; moving it up by half of icon height
            // plus popup height centres them vertically. For example, with an icon of 40 and a
            // popup of 60 the offset is -50, so the popup spans from 10 above the icon top to 10
            // below its bottom.
            int offsetY = -(height_iv + mShowMorePopupWindowHeight) / 2;

            // 设置显示的位置
            mMorePopupWindow.showAsDropDown(imageView, -mShowMorePopupWindowWidth, offsetY);

        }
    }


    /**
     * textView 点击事件 type = 0 是点赞，1是说的话
     */
    private class TextClickableSpan extends ClickableSpan {
        private int type;
        private String cid;
        private String userId;


        /**
         * Type 0 stores content as a user id and type 1 as a comment id; any other type stores
         * neither.
         */
        public TextClickableSpan(String content, int type) {
            this.type = type;
            switch (type) {
                case 0:
                    this.userId = content;
                    break;
                case 1:
                    this.cid = content;
                    break;
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Only like names are restyled, with the text color and no underline; other types keep
            // the default link look.
            if (type == 0) {
                ds.setColor(getResources().getColor(R.color.text_color));
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View widget) {
            if (widget instanceof QMUILinkTextView) {
                ((QMUILinkTextView) widget).setHighlightColor(getResources().getColor(R.color.traslate));
            }

            // Only type 0 acts on a tap, reporting its user id.
            if (type == 0 && onMenuClickListener != null) {
                 onMenuClickListener.onUserClicked(userId);
            }
        }
    }
}
