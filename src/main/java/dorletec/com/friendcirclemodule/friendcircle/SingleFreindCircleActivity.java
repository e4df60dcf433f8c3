/*
 * Shows one friend-circle post, picked by the content id in the launching Intent, and lets the
 * user like or unlike it, open its details, or write a comment. getData is the single refresh
 * path. It runs from onResume and after each successful like, unlike or comment, and also from
 * initView when the id is non-empty. Each successful response rebuilds the image pager, the text,
 * the like and comment counts, the like button's label and icon, and the title date. The like
 * toggle reads its current state from the button text, which getData keeps matched to the server's
 * hasPraises flag.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.CommentPicAdapter;
import dorletec.com.friendcirclemodule.friendcircle.bean.ChangeRemarks;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.TextCommon;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QDQQFaceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单个朋友圈（将朋友圈单独的内容的展示页面）
 */
public class SingleFreindCircleActivity extends CommonBaseActivity implements View.OnClickListener{
    /**
     * Title bar; getData sets its centre text to the post's creation date.
     */
    private CommonTitle ctv_title;
    private TextView tv_comment;
    private TextView tv_comment_info;

    /**
     * Pager whose adapter is replaced with a new CommentPicAdapter on every successful refresh.
     */
    private ViewPager vp_image;
    private TextView tv_good;
    private TextView tv_good_info;
    /**
     * Picture ids of the post; each successful response starts a fresh empty list and replaces it
     * only when contentPic is non-empty.
     */
    List<String> imageIds;
    CommentPicAdapter adapter;
    /**
     * Keeps the last non-empty post text after TextCommon conversion; a later response with no
     * text leaves the old value, which is still handed to the adapter.
     */
    String contentText="";

