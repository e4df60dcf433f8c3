/*
 * Shows a group chat's info page (member grid, name, QR code, notice, file and setting rows) and
 * the user's own switches for pinning, do-not-disturb, saving to contacts and showing nicknames.
 * initView reads the group id from the intent and seeds the switches from locally stored group
 * settings. initData then asks GroupInfoPresenter for the group info, and the presenter fills the
 * page through onGetGroupInfo, onGetMemberList and onGetGroupSetting; several UI events re-run
 * that same fetch. Clicks either open other screens with the fields cached by onGetGroupInfo or
 * send changes to the server. A pin change waits for an "event_operate_conv_result" event, with a
 * 10-second timer as the fallback.
 */
package dorletec.com.immodule.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.widget.SettingChatNoticeView;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.group.adapter.MemberInfoAdapter;
import dorletec.com.immodule.group.bean.UpdateGroupNoticeInnerBean;
import dorletec.com.immodule.group.contract.GroupInfoContract;
import dorletec.com.immodule.group.presenter.GroupInfoPresenter;
import dorletec.com.immodule.http.IMHttpUtils;
import dorletec.com.immodule.socket.response.OperateConvResponse;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CommonItem;
import com.zenvatra.coreuimodule.base.widget.CommonTitle;
import com.zenvatra.coreuimodule.base.widget.layoutmanager.FullyGridLayoutManager;
import com.zenvatra.coreuimodule.base.zxing.QRCodeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *群聊信息页面
 */
@Route(path = "/IMModule/GroupInfoActivity")
public class GroupInfoActivity extends MyBaseRxActivity implements View.OnClickListener,GroupInfoContract.IGroupInfoView {

    private RecyclerView mMemberRecyclerview;

    private CommonItem mGroupName, mGroupQrcode, mGroupNotice, group_setting;//群名称，群二维码，公告栏，群聊设置

    private CommonTitle ctv_title;

    private TextView tv_notice;

    private CheckBox cb_message_no_disturb, cb_message_top, cb_backup_contact,cb_show_group_nick;

    private RelativeLayout rl_show_all;
    private View rl_file;
    private TextView tv_file;

    /**
     * Starts false and is set only in onGetGroupInfo; onGetMemberList reads it for the "del" tile
     * and the adapter, so it is correct there only if onGetGroupInfo ran first.
     */
    boolean isOwner = false;

    private SettingChatNoticeView settingChatNoticeView;

    String groupName;
    private Long createTime;
    private String ownerId;

    String groupNickname="";

    /**
     * qrCode holds the server QR value, or the group id when the server sends none; imageUrl comes
     * from the "groupIcon" intent extra and is passed to the QR screen.
     */
    private String qrCode ="", imageUrl="";//二维码url,加入群聊显示的头像
    private String inviteSwitch="";//群开关，3：邀请进群需要验证（邀请模式）

    String announcement;//群公告
    public String groupId;

    private List<GroupMemberBean> allMemberList;

    MemberInfoAdapter memberAdapter;

    /**
     * The pending 10-second timeout from the last pin request; cancelled when the result event
     * arrives or the activity is destroyed.
     */
    Subscription delaySubscription;

