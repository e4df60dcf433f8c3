/*
 * Shows a group invitation and lets the user join. initView reads the group id from the GROUP_ID
 * extra, and initData fetches the group info. If the user is already a member, the page opens the
 * group conversation and closes; otherwise it shows the logo, name and member count. Confirming
 * calls addGroup, which on success opens the conversation with the name and avatar cached by the
 * fetch.
 */
package dorletec.com.immodule.group;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.http.IMHttpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群邀请页面
 */
@Route(path = "/IMModule/GroupInvitedActivity")
public class GroupInvitedActivity extends MyBaseRxActivity implements View.OnClickListener {
    /**
     * Intent extra key for the group id this page reads.
     */
    public static final String GROUP_ID = "group_id";

    private Button mBtnConfirm;

    private ImageView mIvGroupLogo;

    private TextView mTvGroupname, mTvGroupnum;

    private String groupId;
    /**
     * Filled by getGroupInfo; if the user confirms before it returns, the conversation opens with
     * an empty name and a null avatar.
     */
    String groupName = "";
    String avatarUrl;

    @Override
    protected RxPresenter createPresenter() {
        // A plain presenter; this page makes its network calls directly.
        return new RxPresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupinvite;
    }

    @Override
    protected void initView() {
        mIvGroupLogo = findViewById(R.id.iv_group_logo);
        mTvGroupname = findViewById(R.id.tv_groupname);
        mTvGroupnum = findViewById(R.id.tv_groupnum);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        // Hidden by either callback of getGroupInfo.
        showProgress();
        groupId = getIntent().getStringExtra(GROUP_ID);

    }


    @Override
    protected void initData() {
        super.initData();
        getGroupInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            addGroup();
        }
    }

    private void addGroup() {
        showProgress();
        // Runs on the io scheduler and reports on the main thread; a refused join or an error
        // shows the message and keeps the page open.
        IMHttpUtils.addGroup(groupId).compose(bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseModule>() {
                    @Override
                    public void call(BaseModule module) {
                        hideProgress();
                        Log.i("GroupInvited", module.toString());
                        if (module.isSuccess()) {
                            // 进入会话

                            ARouterUtils.getIMARouter().goConversationActivity("5",
                                    groupId, groupName, avatarUrl);
                            finish();
                        } else {
                            showError(module.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgress();
                        showError(throwable.getMessage());
                    }
                });

    }

    public void getGroupInfo() {
        IMHttpUtils.getGroupInfo(groupId).compose(bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupInfo>() {
                    @Override
                    public void call(GroupInfo groupInfo) {
                        hideProgress();
                        // State 1 is treated as success; any other state, or a missing group,
                        // shows the server message.
                        if (groupInfo.getState() == 1) {
                            if (groupInfo.getData().getGroupInfo() != null) {
                                groupName = groupInfo.getData().getGroupInfo().getName();
                                avatarUrl = groupInfo.getData().getGroupInfo().getAvatar();
                                if (!TextUtils.isEmpty(avatarUrl)) {
                                    // The avatar is turned into a full URL only when non-empty.
                                    avatarUrl = BaseImageUtils.getImageUrl(avatarUrl);
                                }
                                if (groupInfo.getData().getMemberInfo() != null) {
                                    // 已经是群成员了，直接进入会话页面
                                    ARouterUtils.getIMARouter().goConversationActivity("5",
                                            groupId, groupName, avatarUrl);
                                    finish();
                                } else {
                                    initPageData(groupInfo.getData());
                                }
                            } else {
                                showError(groupInfo.getMessage());
                            }
                        } else {
                            showError(groupInfo.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgress();
                        showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Repeats the avatar conversion from getGroupInfo and uses a default square icon when there is
     * none. The count comes from the member list size, or 0 when the list is null; 8 members give
     * "(共8人)".
     */
    private void initPageData(GroupInfo.DataBean data) {
        GroupInfo.DataBean.GroupInfoBean groupInfo = data.getGroupInfo();
        if (groupInfo != null) {
            avatarUrl = groupInfo.getAvatar();
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = BaseImageUtils.getImageUrl(avatarUrl);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(mIvGroupLogo,avatarUrl));
            } else {
                mIvGroupLogo.setImageResource(R.drawable.icon_chat_default_photo_square);
            }
            mTvGroupname.setText(groupInfo.getName());
        }
        List<GroupMemberBean> memberList = data.getMemberList();
        int length = 0;
        if (memberList != null) {
            length = memberList.size();
        }
        mTvGroupnum.setText("(共" + length + "人)");
    }
}
