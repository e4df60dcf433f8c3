/*
 * Shows a contact's profile screen and routes from it to chat, friend request, settings,
 * friend-circle, avatar viewer, dialer and details screens. Data arrives by two paths: an optional
 * PeopleInfo extra that initInfo renders at once, and, when a friend id extra is present,
 * FriendInfoPresenter results delivered to infoSuccess and friendCirclePics. Both paths fill the
 * same cached fields (nickname, phone, labels, description, circle permissions, star flag), and
 * onClick later forwards those fields to other screens. Area codes are turned into names
 * asynchronously through GetAreaListPresenter, whose answer arrives in onGetAreaNameResult. UI
 * events reload the profile after a memo change and keep the cached message-position flags in
 * step.
 */
package dorletec.com.friendmodule.friendinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.activity.VerificationFriendActivity;
import dorletec.com.friendmodule.bean.PeopleInfo;
import dorletec.com.friendmodule.friendinfo.adapter.PicAdapter;
import dorletec.com.friendmodule.friendinfo.contract.FriendInfoContract;
import dorletec.com.friendmodule.friendinfo.presenter.FriendInfoPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.bean.work.OrganizationModel;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.IconUtils;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 好友详细资料页面
 */
@Route(path = "/FriendModule/FriendInfoActivity")
public class FriendInfoActivity extends MyBaseRxActivity implements View.OnClickListener, FriendInfoContract.IView, GetAreaListContract.IGetAreaListView {
    /**
     * Avatar view; tapping it opens the full-size viewer, but only once friendInfoData holds an
     * avatar.
     */
    private ImageView sdf_friend_photo;
    private TextView tv_nickname_top;
    private TextView tv_send_message;
    private CommonTitle ctv_title;
    private RecyclerView rv_friend_circle_photo;
    //是否是好友
    private boolean isFriends;
    /**
     * Id of the profile being shown. It starts empty, is set from the PeopleInfo extra, and is
     * then overwritten by the FRIEND_ID extra when both are present; every presenter request,
     * navigation and event match uses it.
     */
    private String friendId = "";
    private PicAdapter picAdapter;
    /**
     * Holds at most three circle image entries; friendCirclePics refills it and picAdapter
     * displays it.
     */
    private List<String> picList;
    private String nickName = "";
    /**
     * Portrait URL passed to the conversation screen; only infoSuccess assigns it, so it stays
     * empty when only the PeopleInfo extra was rendered.
     */
    private String firendUrl = "";
    /**
     * Mobile number kept for the dial dialog and the settings screen; it is never reset, even when
     * a later result has no mobile and the phone row is hidden.
     */
    private String phone = "";
    private View departmentDivider;
    private TextView tvPhone;
    private LinearLayout llPhone;
    private LinearLayout ll_label;
    private TextView tv_labels;
    private LinearLayout ll_department;
    private TextView tv_department;
    private ImageView iv_disable;
    private RelativeLayout rl_is_disable;
    /**
     * Copy of the contact's labels, null until a fill path runs; after either path it is a
     * non-null ArrayList, which is what makes the Serializable cast in onClick valid.
     */
    private List<Label.DateBean> labelses;
    /**
     * Description forwarded to settings; initInfo resets it to empty when absent, while
     * infoSuccess only overwrites it with a non-empty value.
     */
    private String description = "";
    private LinearLayout view_need_offset;
    /**
     * Whether this user views the contact's circle; defaults to true and changes only on a
     * permission value of "0" or "1".
     */
    private boolean isLookFriendCircle = true;
    /**
     * Whether the contact may view this user's circle; defaults to true and moves together with
     * the visibility of iv_look.
     */
    private boolean isFriendLookMiCircle = true;
    /**
     * Star flag forwarded to settings under the key "start"; it mirrors the visibility of
     * iv_remark.
     */
    private boolean isStart = false;
    private ImageView iv_remark;
    private ImageView iv_look;
    private ImageView iv_job;
    private TextView tv_job;
    private TextView tv_username;
    private TextView tvArea;
    private LinearLayout llArea;
    private View areaDivider;
    private View noAreaDivider;
    /**
     * Resolved area name, empty until onGetAreaNameResult runs; the details screen receives it
     * only when it is non-empty.
     */
    private String area = "";
    /**
     * Latest network result, null until infoSuccess gets a bean; it is forwarded unchanged,
     * possibly null, to the settings and details screens.
     */
    private FriendList friendInfoData;
    private LinearLayout llFriendPhotos;
    /**
     * Resolves area codes to names; initView attaches it to this view before any lookup can be
     * requested.
     */
    private GetAreaListPresenter getAreaListPresenter;