    /**
     * Delegates to createPresenter, so both hooks yield a new GroupInfoPresenter.
     */
    protected RxPresenter createRxPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupinfo;
    }

    @Override
    protected void initView() {
        mMemberRecyclerview = findViewById(R.id.member_recyclerview);
        mGroupName = findViewById(R.id.group_name);
        mGroupQrcode = findViewById(R.id.group_qrcode);
        mGroupNotice = findViewById(R.id.group_notice);
        ctv_title = findViewById(R.id.ctv_title);
        tv_notice = findViewById(R.id.tv_notice);
        cb_message_no_disturb = findViewById(R.id.cb_message_no_disturb);
        cb_message_top = findViewById(R.id.cb_message_top);
        cb_backup_contact = findViewById(R.id.cb_backup_contact);
        cb_show_group_nick=findViewById(R.id.cb_show_group_nick);
        rl_show_all = findViewById(R.id.rl_show_all);
        group_setting = findViewById(R.id.group_setting);
        settingChatNoticeView = findViewById(R.id.settingChatNoticeView);
        rl_file=findViewById(R.id.rl_file);
        tv_file=findViewById(R.id.tv_file);
        tv_file.setOnClickListener(this);

        mGroupName.setOnClickListener(this);
        mGroupQrcode.setOnClickListener(this);
        mGroupNotice.setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
        findViewById(R.id.rl_conv_top).setOnClickListener(this);
        findViewById(R.id.rl_message_no_disturb).setOnClickListener(this);
        findViewById(R.id.group_complaint).setOnClickListener(this);
        rl_show_all.setOnClickListener(this);
        group_setting.setOnClickListener(this);
        showProgress();

        // Member tiles are laid out five per row.
        mMemberRecyclerview.setLayoutManager(new FullyGridLayoutManager(this, 5));
        groupId = getIntent().getStringExtra("groupId");
        imageUrl = getIntent().getStringExtra("groupIcon");
        // Local settings can be null for a group never stored locally; the three checkboxes then
        // keep their layout defaults until server data arrives.
        GroupSettingTable groupConversation = CmeIM.getGroupSetting(groupId);
        if (groupConversation !=null){
            cb_message_top.setChecked(groupConversation.getIsTop());
            // The do-not-disturb box is the inverse of the stored "show tip" flag.
            cb_message_no_disturb.setChecked(!groupConversation.getIsShowTip());
            cb_backup_contact.setChecked(groupConversation.getIsSaveToContact());
        }
        cb_backup_contact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CmeIM.setGroupSaveToContact(groupId, isChecked);
            }
        });
        // With no local settings, nicknames are shown by default.
        boolean showNick =  groupConversation == null || groupConversation.getIsShowNickname();
        cb_show_group_nick.setChecked(showNick);
        cb_show_group_nick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CmeIM.setGroupShowNickname(groupId, isChecked);
                // Posts the change so listeners of this event can redraw nicknames.
                new UIEvent("event_group_change_nickname").post();
            }
        });

        settingChatNoticeView.setTargetId(groupId, "3");

        // Seeds the notice view from the local conversation; onGetGroupSetting later overwrites it
        // with the server's msgset2 and msgset3.
        ConversationBean bean = CmeIM.getConversation(groupId);
        if(null != bean){
            settingChatNoticeView.setCheckStatus(bean.getMsgset2(),bean.getMsgset3());
        }
    }

    @Override
    protected void initData() {
        ((GroupInfoPresenter) mPresenter).getGroupInfo(groupId);
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_update_group_info":
                //更新群信息
              ((GroupInfoPresenter) mPresenter).getGroupInfo(groupId);
                break;
            case "event_single_chat":
                finish();
                break;

            // Reply to a pin or unpin request. The timeout is cancelled first so its failure toast
            // cannot follow a real reply. On success with optType "1" or "2", both the stored flag
            // and the box flip from the box's current state: a checked box stores false and
            // becomes unchecked. A failed status or other optType only hides the progress.
            case "event_operate_conv_result":
                if (null != delaySubscription) {
                    delaySubscription.unsubscribe();
                }
                hideProgress();
                if (null != uiEvent.getBundle()) {
                    Serializable serializable = uiEvent.getBundle().getSerializable("dataBean");
                    OperateConvResponse.DataBodyBean bean = null;
                    if(null != serializable){
                        bean = (OperateConvResponse.DataBodyBean) serializable;
                    }
                    if(null != bean && bean.isStatus()){
                        //对方很快回复置顶或者取消置顶
                        if(TextUtils.equals(bean.getOptType(), "1") || TextUtils.equals(bean.getOptType(), "2")){
                            CmeIM.setGroupTop(groupId, !cb_message_top.isChecked());
                            cb_message_top.setChecked(cb_message_top.isChecked() ? false : true);

                        }
                    }
                }

                break;
            case "event_change_message_show_position":
                // Refreshes only when the event's message names this group.
                if (TextUtils.equals(uiEvent.getMessage(), groupId)) {
                    ((GroupInfoPresenter) mPresenter).getGroupInfo(groupId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetMemberList(List<GroupMemberBean> memberList) {
        // A null or empty list leaves the existing adapter in place.
        if (memberList != null && memberList.size() > 0) {
            LogUtils.i(memberList.toString());
            allMemberList = new ArrayList<>();
            allMemberList.addAll(memberList);
            List<GroupMemberBean> dispMemberList = new ArrayList<>();//展示的成员
            dispMemberList = dispMemberList(memberList, dispMemberList);

            // A new adapter is built on every load, carrying the current isOwner and inviteSwitch.
            memberAdapter = new MemberInfoAdapter(GroupInfoActivity.this, dispMemberList, groupId, isOwner, false);
            memberAdapter.setInviteSwich(inviteSwitch);
            mMemberRecyclerview.setAdapter(memberAdapter);


        }
    }

    /**
     * Builds the grid list in the passed list and returns it. With 25 or more members, only the
     * first 24 are shown and the "show all" row is revealed. An entry with user id "add" always
     * follows the real members, and one with "del" follows when the user is owner and there are at
     * least two members. Example: 30 members as owner gives 24 + add + del = 26 entries; 3 members
     * as a non-owner gives 4.
     */
    private List<GroupMemberBean> dispMemberList(List<GroupMemberBean> memberList, List<GroupMemberBean> dispMemberList) {
        if (memberList.size() >= 25) {//最多展示24个成员
            rl_show_all.setVisibility(View.VISIBLE);
            dispMemberList.addAll(memberList.subList(0,24));
        } else {
            dispMemberList.addAll(memberList);
        }
        GroupMemberBean memberBean = new GroupMemberBean();
        memberBean.setUserId("add");
        dispMemberList.add(memberBean);

        if (isOwner && memberList.size() >= 2) {
            GroupMemberBean delMemberBean = new GroupMemberBean();
            delMemberBean.setUserId("del");
            dispMemberList.add(delMemberBean);
        }
        return dispMemberList;
    }

    @Override
    public void onGetGroupInfo(GroupInfo.DataBean.GroupInfoBean groupInfo, GroupMemberBean myMemberInfo,
                               boolean isOwner, String testRealName, String nickName) {
        this.isOwner=isOwner;
        //邀请模式
        inviteSwitch = TextUtils.isEmpty(groupInfo.getInviteSwitch())?"" : groupInfo.getInviteSwitch();
        // The invite-confirm flag is stored only when the server sent a value: "3" stores true,
        // any other non-empty value false, and an empty value leaves the local flag unchanged.
        if(!TextUtils.isEmpty(inviteSwitch)){
            CmeIM.setGroupInviteConfirm(groupId, TextUtils.equals(inviteSwitch,"3"));
        }
        ctv_title.setTitleCenter("聊天信息(" + groupInfo.getMemberNum() + ")");

        // The "show all" row is also revealed from the server's member count, not just from the
        // loaded list.
        if (groupInfo.getMemberNum() >= 25) {
            rl_show_all.setVisibility(View.VISIBLE);
        }
        groupName = TextUtils.isEmpty(groupInfo.getName()) ? "" : groupInfo.getName();
        // Names longer than 10 characters are shown cut to their first 9. The edit, QR, notice and
        // setting screens receive the whole name.
        mGroupName.setRightText(groupName.length() > 10 ? groupName.substring(0, 9) : groupName);
        announcement = TextUtils.isEmpty(groupInfo.getAnnouncement()) ? "" : groupInfo.getAnnouncement();
        // This name is sent back with every do-not-disturb change in changeMessageDisturb.
        groupNickname = testRealName;
        //公告
        if (!TextUtils.isEmpty(groupInfo.getAnnouncement())) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(groupInfo.getAnnouncement());
        } else {
            tv_notice.setVisibility(View.GONE);
        }

        //二维码
        qrCode = groupInfo.getQrCode() == null?groupInfo.getId():groupInfo.getQrCode();
        //群文件
        if(isOwner) {
            // The file and group-setting rows appear only for the owner.
            showViews(rl_file,group_setting);
        }else {
            hideViews(rl_file,group_setting);
        }

        // A modify time of 0 is treated as "never modified", so the create time is used; the value
        // goes to the notice screen.
        createTime = groupInfo.getModifyTime() == 0 ? groupInfo.getCreateTime() : groupInfo.getModifyTime();

        ownerId = groupInfo.getCreateUser();

        // The server's disturbed flag overrides the local switch and is stored inverted as "show
        // tip".
        if (myMemberInfo != null) {
            //设置该群是否免打扰 免打扰设置为true
            boolean noDisturb = myMemberInfo.getDisturbed();
            CmeIM.setGroupShowTip(groupId, !noDisturb);
            cb_message_no_disturb.setChecked(noDisturb);

        }
    }

    /**
     * Contract callback that refetches the whole group info.
     */
    @Override
    public void update() {
        ((GroupInfoPresenter) mPresenter).getGroupInfo(groupId);
    }

    /**
     * Tells other screens the group was left, returns to the main screen and closes this page.
     */
    @Override
    public void quit() {
        hideProgress();
        new UIEvent("event_quit_group").setMessage(groupId).post();
        ARouterUtils.getMainARouter().goMainActivity(this,null);
        finish();
    }

    @Override
    public void onGetGroupSetting(GroupInfo.DataBean data) {
        // Null data changes nothing.
        if(null != data){
            settingChatNoticeView.setCheckStatus(data.getMsgset2(),data.getMsgset3());
            CmeIM.updateLocalConvShowSetting(groupId, data.getMsgset2(), data.getMsgset3());

            // Once files are marked, the row shows the done text and is disabled, so the request
            // cannot be sent again from here.
            if(data.isCircleFiles()){
                tv_file.setText(R.string.file_ed);
            }else {
                tv_file.setText(R.string.confirm_file);
            }
            tv_file.setEnabled(!data.isCircleFiles());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timeout so its toast cannot fire after the page closes.
        if(null != delaySubscription){
            delaySubscription.unsubscribe();
        }
    }

    protected GroupInfoPresenter createPresenter() {
        return new GroupInfoPresenter();
    }

    /**
     * Fires once after 10 seconds on the main thread; unless cancelled by the result event, it
     * reports failure and hides the progress.
     */
    private void startDelay() {
        delaySubscription = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long temp) {
                        UiUtil.showToast("设置失败，请稍后重试");
                        hideProgress();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Built on every click, but only the group-name branch starts it.
        Intent intent = new Intent(this, EditGroupInfoActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.group_name) {
            intent.putExtra("groupid", groupId);
            // Type is sent as a short 0, with the full name as the content to edit.
            intent.putExtra("type", (short) 0);
            intent.putExtra("content", groupName);
            intent.putExtra("invite_switch", inviteSwitch);
            startActivity(intent);
        } else if (viewId == R.id.group_qrcode) {
            // The QR content is a relative share path whose groupId query holds qrCode.
            String uri = "circle/front/share/jc-tip?groupId="+qrCode;
            Intent qrCodeIntent = new Intent(this, QRCodeActivity.class);
            qrCodeIntent.putExtra("icon_url", imageUrl);
            qrCodeIntent.putExtra("name", groupName);
            qrCodeIntent.putExtra("code", uri);
            qrCodeIntent.putExtra("area", "");
            qrCodeIntent.putExtra("type", "1");
            // group_is_setting is true only in invite mode "3"; inviteSwitch starts as "" and
            // onGetGroupInfo never sets it to null, so this switch always has a value.
            switch (inviteSwitch) {
                case "3":
                    qrCodeIntent.putExtra("group_is_setting", true);
                    break;
                default:
                    qrCodeIntent.putExtra("group_is_setting", false);
                    break;
            }
            startActivity(qrCodeIntent);
        } else if (viewId == R.id.group_notice) {
            Intent bonnounceIntent = new Intent(this, GroupNoticeListActivity.class);
            // Passes a snapshot of the values from the last onGetGroupInfo.
            bonnounceIntent.putExtra("key_from_bean",new UpdateGroupNoticeInnerBean(isOwner,groupId,groupName,announcement, ownerId,createTime,inviteSwitch));
            bonnounceIntent.putExtra("KEY_GROUP_ID",groupId);
            startActivity(bonnounceIntent);
        } else if (viewId == R.id.btn_quit) {
            CommonDialogUtils.showConfirmDialog(GroupInfoActivity.this, "确认退出?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter calls quit() on success, which hides this progress.
                    showProgress();
                    ((GroupInfoPresenter) mPresenter).quitGroup(groupId);
                }
            });
        } else if (viewId == R.id.rl_conv_top) {
            showProgress("设置中...");
            // Requests the opposite of the box's current state; the box itself changes only in the
            // result event handler.
            if (!cb_message_top.isChecked()){//获取选中状态
                CmeIM.getInstance().getConversationManager().stickyConversation(groupId,"5");
            }else{
                CmeIM.getInstance().getConversationManager().unStickyConversation(groupId,"5");
            }
            // Starts the fallback timer that reports failure if no result event arrives.
            startDelay();
        } else if (viewId == R.id.rl_message_no_disturb) {
            changeMessageDisturb();
        } else if (viewId == R.id.group_complaint) {
            // Opens the complaint screen with type 5 and this group id.
            ARouterUtils.getFriendARouter().goComplaintActivity(5, groupId);
        } else if (viewId == R.id.rl_show_all) {
            Intent allMembersIntent = new Intent(GroupInfoActivity.this, ShowAllGroupMemberActivity.class);
            allMembersIntent.putExtra("group_id",groupId);
            allMembersIntent.putExtra("is_owner",isOwner);
            startActivity(allMembersIntent);
        } else if (viewId == R.id.group_setting) {
            Intent intentSet = new Intent(this,GroupSettingActivity.class);
            intentSet.putExtra("group_id",groupId);
            intentSet.putExtra("notice",announcement);
            intentSet.putExtra("name",groupName);

            startActivity(intentSet);
        } else if (viewId == R.id.tv_file) {
            CommonDialogUtils.showConfirmDialog(this, getString(R.string.group_confirm_file_tip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editGroupFiles();
                }
            });
        }

    }
    /**
     * Captures the box state before the request. An unchecked box sends "1" (turn on) and a
     * checked one "0". On success, "show tip" is stored as the old state and the box flips:
     * unchecked sends "1", stores false and becomes checked. On failure, neither changes.
     */
    private void changeMessageDisturb() {
        /**
         * 1 开启免打扰
         * 0 关闭免打扰
         */
        final boolean isChecked = cb_message_no_disturb.isChecked();
        IMHttpUtils.editNicknameInGroup(groupId,groupNickname,!isChecked ? "1" : "0").subscribe(
                new MySubscribe<BaseModule>(){
                    @Override
                    public void onNext(BaseModule baseModule) {
                        if(baseModule.isSuccess()){
                            //保存本地免打扰设置
                            CmeIM.setGroupShowTip(groupId, isChecked);
                            cb_message_no_disturb.setChecked(!isChecked);
                        }
                    }

                }
        );
    }
    /**
     * Sends "1" to mark the group's files; on success the row is disabled, but its text changes
     * only on the next onGetGroupSetting.
     */
    private void editGroupFiles() {
        IMHttpUtils.editGroupFiles(groupId,"1")
                .subscribe(new MySubscribe<BaseModule>(){
            @Override
            public void onNext(BaseModule baseModule) {
                if(baseModule.isSuccess()){
                    tv_file.setEnabled(false);
                }
            }
        });
    }
}
