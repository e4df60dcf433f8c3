/*
 * Shows the personal center page: the user's avatar, nickname, job icon and job titles, plus entry
 * rows that each open another screen. On start it first paints any profile cached in
 * SharedPreferences, then asks MineFragmentPresenter for a fresh one. Each result replaces the
 * cache, updates the views and pushes the user's id, name, portrait and phone into CoreLib. A UI
 * event named event_change_mine_information starts the same reload, and every row tap goes through
 * one onClick that dispatches by view id.
 */
package dorletec.com.personalinfomodule.mine.minefragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.ManageIntelligentManLoginActivity;
import dorletec.com.personalinfomodule.mine.setting.SettingActivity;
import dorletec.com.personalinfomodule.mine.utils.AppDialogUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.utils.IconUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.CommonItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的个人中心
 *
 */

public class MineFragment extends MyBaseRxFragment implements View.OnClickListener, MineFragmentContract.MineFragmentView {
    /**
     * These views are filled by getPersonalDataSuccess and looked up in initView, so initView must
     * run before any profile arrives.
     */
    private ImageView sdv_head;
    private ImageView iv_job_flag;
    private TextView tv_name;
    private TextView tv_jobs;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // newPresenter is a separate protected method so a subclass can supply its own
        // MineFragmentPresenter; initData and onUIEvent cast the presenter to that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        View rl_my_info = rootView.findViewById(R.id.rl_my_info);
        sdv_head = rootView.findViewById(R.id.sdv_head);
        tv_name = rootView.findViewById(R.id.tv_name);
        iv_job_flag = rootView.findViewById(R.id.iv_job_flag);
        tv_jobs = rootView.findViewById(R.id.tv_jobs);
        final CommonItem item_mycard = rootView.findViewById(R.id.item_mycard);
        View item_blockchain_robot = rootView.findViewById(R.id.item_blockchain_robot);
        View item_circle_pic = rootView.findViewById(R.id.item_circle_pic);
        View item_notify_setting = rootView.findViewById(R.id.item_notify_setting);
        View item_about = rootView.findViewById(R.id.item_about);
        View comm_pay = rootView.findViewById(R.id.comm_pay);
        View item_share = rootView.findViewById(R.id.item_share);
        View item_notify_notice = rootView.findViewById(R.id.item_notify_notice);
        View item_manager_intelligent_man = rootView.findViewById(R.id.item_manager_intelligent_man);

        // All rows share this fragment as their listener and onClick tells them apart by id, so a
        // new row needs both a listener here and a branch there.
        item_notify_setting.setOnClickListener(this);
        item_about.setOnClickListener(this);
        comm_pay.setOnClickListener(this);
        item_mycard.setOnClickListener(this);
        item_blockchain_robot.setOnClickListener(this);
        item_circle_pic.setOnClickListener(this);
        rl_my_info.setOnClickListener(this);
        item_share.setOnClickListener(this);
        item_notify_notice.setOnClickListener(this);
        item_manager_intelligent_man.setOnClickListener(this);