    /**
     * Intent extra key for the contact id; its presence starts both presenter requests.
     */
    public static final String FRIEND_ID = "friend_id";
    /**
     * Intent extra key for a serialized PeopleInfo that initInfo renders immediately.
     */
    public static final String FROM = "from";

    //管理岗位
    public static final int POST_TYPE_ADMINISTRATION = 1;
    //专业岗位
    public static final int POST_TYPE_PROFESSIONAL = 2;



    @Override
    protected int getLayoutId() {

        return R.layout.activity_friend_info;
    }

    /**
     * Binds views and click listeners, then renders what the launch intent carries: the PeopleInfo
     * extra first, then the FRIEND_ID extra, whose id wins and starts the profile and
     * circle-picture requests. The area presenter is attached first because initInfo may already
     * ask it for an area name.
     */
    @Override
    protected void initView() {
        getAreaListPresenter = new GetAreaListPresenter();
        getAreaListPresenter.attachView(this);
        view_need_offset = findViewById(R.id.view_need_offset);
        view_need_offset.setOnClickListener(this);
        sdf_friend_photo = findViewById(R.id.sdf_friend_photo);
        tv_nickname_top = findViewById(R.id.tv_nickname_top);
        tv_username = findViewById(R.id.tv_username);
        // The real-name line is shown for the CLOUD product type and hidden for ENTP; any other
        // type keeps the layout's default visibility.
        if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
            tv_username.setVisibility(View.VISIBLE);
        } else if (ProductUtil.getProductType() == ProductUtil.ENTP) {
            tv_username.setVisibility(View.GONE);
        }
        tv_send_message = findViewById(R.id.tv_send_message);
        ctv_title = findViewById(R.id.ctv_title);
        rv_friend_circle_photo = findViewById(R.id.rv_friend_circle_photo);
        departmentDivider = findViewById(R.id.v_01);
        tvPhone = findViewById(R.id.tv_phone);
        llPhone = findViewById(R.id.ll_phone);
        ll_label = findViewById(R.id.ll_label);
        tv_labels = findViewById(R.id.tv_labels);
        ll_department = findViewById(R.id.ll_department);
        tv_department = findViewById(R.id.tv_department);
        iv_disable = findViewById(R.id.iv_disable);
        iv_job = findViewById(R.id.iv_job);
        tv_job = findViewById(R.id.tv_job);
        rl_is_disable = findViewById(R.id.rl_is_disable);
        tvArea = findViewById(R.id.tv_area);
        llArea = findViewById(R.id.ll_area);
        areaDivider = findViewById(R.id.v_02);
        noAreaDivider = findViewById(R.id.v_03);
        llFriendPhotos = findViewById(R.id.ll_friend_photos);
        iv_remark = findViewById(R.id.iv_remark);
        iv_look = findViewById(R.id.iv_look);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_send_message).setOnClickListener(this);
        tv_send_message.setOnClickListener(this);
        llFriendPhotos.setOnClickListener(this);
        sdf_friend_photo.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        if (getIntent().hasExtra(FROM)) {
            PeopleInfo people = (PeopleInfo) getIntent().getSerializableExtra(FROM);
            initInfo(people);
        }
        if (getIntent().hasExtra(FRIEND_ID)) {
            friendId = getIntent().getStringExtra(FRIEND_ID);
            // On one's own profile the title's right icon is hidden and the send button keeps its
            // laid-out visibility; any other id shows both.
            if (friendId.equals(CoreLib.getCurrentUserId())) {
                ctv_title.showIv_right(false);
            }else {
                ctv_title.showIv_right(true);
                tv_send_message.setVisibility(View.VISIBLE);
            }
            ((FriendInfoPresenter) mPresenter).getFriendInfo(friendId);
            ((FriendInfoPresenter) mPresenter).getFriendCirclePic(friendId);
        }
        picList = new ArrayList<>();
        // picList is handed to the adapter here; friendCirclePics later refills this same list and
        // then calls notifyDataSetChanged.
        picAdapter = new PicAdapter(this, picList);
        // Three columns match the three-image cap in friendCirclePics, so the preview fills one
        // row.
        rv_friend_circle_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rv_friend_circle_photo.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every thumbnail opens the same circle list for friendId; the tapped position is
                // not used.
                ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(friendId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * 初始化信息
     * @param people
     */
    private void initInfo(PeopleInfo people) {
        // Renders the passed-in profile without waiting for the network. Unlike infoSuccess, it
        // never hides the area, phone or department rows when data is missing, takes the real name
        // from getTrueName, and leaves firendUrl unset.
        nickName = people.getNickName();
        if (!TextUtils.isEmpty(people.getTrueName())) {
            tv_username.setText("真实姓名: " + people.getTrueName());
        }
        tv_nickname_top.setText(nickName);
        friendId = people.getAccId();
        // The switch maps the friend flag to the button label; onClick branches on the same flag,
        // so tapping the button either opens a chat or starts a friend request, matching the
        // label.
        isFriends = people.getIsFriend() ? true : false;
        switch (isFriends ?1:0) {
            case 0:
                isFriends = false;
                tv_send_message.setText("加好友");
                break;
            case 1:
                isFriends = true;
                tv_send_message.setText("发消息");
                break;
        }
        String avatar = people.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar key is turned into a URL and loaded as a portrait; friendInfoData stays
            // null here, so tapping the avatar does nothing until infoSuccess runs.
            String url = BaseImageUtils.getImageUrl(avatar, 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_friend_photo,url));
        }
        String address = people.getAddress();
        // Addresses that are empty or contain "undefined" are skipped. Otherwise the area row is
        // shown at once and its text is filled later by onGetAreaNameResult.
        if (!TextUtils.isEmpty(address) && !address.contains("undefined")) {
            noAreaDivider.setVisibility(View.GONE);
            llArea.setVisibility(View.VISIBLE);
            areaDivider.setVisibility(View.VISIBLE);
            getAreaListPresenter.getAreaNameById(address);
        }
        String mobile = people.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(mobile);
            // Cached so the dial dialog and the settings screen use the same number as the one
            // displayed.
            phone = mobile;
        }
        String descripition = people.getDescripition();
        if (!TextUtils.isEmpty(descripition)) {
            description = descripition;
        } else {
            description = "";
        }
        StringBuffer buffer = new StringBuffer();
        List<Label.DateBean> lables = people.getLables();
        // Label names are joined with commas and no trailing comma, for example labels A, B and C
        // become "A,B,C"; an empty or null list hides the row and leaves labelses as an empty
        // list.
        if (lables != null && lables.size() > 0) {
            labelses = new ArrayList<>();
            labelses.addAll(lables);
            for (int i = 0; i < labelses.size(); i++) {
                if (i == labelses.size() - 1) {
                    buffer.append(labelses.get(i).getLabelName());
                } else {
                    buffer.append(labelses.get(i).getLabelName()).append(",");
                }
            }
            ll_label.setVisibility(View.VISIBLE);
            tv_labels.setText(buffer.toString());
        } else {
            ll_label.setVisibility(View.GONE);
            labelses = new ArrayList<>();
        }
        buffer.setLength(0);
        String isDel = people.getIsDel();
        // "0" shows the profile normally and "1" adds the disabled badge at 0.7 alpha; any other
        // non-empty value leaves both as they were, and an empty value counts as normal.
        if (!TextUtils.isEmpty(isDel)) {
            switch (isDel) {
                case "0"://有效
                    iv_disable.setVisibility(View.GONE);
                    rl_is_disable.setAlpha(1.0f);
                    break;
                case "1"://无效
                    iv_disable.setVisibility(View.VISIBLE);
                    rl_is_disable.setAlpha(0.7f);
                    break;
            }
        } else {
            iv_disable.setVisibility(View.GONE);
            rl_is_disable.setAlpha(1.0f);
        }
        List<OrganizationModel> orgList = people.getOrgList();
        if (orgList != null && orgList.size() > 0) {
            ll_department.setVisibility(View.VISIBLE);
            departmentDivider.setVisibility(View.VISIBLE);
            // Only the first organization's name is shown, even when the contact belongs to
            // several.
            String orgName = orgList.get(0).getOrgName();
            tv_department.setText(TextUtils.isEmpty(orgName)?"":orgName);
        }
        List<JobModel> jobList = people.getJobList();
        StringBuffer professionBuffer = new StringBuffer();
        if (jobList != null && jobList.size() > 0) {
            //管理岗位显示图标，专业岗位拼接名称
            for (JobModel model : jobList) {
                if (POST_TYPE_ADMINISTRATION == model.getJobType()) {
                    String jobName = model.getJobName();
                    if (!TextUtils.isEmpty(jobName)) {
                        iv_job.setVisibility(View.VISIBLE);
                        // A result of -1 is treated as having no local drawable, so the remote
                        // jobIcon is loaded instead, or the icon is hidden when there is none.
                        // With several management posts, the last one processed decides the icon.
                        if (IconUtils.getDrawable(model.getJobName()) == -1) {
                            if (!TextUtils.isEmpty(model.getJobIcon())) {
                                iv_job.setVisibility(View.VISIBLE);
                                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getNoPlaceHolderOption(iv_job,model.getJobIcon()));

                            } else {
                                iv_job.setVisibility(View.GONE);

                            }
                        } else {
                            iv_job.setImageResource(IconUtils.getDrawable(model.getJobName()));
                        }
                    }
                } else if (POST_TYPE_PROFESSIONAL == model.getJobType()) {
                    if (!TextUtils.isEmpty(model.getJobName())) {
                        professionBuffer.append("【" + model.getJobName() + "】");
                    }
                }
            }
            // The job text is made visible whenever the list is non-empty, so it shows an empty
            // string when no professional post contributed.
            tv_job.setVisibility(View.VISIBLE);
            tv_job.setText(professionBuffer.toString());
        } else {
            tv_job.setVisibility(View.GONE);
            iv_job.setVisibility(View.GONE);
        }
        String meCirclePms = people.getMeCirclePms();
        // "0" means the contact may not view this user's circle and shows iv_look; "1" hides it;
        // other values keep the current flag and icon.
        if (!TextUtils.isEmpty(meCirclePms)) {
            switch (meCirclePms) {
                case "0"://好友不可看自己朋友圈
                    isFriendLookMiCircle = false;
                    iv_look.setVisibility(View.VISIBLE);
                    break;
                case "1"://好友可看自己朋友圈
                    isFriendLookMiCircle = true;
                    iv_look.setVisibility(View.GONE);
                    break;
            }
        }

        String friendCirclePms = people.getFriendCirclePms();
        // Only the flag changes here, with no visible effect; it is used solely as an extra for
        // the settings screen.
        if (!TextUtils.isEmpty(friendCirclePms)) {
            switch (friendCirclePms) {
                case "0"://不看好友朋友圈
                    isLookFriendCircle = false;
                    break;
                case "1"://看好友朋友圈
                    isLookFriendCircle = true;
                    break;
            }
        }
        String stared = people.getStared();
        // "1" marks a starred contact and shows iv_remark; "0" or an empty value hides it; any
        // other value leaves both unchanged.
        if (!TextUtils.isEmpty(stared)) {
            switch (stared) {
                case "0"://不是星标好友
                    isStart = false;
                    iv_remark.setVisibility(View.GONE);
                    break;
                case "1"://是星标好友
                    isStart = true;
                    iv_remark.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            iv_remark.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id. Each branch reads cached fields, so what it sends reflects whichever
     * of initInfo or infoSuccess ran last.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_right) {
            // The settings screen opens only for friends; for anyone else a toast asks them to add
            // the contact first.
            if (isFriends) {
                Intent intent = new Intent(FriendInfoActivity.this, FriendInfoSettingActivity.class);
                intent.putExtra("nickname", nickName);
                intent.putExtra("friendid", friendId);
                intent.putExtra("phone", phone);
                if (labelses != null) {
                    LogUtils.i("labelses==" + labelses.toString());
                    intent.putExtra("labels", (Serializable) labelses);
                }
                intent.putExtra("description", description);
                intent.putExtra("start", isStart);
                intent.putExtra("isLookFriendCircle", isLookFriendCircle);
                intent.putExtra("isFriendLookMiCircle", isFriendLookMiCircle);
                // The bean may still be null if the network result has not arrived, or if it came
                // back null.
                intent.putExtra("friend_info_data", friendInfoData);
                startActivity(intent);
            } else {
                UiUtil.showToast("请先添加好友");
            }
        } else if (id == R.id.tv_send_message) {

            if (isFriends) {
                //发消息
                ARouterUtils.getIMARouter().goConversationActivity("3", friendId, nickName, firendUrl);
                new UIEvent("event_single_chat").post();
                this.finish();
            } else {
                //判断是加自己为好友提示
                if (friendId.equals(CoreLib.getCurrentUserId())){
                    UiUtil.showToast("自己不能添加自己为好友");
                }else {
                    Intent verifyIntent = new Intent(this, VerificationFriendActivity.class);
                    verifyIntent.putExtra("friendid", friendId);
                    // The request screen receives the current user's name under the "content" key.
                    verifyIntent.putExtra("content", CoreLib.getCurrentUserName());
                    startActivity(verifyIntent);
                }

            }
        } else if (id == R.id.ll_friend_photos) {
            //查看朋友圈
            if (isFriends) {
                //是好友，可看朋友圈
                ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(friendId);
            } else {
                //加载提示不可看朋友圈动态
                UiUtil.showToast("非好友不能查看朋友圈动态");
            }
        } else if (id == R.id.sdf_friend_photo) {//查看头像
            // Requires the network bean; an avatar shown only from the PeopleInfo extra cannot be
            // opened full size.
            if (friendInfoData != null && !TextUtils.isEmpty(friendInfoData.getAvatar())) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(BaseImageUtils.getImageUrl(friendInfoData.getAvatar()));
                BigPicScanActivity.startActivity(this, sdf_friend_photo, strings);
            }
        } else if (id == R.id.ll_phone) {
            //拨打电话
            CommonDialogUtils.showConfirmDialog(this, "取消", "呼叫", "" + phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself; NEW_TASK is set on the intent.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                }
            });
        } else if (id == R.id.view_need_offset) {
            // The details screen gets the bean, possibly null, and the area only once a name has
            // been resolved.
            Intent detailsIntent = new Intent(this, FriendInfoDetailsActivity.class);
            detailsIntent.putExtra("friend_bean",friendInfoData);
            if (!TextUtils.isEmpty(area)) {
                detailsIntent.putExtra("friend_area",area);
            }
            startActivity(detailsIntent);
        }
    }

    /**
     * Applies the network profile over whatever initInfo showed, and first posts the
     * message-position flags for this friend as booleans, where a msgset value of 1 gives true and
     * any other value false. A null bean only hides the send button and leaves earlier data on
     * screen.
     */
    @Override
    public void infoSuccess(FriendList bean) {
        if (bean != null) {
            friendInfoData = bean;
            LogUtils.i(bean.toString());
            //更新从网络获取到的 好友消息显示位置
            new UIEvent("event_change_message_show_position_from_net")
                    .setMessage(friendId)
                    .putExtra("type2",bean.getMsgset2() == 1)
                    .putExtra("type3",bean.getMsgset3() == 1)
                    .post();
            // The memo name wins whenever it is non-null, even if empty; otherwise the user
            // nickname is used, or an empty string. For example, memo "A" with nickname "B" shows
            // "A", and a null memo with an empty nickname shows "".
            if (bean.getMemoName() == null) {
                nickName = TextUtils.isEmpty(bean.getUserNickName()) ? "" : bean.getUserNickName();
            } else {
                nickName = bean.getMemoName();
            }
            tv_nickname_top.setText(nickName);
            // The real-name line here is filled from the user nickname, not from a true-name
            // field.
            if (!TextUtils.isEmpty(bean.getUserNickName())) {
                tv_username.setText("真实姓名: " + bean.getUserNickName());
            }
            String avatar = bean.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // Also stores the URL in firendUrl so the conversation screen receives the
                // portrait.
                String url = firendUrl = BaseImageUtils.getImageUrl(avatar, 1);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_friend_photo,url));
            }
            // The friend flag from the network replaces the one from the PeopleInfo extra, and the
            // button label follows it.
            isFriends = bean.isFriend();
            if (isFriends) {
                tv_send_message.setText("发消息");
            } else {
                tv_send_message.setText("加好友");
            }
            StringBuffer buffer = new StringBuffer();
            List<Label.DateBean> lables = bean.getLables();
            if (lables != null && lables.size() > 0) {
                labelses = new ArrayList<>();
                labelses.addAll(lables);
                for (int i = 0; i < labelses.size(); i++) {
                    if (i == labelses.size() - 1) {
                        buffer.append(labelses.get(i).getLabelName());
                    } else {
                        buffer.append(labelses.get(i).getLabelName()).append(",");
                    }
                }
                ll_label.setVisibility(View.VISIBLE);
                tv_labels.setText(buffer.toString());
            } else {
                ll_label.setVisibility(View.GONE);
                labelses = new ArrayList<>();
            }
            buffer.setLength(0);
            String address = bean.getAddress();
            // Unlike initInfo, a missing or "undefined" address hides the area row and its divider
            // and shows the no-area divider instead.
            if (!TextUtils.isEmpty(address) && !address.contains("undefined")) {
                noAreaDivider.setVisibility(View.GONE);
                llArea.setVisibility(View.VISIBLE);
                areaDivider.setVisibility(View.VISIBLE);
                getAreaListPresenter.getAreaNameById(address);
            }else {
                noAreaDivider.setVisibility(View.VISIBLE);
                llArea.setVisibility(View.GONE);
                areaDivider.setVisibility(View.GONE);
            }
            String mobile = bean.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                llPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(mobile);
                phone = mobile;
            }else {
                llPhone.setVisibility(View.GONE);
            }
            String isDel = bean.getIsDel();
            if (!TextUtils.isEmpty(isDel)) {
                switch (isDel) {
                    case "0"://有效
                        iv_disable.setVisibility(View.GONE);
                        rl_is_disable.setAlpha(1.0f);
                        break;
                    case "1"://无效
                        iv_disable.setVisibility(View.VISIBLE);
                        rl_is_disable.setAlpha(0.7f);
                        break;
                }
            } else {
                iv_disable.setVisibility(View.GONE);
                rl_is_disable.setAlpha(1.0f);
            }
            List<OrganizationModel> orgList = bean.getOrgList();
            if (orgList != null && orgList.size() > 0) {
                ll_department.setVisibility(View.VISIBLE);
                departmentDivider.setVisibility(View.VISIBLE);
                String orgName = orgList.get(0).getOrgName();
                tv_department.setText(TextUtils.isEmpty(orgName)?"":orgName);
            } else {
                departmentDivider.setVisibility(View.GONE);
                ll_department.setVisibility(View.GONE);
            }
            List<JobModel> jobList = bean.getJobList();
            StringBuffer professionBuffer = new StringBuffer();
            if (jobList != null && jobList.size() > 0) {
                //管理岗位显示图标，专业岗位拼接名称
                for (JobModel model : jobList) {
                    if (POST_TYPE_ADMINISTRATION == model.getJobType()) {
                        String jobName = model.getJobName();
                        if (!TextUtils.isEmpty(jobName)) {
                            iv_job.setVisibility(View.VISIBLE);
                            if (IconUtils.getDrawable(model.getJobName()) == -1) {
                                if (!TextUtils.isEmpty(model.getJobIcon())) {
                                    iv_job.setVisibility(View.VISIBLE);
                                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getNoPlaceHolderOption(iv_job,model.getJobIcon()));

                                } else {
                                    iv_job.setVisibility(View.GONE);

                                }
                            } else {
                                iv_job.setImageResource(IconUtils.getDrawable(model.getJobName()));
                            }
                        }
                    } else if (POST_TYPE_PROFESSIONAL == model.getJobType()) {
                        if (!TextUtils.isEmpty(model.getJobName())) {
                            professionBuffer.append("【" + model.getJobName() + "】");
                        }
                    }
                }
                tv_job.setVisibility(View.VISIBLE);
                tv_job.setText(professionBuffer.toString());
            } else {
                tv_job.setVisibility(View.GONE);
                iv_job.setVisibility(View.GONE);
            }
            professionBuffer.setLength(0);
            String descrip = bean.getDescrip();
            // An empty description keeps the previous value rather than clearing it.
            if (!TextUtils.isEmpty(descrip)) {
                description = descrip;
            }
            String meCirclePms = bean.getMeCirclePms();
            if (!TextUtils.isEmpty(meCirclePms)) {
                switch (meCirclePms) {
                    case "0"://好友不可看自己朋友圈
                        isFriendLookMiCircle = false;
                        iv_look.setVisibility(View.VISIBLE);
                        break;
                    case "1"://好友可看自己朋友圈
                        isFriendLookMiCircle = true;
                        iv_look.setVisibility(View.GONE);
                        break;
                }
            }
            String friendCirclePms = bean.getFriendCirclePms();
            if (!TextUtils.isEmpty(friendCirclePms)) {
                switch (friendCirclePms) {
                    case "0"://不看好友朋友圈
                        isLookFriendCircle = false;
                        break;
                    case "1"://看好友朋友圈
                        isLookFriendCircle = true;
                        break;
                }
            }
            String stared = bean.getStared();
            if (!TextUtils.isEmpty(stared)) {
                switch (stared) {
                    case "0"://不是星标好友
                        isStart = false;
                        iv_remark.setVisibility(View.GONE);
                        break;
                    case "1"://是星标好友
                        isStart = true;
                        iv_remark.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                iv_remark.setVisibility(View.GONE);
            }

        } else {
            // No bean means there is nothing to chat with or add, so the action button is removed.
            tv_send_message.setVisibility(View.GONE);
        }

    }

    /**
     * Reacts to two app events; every other event is handled only by the superclass.
     */
    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            // A memo change triggers a full reload, which runs infoSuccess again, including its
            // nickname priority.
            case "event_change_friend_memo":
                LogUtils.i("修改收拾收拾");
                ((FriendInfoPresenter) mPresenter).getFriendInfo(friendId);
                break;
            case "event_change_message_show_position":
                // Applies only to this friend's id; it updates the cached bean so the settings
                // screen receives current flags, and does nothing while friendInfoData is null.
                if (TextUtils.equals(event.getMessage(),friendId)) {
                    Bundle bundle = event.getBundle();
                    if (bundle != null) {
                        boolean showAtConversationList = bundle.getBoolean("type2");
                        boolean showAtWork = bundle.getBoolean("type3");
                        if (friendInfoData != null) {
                            friendInfoData.setMsgset2(showAtConversationList ? 1:0);
                            friendInfoData.setMsgset3(showAtWork ? 1:0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only hides the progress indicator; no message is shown and the data already on screen stays.
     */
    @Override
    public void error(String msg) {
        hideProgress();
    }


    /**
     * Keeps the first three images. For example, five URLs give the first three, two give both,
     * and null leaves the current preview untouched. addAll copies the subList's elements, so
     * picList does not depend on the caller's list.
     */
    @Override
    public void friendCirclePics(List<String> pics) {
        if (pics != null) {
            picList.clear();
            if (pics.size() > 3) {
                List<String> subList = pics.subList(0, 3);
                picList.addAll(subList);
            } else {
                picList.addAll(pics);
            }
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The casts of mPresenter in this class assume the FriendInfoPresenter instance returned here.
     */
    @Override
    protected FriendInfoPresenter createPresenter() {
        return new FriendInfoPresenter();
    }

    /**
     * No action is taken on an area list here; only onGetAreaNameResult updates the screen.
     */
    @Override
    public void onGetArea(List<AreaBean> areaBean) {

    }

    /**
     * Stores the name for the details screen and displays it; if both fill paths request an area,
     * the screen shows whichever answer arrives last.
     */
    @Override
    public void onGetAreaNameResult(String area) {
        this.area = area;
        tvArea.setText(area);
    }

}
