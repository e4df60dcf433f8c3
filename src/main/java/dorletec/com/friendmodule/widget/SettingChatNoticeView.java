/*
 * Shows three checkbox rows that choose where a chat target's notices appear: the notice center,
 * the conversation list and the work page. A tap on a row sends the whole proposed three-flag
 * state to the server, with that row's value inverted. The box changes only after the server
 * reports success. Per-row flags block repeat taps while a request is pending, and are restored on
 * success, server failure, error or detach. After a successful change, a UI event carries the new
 * conversation-list and work-page states to other screens.
 */
package dorletec.com.friendmodule.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingChatNoticeView extends LinearLayout implements View.OnClickListener {
    /**
     * Per-row guards. Each is cleared when its row sends a request and set again when that request
     * ends, so taps on a busy row are ignored. Other rows stay usable.
     */
    private boolean noticeCenterClickable = true;
    private boolean conversationListClickable = true;
    private boolean workClickable = true;

    private ViewGroup mRootView;
    private AlertDialog progressDialog;
    /**
     * Holds the most recent request only, so it can be cancelled when the view leaves the window.
     */
    private Subscription subscription;
    /**
     * Sent unchanged with every request; setTargetId must supply them before any row is tapped.
     */
    private String targetId, targetType;
    private CheckBox cb_notice_show_at_notice_center;
    private CheckBox cb_notice_show_at_conversation_list;
    private CheckBox cb_notice_show_at_work;

    /**
     * String codes for the kind of target. This view passes whatever targetType it is given
     * without checking it against these.
     */
    public interface TargetType {
        String FRIEND = "1"; // 好友
        String SCENE = "2";//场景
        String GROUP = "3"; //群聊
        String PLATFORM = "4";//平台 平台的消息源很多 暂时设计一个key

        String EQUIPMENT = "5"; //设备
        String APP = "6"; // 应用
        String PAY = "7"; // 支付
        String LIFE = "8"; // 服务
        String RECOMEND = "9"; // 推荐
    }

    public SettingChatNoticeView(Context context) {
        this(context,null);
    }

    /**
     * The context must be an Activity, because it is cast to one to build the progress dialog.
     */
    public SettingChatNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressDialog = CommonDialogUtils.getProgressDialog((Activity)context,"加载中");
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // mRootView is this LinearLayout itself.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_show_position,this);
        mRootView.findViewById(R.id.rl_notice_show_at_notice_center).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_notice_show_at_conversation_list).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_notice_show_at_work).setOnClickListener(this);

        // The boxes only display state; taps are taken by the surrounding rows so that a change
        // waits for the server.
        cb_notice_show_at_notice_center = mRootView.findViewById(R.id.cb_notice_show_at_notice_center);
        cb_notice_show_at_conversation_list = mRootView.findViewById(R.id.cb_notice_show_at_conversation_list);
        cb_notice_show_at_work = mRootView.findViewById(R.id.cb_notice_show_at_work);
    }

    @Override
    public void onClick(View v) {
        // R.id values of a library module are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.rl_notice_show_at_notice_center) {
            if (noticeCenterClickable) {
                setNoticeShowPosition(1);
                noticeCenterClickable = false;
            }
        } else if (id == R.id.rl_notice_show_at_conversation_list) {
            if (conversationListClickable) {
                setNoticeShowPosition(2);
                conversationListClickable = false;

            }
        } else if (id == R.id.rl_notice_show_at_work) {
            if (workClickable) {
                setNoticeShowPosition(3);
                workClickable = false;
            }
        }
    }

    /**
     * Position 1, 2 or 3 selects the notice-center, conversation-list or work row. Any other value
     * sends the current state unchanged, and no guard is restored on success.
     */
    private void setNoticeShowPosition(int position) {
        boolean showAtNoticeCenter = cb_notice_show_at_notice_center.isChecked();
        boolean showAtConversationList = cb_notice_show_at_conversation_list.isChecked();
        boolean showAtWork = cb_notice_show_at_work.isChecked();

        // Example: with all three boxes checked, position 2 sends true, false, true. The boxes
        // themselves are not touched yet.
        switch (position) {
            case 1:
                showAtNoticeCenter = !showAtNoticeCenter;
                break;
            case 2:
                showAtConversationList = !showAtConversationList;
                break;
            case 3:
                showAtWork = !showAtWork;
                break;
        }
        LogUtils.i("设置显示位置1："+showAtNoticeCenter+"  2: "+showAtConversationList+"  3:  "+showAtWork   );

        showProgress();
        // Copied into a final local so the anonymous subscriber can read which row started this
        // request.
        final int finalPosition = position;
        // The request runs on the io scheduler, and results come back on the main thread because
        // the callbacks touch views and dialogs.
        subscription =  FriendHttpUtils.setMessageShowPosition(targetId,targetType, showAtNoticeCenter, showAtConversationList, showAtWork)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule gsBaseModule) {
                        hideProgress();
                        if (gsBaseModule.isSuccess()){
                            switch (finalPosition) {
                                case 1:
                                    if (cb_notice_show_at_notice_center!=null) {
                                        // The box still shows its pre-request state, so flipping
                                        // it makes it match the value that was sent.
                                        cb_notice_show_at_notice_center.setChecked(!cb_notice_show_at_notice_center.isChecked());
                                        noticeCenterClickable = true;
                                    }
                                    break;
                                case 2:
                                    if (cb_notice_show_at_conversation_list!=null) {
                                        cb_notice_show_at_conversation_list.setChecked(!cb_notice_show_at_conversation_list.isChecked());
                                        conversationListClickable=true;
                                    }
                                    break;
                                case 3:
                                    if (cb_notice_show_at_work!=null) {
                                        cb_notice_show_at_work.setChecked(!cb_notice_show_at_work.isChecked());
                                        workClickable=true;
                                    }
                                    break;
                            }
                            //发送更新查询会话列表的消息
                            new UIEvent("event_change_message_show_position")
                                    .setMessage(targetId)
                                    .putExtra("type2",cb_notice_show_at_conversation_list.isChecked())
                                    .putExtra("type3",cb_notice_show_at_work.isChecked())
                                    .post();
                        } else {
                            // On a server-side failure the box is left unchanged. Only the
                            // requesting row's guard is set back to true, and the others keep
                            // their current values; for example, position 3 leaves the first two
                            // flags as they are.
                            noticeCenterClickable |= finalPosition == 1;
                            conversationListClickable |= finalPosition == 2;
                            workClickable |= finalPosition == 3;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first. The row is then made tappable again, while its
                        // box keeps the state it had before the tap.
                        super.onError(e);
                        hideProgress();
                        switch (finalPosition) {
                            case 1:
                                noticeCenterClickable =true;
                                break;
                            case 2:
                                conversationListClickable=true;
                                break;
                            case 3:
                                workClickable=true;
                                break;
                        }
                    }
                });
    }

    /**
     * Rebuilds the dialog only if it is null. The constructor normally has already created it.
     */
    protected void showProgress() {
        if (progressDialog==null){
            progressDialog = CommonDialogUtils.getProgressDialog((Activity) getContext(),"加载中...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a request still in flight is cancelled. Since neither onNext nor onError will then
        // run, the dialog and all guards are reset here instead.
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
            hideProgress();
            noticeCenterClickable = true;
            conversationListClickable = true;
            workClickable = true;
        }
    }

    public void setTargetId(String targetId , String targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    /**
     * 0  设置不显示
     * 1    设置显示
     * @param at_conversation_list
     * @param at_work
     */
    public void setCheckStatus(int at_conversation_list, int at_work) {
        // 1 checks a box and any other value, such as 0 or 2, unchecks it. The notice-center box
        // is not set by this method, and nothing is sent to the server.
        cb_notice_show_at_conversation_list.setChecked(1==at_conversation_list);
        cb_notice_show_at_work.setChecked(1==at_work);
    }

    /**
     * Sets a box directly, without any request or event. Used to mirror state that is already
     * known.
     */
    public void setShowAtConversationListState(boolean state){
        cb_notice_show_at_conversation_list.setChecked(state);
    }
    public void setShowAtWorkState(boolean state){
        cb_notice_show_at_work.setChecked(state);
    }
}