    //表里的id
    String contentId="";
    /**
     * Shown only when the post has text, hidden otherwise.
     */
    private QDQQFaceView mTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_friend_circle;
    }

    @Override
    protected void initView() {
        ctv_title = findViewById(R.id.ctv_title);
        vp_image = findViewById(R.id.vp_image);
        tv_good = findViewById(R.id.tv_good);
        tv_comment = findViewById(R.id.tv_comment);
        tv_comment_info = findViewById(R.id.tv_comment_info) ;
        tv_good_info = findViewById(R.id.tv_good_info) ;
        mTextView = findViewById(R.id.tv_content);

        tv_good.setOnClickListener(this);
        tv_good_info.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_comment_info.setOnClickListener(this);

        // The id is read from the CONTENTID extra; onResume calls getData without this emptiness
        // check.
        contentId = getIntent().getStringExtra(CONTENTID);
        if (!TextUtils.isEmpty(contentId)) {
            getData();
        }

        // The response is delivered later on the main thread, so this reset runs before getData's
        // callback assigns the list.
        imageIds = new ArrayList<>();
        // The right icon is hidden, while onRightIvClick still wires a three-option bottom dialog
        // whose handlers only show toasts.
        ctv_title.showIv_right(false);
        ctv_title.setOnTitleClick(new CommonTitle.OnTitleClick() {
            @Override
            public void onLeftIvClick(View v) {
            }

            @Override
            public void onRightIvClick(View v) {
                // Listener order is send to friend, favourite, save picture, matching the toast
                // texts.
                CommonDialogUtils.showBottomChooseDialog(SingleFreindCircleActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtil.showToast("发给朋友");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtil.showToast("收藏");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtil.showToast("保存图片");
                    }
                });
            }

            @Override
            public void onRightTvClick(View v) {

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View view) {
        // 库模块中的 R.id 不是常量，所以用 if 判断
        int id = view.getId();
        if (id == R.id.tv_good) {
                // "赞" means the user has not liked the post yet, so a like is sent; any other
                // text, in practice "取消", sends a cancel.
                if (tv_good.getText().toString().equals("赞")){
                    CircleHttpUtils.goodFriendCircle(contentId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<BaseModule>() {
                        @Override
                        public void onNext(BaseModule baseModule) {
                              // On success the checked heart and "取消" are set at once, then
                              // getData refetches to update the counts; a failed response leaves
                              // the button as it was.
                              if (baseModule.isSuccess()){
                                  Drawable drawable = getResources().getDrawable(R.drawable.circle_icon_say_heart_check);
                                  // setCompoundDrawables draws with the drawable's own bounds,
                                  // unlike the WithIntrinsicBounds variant, so without this call
                                  // the icon would have zero size.
                                  drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                  tv_good.setCompoundDrawables(drawable,null,null,null);
                                  tv_good.setText("取消");
                                  getData();
                              }
                        }
                    });

                }else {
                    CircleHttpUtils.cancelGood(contentId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<ChangeRemarks>() {
                        @Override
                        public void onNext(ChangeRemarks changeRemarks) {
                            if (changeRemarks.isSuccess()){
                                // Mirror of the like branch: restore the empty heart and "赞", then
                                // refresh.
                                Drawable drawable = getResources().getDrawable(R.drawable.circle_icon_say_heart);
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                tv_good.setCompoundDrawables(drawable,null,null,null);
                                tv_good.setText("赞");
                                getData();
                            }
                        }
                    });
                }
        } else if (id == R.id.tv_comment_info || id == R.id.tv_good_info) {
                // Both count labels open the details page, passing the id under the
                // "friend_circle_id" key.
                Intent intent = new Intent(this,SingleFriendCircleDetailsActivity.class);
                intent.putExtra("friend_circle_id",contentId);
                startActivity(intent);
        } else if (id == R.id.tv_comment) {
                Intent replyIntent = new Intent(this,FriendCircleReplyCommentActivity.class);
                // The typed text comes back through onActivityResult under REQUEST_CODE_COMMENT.
                startActivityForResult(replyIntent,REQUEST_CODE_COMMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled reply screen sends nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COMMENT:
                    // The reply screen returns the comment under "text_result", which is posted as
                    // is.
                    String text_result = data.getStringExtra("text_result");
                    sendCommentContent(text_result);
                    break;
            }
        }
    }

    private void sendCommentContent(String text_result) {
        // Posts the comment for contentId with an empty second argument; only a successful
        // response triggers a refresh, so the new comment count shows up.
        CircleHttpUtils.commentFriendCircle(contentId, "", text_result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<ChangeRemarks>() {
            @Override
            public void onNext(ChangeRemarks changeRemarks) {
                if (changeRemarks.isSuccess()){
                    getData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every time the screen comes back, for example from the details page, so counts
        // and the like state follow changes made there.
        getData();
    }


    /**
     * 获取单个的朋友圈的内容
     */
    private void getData() {
        // bind() from the base activity is composed onto the request before the schedulers are
        // set; the network call runs on io and results are handled on the main thread.
        CircleHttpUtils.singleFriendCircleDetails(contentId)
                .compose(this.<SingleFriendCircleBean>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<SingleFriendCircleBean>() {
                    @Override
                    public void onNext(SingleFriendCircleBean singleFriendCircleBean) {
                        // Only state 1 updates the screen; any other state leaves the previous
                        // content in place.
                        if (singleFriendCircleBean.getState()==1){
                            imageIds = new ArrayList<>();
                            String contentPic = singleFriendCircleBean.getData().getContentPic();
                            if (!TextUtils.isEmpty(contentPic) ){
                                // The picture string is turned into a list of image ids; with no
                                // pictures the list stays empty and the pager shows no pages.
                                List<String> imageResIds = BaseImageUtils.getImageIdList(contentPic);
                                imageIds=imageResIds;
                            }
                            String contentText1 = singleFriendCircleBean.getData().getContentText();
                            //文本内容
                            if (!TextUtils.isEmpty(contentText1)){
                                contentText = contentText1;
                                // The raw text is converted by TextCommon before display, and the
                                // converted form is also what the adapter receives.
                                contentText=TextCommon.getAndroidText(contentText);
                                mTextView.setText(contentText);
                                mTextView.setVisibility(View.VISIBLE);
                            }else {
                                mTextView.setVisibility(View.GONE);
                            }

                            // Counts are the sizes of the praise and comment lists; three praises
                            // give the label "3".
                            int goodSize = singleFriendCircleBean.getData().getPraises().size();
                            int commentSize = singleFriendCircleBean.getData().getComments().size();
                            tv_good_info.setText(String.valueOf(goodSize));
                            tv_comment_info.setText(String.valueOf(commentSize));

                            // hasPraises true gives "取消" with the checked heart, false gives "赞"
                            // with the plain heart, which is what onClick later tests.
                            boolean hasPraises = singleFriendCircleBean.getData().isHasPraises();
                            String text="";
                            if (hasPraises){
                                text = "取消";
                            }else {
                                text = "赞";
                            }
                            tv_good.setText(text);

                            if (text.equals("取消")){
                                Drawable drawable = getResources().getDrawable(R.drawable.circle_icon_say_heart_check);
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                tv_good.setCompoundDrawables(drawable,null,null,null);

                            }else if (text.equals("赞")){
                                Drawable drawable = getResources().getDrawable(R.drawable.circle_icon_say_heart);
                                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                tv_good.setCompoundDrawables(drawable,null,null,null);
                            }

                            // A new adapter is built on each refresh from the current image ids
                            // and text.
                            adapter = new CommentPicAdapter(SingleFreindCircleActivity.this, imageIds,contentText);
                            vp_image.setAdapter(adapter);

                            // createTime is treated as epoch milliseconds and formatted as year,
                            // month and day with Chinese unit characters, using the default time
                            // zone.
                            long createTime = singleFriendCircleBean.getData().getCreateTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                            String createT = sdf.format(new Date(createTime));
                            ctv_title.setTitleCenter(createT);
                        }
                    }
                });


    }

    //将圈子的表里的id传递过来
    public static final String CONTENTID = "contentid";

    /**
     * Request code for the reply screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_COMMENT=1;

}
