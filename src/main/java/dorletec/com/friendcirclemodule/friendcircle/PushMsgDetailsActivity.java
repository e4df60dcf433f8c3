/*
 * Shows one pushed message for an organization and offers that organization's history list and a
 * compose screen. initData reads the message id, organization id and name from the launching
 * Intent. It then starts one request for the message details and one for the posting permission,
 * and both answer on the main thread through MySubscribe callbacks. The details callback fills the
 * header, title and body views. The permission callback only stores a flag in primit, which the
 * title bar's right icon reads each time it opens its two-choice dialog.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushMsgDetails;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushPremit;
import dorletec.com.friendcirclemodule.utils.CircleHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//消息推送详情页
public class PushMsgDetailsActivity extends CommonBaseActivity {
    /**
     * Intent extra keys read in initData; PushMsgListActivity refers to these constants when it
     * opens a message.
     */
    public static final String ID = "id";
    public static final String ORG_ID = "org_id";
    public static final String ORG_NAME = "org_name";
    /**
     * These default to empty so that a missing extra still leaves a non-null value for the
     * permission request and for the screens opened from the dialog.
     */
    private String mediaId = "";
    private String orgId = "";
    private String org_name = "";
    private CommonTitle ctv_title;
    private RelativeLayout rl_push_owner;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_notice;
    /**
     * Holds the result of the permission request. It stays false until getPermit answers with
     * state 1 and is reset to false on any other state.
     */
    private boolean primit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_msg_details;
    }

    @Override
    protected void initView() {
        ctv_title = findViewById(R.id.ctv_title);
        rl_push_owner = findViewById(R.id.rl_push_owner);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_title = findViewById(R.id.tv_title);
        tv_notice = findViewById(R.id.tv_notice);
        // The left icon and the right text have empty handlers, so only the right icon does
        // anything here.
        ctv_title.setOnTitleClick(new CommonTitle.OnTitleClick() {
            @Override
            public void onLeftIvClick(View v) {

            }

            @Override
            public void onRightIvClick(View v) {
                // primit is read at the moment of the click, so a click before the permission
                // response arrives passes false. The first listener opens the history list and the
                // second opens the compose screen, both for the same organization id and name.
                CommonDialogUtils.showBottomChooseDialogCenter("查看历史", "新增", primit, PushMsgDetailsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PushMsgDetailsActivity.this, PushMsgListActivity.class);
                        intent.putExtra(PushMsgListActivity.ORG_ID, orgId);
                        intent.putExtra(PushMsgListActivity.ORG_NAME, org_name);
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PushMsgDetailsActivity.this, PushMsgAddActivity.class);
                        intent.putExtra(PushMsgAddActivity.ORG_ID, orgId);
                        intent.putExtra(PushMsgAddActivity.ORG_NAME, org_name);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onRightTvClick(View v) {

            }
        });
        // Placeholder avatar chosen by product type; it stays until the details response replaces
        // it.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            iv_avatar.setImageResource(R.mipmap.ic_launcher_man);
        } else {
            iv_avatar.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The details request starts before ORG_ID and ORG_NAME are read, because it needs only
        // the message id. Without an ID extra, no details are requested at all.
        if (getIntent().hasExtra(ID)) {
            mediaId = getIntent().getStringExtra(ID);
            getDetails(mediaId);
        }
        if (getIntent().hasExtra(ORG_ID)) {
            orgId = getIntent().getStringExtra(ORG_ID);
            LogUtils.i("pushmsg", "PushMsgDetailsActivity orgId==" + orgId);
        }
        // When ORG_NAME is absent, the title keeps its layout default.
        if (getIntent().hasExtra(ORG_NAME)) {
            org_name = getIntent().getStringExtra(ORG_NAME);
            ctv_title.setTitleCenter(org_name);
        }
        // This runs even without an ORG_ID extra, in which case the request carries the empty
        // default.
        getPermit(orgId);
    }

    private void getDetails(String id) {
        CircleHttpUtils.pushMsgDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<PushMsgDetails>() {
                    @Override
                    public void onNext(PushMsgDetails pushMsgDetails) {
                        // If state is 1 but data is null, nothing changes and the placeholder
                        // avatar from initView stays.
                        if (pushMsgDetails.getState() == 1) {
                            PushMsgDetails.DataBean data = pushMsgDetails.getData();
                            if (data != null) {
                                tv_name.setText(data.getNickName());
                                String formatDate = FormatUtils.getFormat(data.getCreateDate(), "yyyy-MM-dd  HH:mm");//发送时间
                                tv_time.setText(formatDate);
                                String head_image_url = data.getPhoto();//头像
                                if (!TextUtils.isEmpty(head_image_url)) {
                                    // The stored photo value is turned into a full address by
                                    // BaseImageUtils.getImageUrl before loading, and iconResId is
                                    // handed to the loader together with the target view.
                                    String avatarUrl = BaseImageUtils.getImageUrl(head_image_url);
                                    int iconResId = ProductUtil.getProductType() == ProductUtil.CLOUD ? R.mipmap.ic_launcher_man : R.mipmap.ic_launcher;
                                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_avatar, avatarUrl, iconResId));
                                } else {
                                    //使用默认头像
                                    if (ProductUtil.isIntelligentMan()) {
                                        iv_avatar.setImageResource(R.mipmap.ic_launcher_man);
                                    } else {
                                        iv_avatar.setImageResource(R.mipmap.ic_launcher);
                                    }
                                }
                                // An empty title falls back to a fixed heading, and empty content
                                // clears the body text.
                                if (!TextUtils.isEmpty(data.getMediaTitle())) {
                                    tv_title.setText(data.getMediaTitle());
                                } else {
                                    tv_title.setText("最新消息");
                                }
                                tv_notice.setText(TextUtils.isEmpty(data.getMediaContent()) ? "" : data.getMediaContent());
                                // LinkMovementMethod lets link spans inside the content receive
                                // clicks.
                                tv_notice.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        } else {
                            //使用默认头像
                            if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
                                iv_avatar.setImageResource(R.mipmap.ic_launcher_man);
                            } else {
                                iv_avatar.setImageResource(R.mipmap.ic_launcher);
                            }
                        }
                    }
                });
    }

    /**
     * On a request failure onNext is not called, so primit keeps its previous value.
     */
    private void getPermit(String orgId) {
        CircleHttpUtils.getPushPermit(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<PushPremit>() {
                    @Override
                    public void onNext(PushPremit pushPremit) {
                        if (pushPremit.getState() == 1){
                            primit = pushPremit.isData();
                        }else {
                            primit = false;
                        }
                    }
                });
    }
}