        // showViews and hideViews switch the card row by product type; its click listener stays
        // attached either way.
        if (ProductUtil.isIntelligentMan()) {
            showViews(new View[]{item_mycard});
        } else {
            hideViews(new View[]{item_mycard});
        }
    }

    @Override
    protected void initData() {
        // The cached profile is used only when it has data with a non-empty account id, so an
        // empty or partial cache never fills the views; the network request below runs in every
        // case and overwrites what was shown.
        PersonalInfoBean bean = SharedPreferencesUtil.getInstance().getFromJson("PersonalInfoBean", PersonalInfoBean.class);
        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getAccId())) {
            getPersonalDataSuccess(bean);
        }
        ((MineFragmentPresenter) presenter).getPersonalInfo();
    }

    @Override
    public void getPersonalDataSuccess(PersonalInfoBean bean) {
        // A null bean, or one without data, leaves the views, the cache and CoreLib unchanged.
        if (bean != null && bean.getData() != null) {
            // Saves under the same key initData reads, so the next start paints this copy before
            // the network answers.
            SharedPreferencesUtil.getInstance().saveJson("PersonalInfoBean", bean);
            final PersonalInfoBean.DataBean data = bean.getData();
            // 开启/关闭消息接收提醒
            SharedPreferencesUtil.getInstance().put(
                    "setting_message_receiver_new_message", TextUtils.equals("0", data.getAllDisturbed())
            );
            tv_name.setText(data.getNickName());
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdv_head, BaseImageUtils.getImageUrl(data.getAvatar(),
                    1)));

            // The listener is replaced on every refresh and captures this call's data, so the
            // viewer opens the latest avatar; with an empty avatar the tap does nothing.
            sdv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.getAvatar())) {
                        ArrayList<String> sKitValues = new ArrayList<>();
                        sKitValues.add(BaseImageUtils.getImageUrl(data.getAvatar()));
                        BigPicScanActivity.startActivity(getActivity(), sdv_head, sKitValues);
                    }
                }
            });

            List<JobModel> jobs = data.getJobList();
            // With a null or empty job list, the icon and title text keep whatever an earlier call
            // set.
            if (null != jobs && jobs.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, len = jobs.size(); i < len; i++) {
                    JobModel jobModel = jobs.get(i);
                    // Type 1 jobs drive the flag icon and type 2 jobs build the title text; other
                    // types are skipped. Each type 1 entry overwrites the icon, so the last one
                    // wins.
                    if (1 == jobModel.getJobType()) {
                        if (!TextUtils.isEmpty(jobModel.getJobIcon())) {
                            iv_job_flag.setVisibility(View.VISIBLE);
                            // A result of -1 means IconUtils has no built-in drawable for this job
                            // name, so the icon is loaded from the job's icon URL; otherwise the
                            // built-in resource is used.
                            if (IconUtils.getDrawable(jobModel.getJobName()) == -1) {
                                if (!TextUtils.isEmpty(jobModel.getJobIcon())) {
                                    iv_job_flag.setVisibility(View.VISIBLE);
                                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getNoPlaceHolderOption(iv_job_flag, jobModel.getJobIcon()));
                                } else {
                                    iv_job_flag.setVisibility(View.GONE);
                                }
                            } else {
                                iv_job_flag.setImageResource(IconUtils.getDrawable(jobModel.getJobName()));
                            }
                        }
                    } else if (2 == jobModel.getJobType()) {
                        if (!TextUtils.isEmpty(jobModel.getJobName())) {
                            // For example, jobs named A and B give 【A】【B】.
                            sb.append("【").append(jobModel.getJobName()).append("】");
                        }
                    }
                }
                // If no type 2 job has a name, this sets the text to empty and clears any earlier
                // titles.
                tv_jobs.setText(sb.toString());
            }
            // 保存个人信息
            CoreLib.setCurrentUserId(data.getAccId());
            // Together with the account id set just above, these values go into CoreLib; the
            // portrait is stored through getImageId, not as the URL used for display.
            CoreLib.setCurrentUserName(data.getNickName());
            CoreLib.setCurrentUserPortrait(BaseImageUtils.getImageId(data.getAvatar()));
            CoreLib.setCurrentUserPhone(data.getMobile());
            // Posted after the CoreLib setters, so a receiver that reads CoreLib already sees the
            // new values.
            new UIEvent("event_userid").setMessage(data.getAccId()).post();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(UIEvent event) {
        // Runs on the main thread, as the Subscribe annotation asks; only
        // event_change_mine_information is handled, by reloading the profile, and all other events
        // are ignored.
        switch (event.getEvent()) {
            case "event_change_mine_information":
                ((MineFragmentPresenter) presenter).getPersonalInfo();
                break;

            default:
                break;
        }
    }

    protected MineFragmentPresenter newPresenter() {
        return new MineFragmentPresenter();
    }

    @Override
    public void onClick(View v) {
        // An id that matches no branch falls through and does nothing.
        int id = v.getId();
        //个人信息
        if (id == R.id.rl_my_info) {
            ARouterUtils.getPersonalARouterUtils().goPersonalInfoActivity();
        //我的名片
        } else if (id == R.id.item_mycard) {
            ARouterUtils.getCardARouterUtils().goIntelligentCardActivity();
        } else if (id == R.id.comm_pay) {
            ARouterUtils.getWorkARouter().goMyAppActivity("5", true);
        //通知公告
        } else if (id == R.id.item_notify_notice) {
            // The current session is appended as the token query parameter of the notice page URL.
            SimpleWebActivity.startActivity(getActivity(), CoreConstant.notice_setting + "?token=" + CoreLib.getSession());
        //消息设置
        } else if (id == R.id.item_notify_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        //关于我们
        } else if (id == R.id.item_about) {
            ARouterUtils.getPersonalARouterUtils().goAboutUsActivity();
        //分享下载
        } else if (id == R.id.item_share) {
            AppDialogUtils.showShareDownload(getActivity());
        //圈图
        } else if (id == R.id.item_circle_pic) {
            // Opens the friend circle list for the current user id held in CoreLib.
            ARouterUtils.getFriendCircleARouterUtils().goFriendCircleListActivity(CoreLib.getCurrentUserId());
        //区块链计算跳转网页
        } else if (id == R.id.item_blockchain_robot) {
            SimpleWebActivity.startActivity(getActivity(), getString(R.string.url_block_chain_robot), getString(R.string.circle_blockchain_robot));
        // 后台管理
        } else if (id == R.id.item_manager_intelligent_man) {
            // The back-office login screen opens for every product type; nothing in initView hides
            // this row.
            openActivity(ManageIntelligentManLoginActivity.class);
        }
    }
}
