/*
 * Shows one chat, single or group: a pull-down message list, an input panel with voice, emoji,
 * album and tool actions, a group notice banner and a draggable work-platform button. newInstance
 * packs the target into the arguments. The base builds a ChatFragmentPresenter from those
 * arguments, initView copies them into fields, and initData wires a NewChatAdapter onto the
 * presenter's own message list and requests the first history page. The presenter calls back
 * through the view methods to add messages, end paging and refresh. App-wide UIEvents arrive in
 * onUIEvent and are filtered by targetId. onPause writes the input draft into the conversation and
 * posts it, and clearPageData resets everything so the same fragment can show another chat.
 */
package dorletec.com.immodule.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ChatPicScanActivity;
import dorletec.com.immodule.activity.DownLoadFileActivity;
import dorletec.com.immodule.activity.ReportWorkActivity;
import dorletec.com.immodule.adapter.NewChatAdapter;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.bean.GroupInviteJoinBean;
import dorletec.com.immodule.bean.ReportWorkMessageBean;
import dorletec.com.immodule.bean.WorkUrl;
import dorletec.com.immodule.chatsign.GroupSignActivity;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import dorletec.com.immodule.contract.ChatFragmentContract;
import dorletec.com.immodule.group.GroupNoticeListActivity;
import dorletec.com.immodule.group.bean.GroupNoticeBean;
import dorletec.com.immodule.group.bean.UpdateGroupNoticeInnerBean;
import dorletec.com.immodule.group.contract.GroupInfoContract;
import dorletec.com.immodule.group.contract.IGroupNoticeListContract;
import dorletec.com.immodule.group.presenter.GroupInfoPresenter;
import dorletec.com.immodule.group.presenter.GroupNoticeListPresenter;
import dorletec.com.immodule.presenter.ChatFragmentPresenter;
import dorletec.com.immodule.socket.appmessagesocket.response.MiddleFlowMessageResponse;
import dorletec.com.immodule.utils.IMConstant;
import dorletec.com.immodule.utils.IMSpUtils;
import dorletec.com.immodule.utils.VibrateUtils;
import dorletec.com.immodule.video.module.VideoLocalModule;
import dorletec.com.immodule.voice.VoiceRecorderView;
import dorletec.com.immodule.voice.listener.EaseVoiceRecorderCallback;
import dorletec.com.immodule.voice.listener.VoicePlayClickListener;
import dorletec.com.immodule.widget.ChatAlertDialog;
import dorletec.com.immodule.widget.IMDialog;
import dorletec.com.immodule.work.WorkPlatformActivity;
import dorletec.com.immodule.work.bean.WorkNodeMemberBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.AnimatorUtils;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.DragableView;
import com.zenvatra.coreuimodule.base.widget.DrawableTextView;
import com.zenvatra.coreuimodule.base.widget.listview.DropDownListView;
import com.zenvatra.coreuimodule.base.widget.textview.FolderTextView;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;
import com.dorletec.intelligent.emojimodule.emojicon.Emojicon;
import com.dorletec.intelligent.emojimodule.widget.MyChatView;
import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.tbruyelle.rxpermissions.RxPermissions;

import emoji.MoonUtils;
import emoji.StickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the view for three presenters: the chat presenter kept in the base field, a
 * GroupInfoPresenter for member count and owner flag, and a GroupNoticeListPresenter for the
 * banner. It also routes clicks for the title button, the unread badge, the notice fold toggle and
 * the work-platform button.
 */
public class ChatFragment extends MyBaseRxFragment implements View.OnClickListener, ChatFragmentContract.IChatFragmentView, GroupInfoContract.IGroupInfoView,IGroupNoticeListContract.IView {

    /**
     * Argument keys written by newInstance and read in initView; TARGET_ID also keys the id kept
     * by onSaveInstanceState.
     */
    private static final String TARGET_NAME = "target_name";
    private static final String TARGET_ID = "targetId";
    private static final String TARGET_TYPE = "targetType";
    private static final String TARGET_PORTRAIT = "target_portrait";
    private static final String SHOW_WORK_PLATFORM = "show_work_platform";

    /**
     * Request codes handled directly in onActivityResult; any other code with RESULT_OK is passed
     * on to the presenter.
     */
    public static final int CHOOSE_GROUP_MEMBER_REQUEST_CODE = 1009;//@群人
    public static final int CHOOSE_CARD_REQUEST_CODE = 1010;//选择名片
    public static final int REQUEST_CODE_REPORT_WORK = 1011;//报工

    /**
     * The only two targetType values that keep the input panel and title button; initView hides
     * both for any other value.
     */
    public static final int TYPE_SINGLE = 3;//单聊
    public static final int TYPE_GROUP = 5;//群聊

    private String targetName;
    private String targetId;
    private int targetType = TYPE_SINGLE;
    private String targetPortrait = "";

    /**
     * Fallback timer started on each pull-down that closes the header after 8 seconds; it is
     * cancelled when history arrives and in onDestroyView.
     */
    private Subscription getHistorySubscription;
    /**
     * Delayed local-history load started 200 ms after the history event; cancelled in
     * onDestroyView.
     */
    private Subscription loadLocalHistorySubscription;

    /**
     * History page last requested; 1 means the list is at the newest messages. Each pull-down with
     * more history adds one, and only clearPageData sets it back to 1. addMessage uses it to
     * choose between scrolling and counting unread.
     */
    private int pageNum = 1;
    /**
     * Set by the presenter through hasMore and cleared by the no-more-history event; when false a
     * pull-down just closes the header.
     */
    private boolean hasMore = false;

    /**
     * Set by the emoji-setting event so that onResume rebuilds the emoji panel from a new
     * StickerManager.
     */
    private boolean isNeedReloadEmoji = false;

    private NewChatAdapter adapter;
    private DropDownListView listView;

    private MyChatView myChatView;
    private RelativeLayout rl_content;
    private VoiceRecorderView voiceRecorderView;

    /**
     * Messages added while an older page is showing; reset to 0 by setAllMessageReadState once the
     * list bottom is seen or the badge is tapped.
     */
    private int unReadNum = 0;
    private TextView tv_unRead;
    private DragableView view_work_platform;
    /**
     * Both URLs come from onGetWorkUrl as empty strings or values and are handed to
     * WorkPlatformActivity.
     */
    private String approvalUrl;
    private String sceneUrl;

    private ImageView iv_title_right;
    /**
     * Owner flag from onGetGroupInfo, passed in the bean that opens the notice list.
     */
    private boolean isGroupOwner = false;
    private View view_group_chat_top;
    private FolderTextView folderTextView;
    private DrawableTextView dtv_folder;
    private GroupNoticeListPresenter groupNoticeListPresenter;
    /**
     * Stays 0 until the banner is first collapsed; changeTopViewState reopens the banner to this
     * height.
     */
    private int folderTextViewHeight;//收起来之前的高度

    private GroupInfoPresenter groupInfoPresenter;
    //通知
    private String inviteSwitch = "";
    private String notice = "";
    /**
     * Modify time of the group, or its create time when the modify time is 0.
     */
    private long createTime;
    private String ownerId;


    private boolean showWorkPlatform = false;
    //记录点击位置
    private MotionEvent touchMv;
    /**
     * Conversation of this chat; holds the stored draft compared in onPause and the group member
     * count compared in onGetGroupSetting.
     */
    ConversationBean conversationBean;//会话bean

    /**
     * Same as the five-argument form with the work-platform button hidden.
     */
    public static ChatFragment newInstance(String targetName, String targetId, int targetType, String targetPortrait) {
        return newInstance(targetName, targetId, targetType, targetPortrait, false);
    }

    /**
     * Stores all values in the arguments so they survive recreation; createPresenter reads the
     * type and id from the same arguments.
     */
    public static ChatFragment newInstance(String targetName, String targetId, int targetType, String targetPortrait, boolean showWorkPlatform) {
        ChatFragment fragment = new ChatFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TARGET_NAME, targetName);
        bundle.putString(TARGET_ID, targetId);
        bundle.putInt(TARGET_TYPE, targetType);
        bundle.putString(TARGET_PORTRAIT, targetPortrait);
        bundle.putBoolean(SHOW_WORK_PLATFORM, showWorkPlatform);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Hands the chat presenter to the base, which keeps it in presenter; every cast to
     * ChatFragmentPresenter in this class relies on that.
     */
    protected BaseContract.BasePresenter createBasePresenter() {
        return createPresenter();
    }

    /**
     * While the chat is in front, its name and id are published to CmeIM; onPause sets both back
     * to empty strings.
     */
    @Override
    public void onResume() {
        super.onResume();
        CmeIM.chatTargetName = targetName;
        CmeIM.setChatTargetId(targetId);
        // The flag is never cleared here, so every resume after an emoji-setting change rebuilds
        // the panel.
        if (isNeedReloadEmoji) {
            //重新加载表情信息
            StickerManager.newInstance();
            myChatView.initEmojiView(ChatFragment.this);
        }
    }

    /**
     * Closes any open input panel, unpublishes the chat target, stops voice playback and saves the
     * draft. clearPageData also calls this directly so the outgoing chat's draft is stored before
     * targetId is wiped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (myChatView != null && myChatView.getCurrentState() != MyChatView.STATE_SHOW_NO) {
            myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
        }
        CmeIM.chatTargetName = "";
        CmeIM.setChatTargetId("");
        //停止语音播放
        if (VoicePlayClickListener.currentPlayListener != null && VoicePlayClickListener.isPlaying) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        //保存草稿
        String draft = myChatView.getChat_input_et().getText().toString().trim();
        // Writes only when the trimmed draft differs from the stored one. The conversation is read
        // again from the presenter before the write, so the update starts from the stored record
        // rather than the copy held since initData.
        if(conversationBean != null && !TextUtils.equals(draft,conversationBean.getDraft())){
            conversationBean = ((ChatFragmentPresenter)presenter).getConversation(targetId);
            if(conversationBean != null){
                // An empty draft is stored as "" so the conversation list stops showing the old
                // draft.
                if(!TextUtils.isEmpty(draft)){
                    conversationBean.setDraft(draft);
                }else{
                    conversationBean.setDraft("");
                }
                ((ChatFragmentPresenter)presenter).updateConversation(conversationBean);
            }
            //更新会话列表草稿
            new UIEvent("event_conversation_new_draft")
                    .putExtra("targetId",targetId)
                    .putExtra("draft",draft)
                    .post();
        }
    }

    /**
     * The host activity must be a HideSoftBaseActivity; it is given this panel while the fragment
     * is visible and null when it is not.
     */
    @Override
    public void onUserVisible() {
        ((HideSoftBaseActivity) getActivity()).myChatView = myChatView;
    }

    @Override
    public void onUserInvisible() {
        ((HideSoftBaseActivity) getActivity()).myChatView = null;
    }

    /**
     * 聊天界面切换会话时先清空切换之前一些数据
     * @return 是否清成功，外面设置标志位再加载新的会话数据
     */
    public boolean clearPageData(){
        boolean clearSuccess = true;
        if(myChatView != null && myChatView.getCurrentState() != MyChatView.STATE_SHOW_NO){
            myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
            clearSuccess = false;
        }else{
            //移除消息列表
            ((ChatFragmentPresenter)presenter).getMessageList().clear();
            adapter.notifyDataSetChanged();
            //取消注册EventBus
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }

            // Must run before targetId is blanked, because onPause uses targetId to find the
            // conversation and to key the draft event.
            onPause();

            if(myChatView != null){
                myChatView.getChat_input_et().setText("");
                myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
                myChatView.showInputView();
            }
            conversationBean = null;
            targetId = "";
            targetName = "";
            targetPortrait = "";
            pageNum = 1;
            setTitle("");
        }
        return clearSuccess;
    }

    @Override
    public void onGetMemberList(List<GroupMemberBean> members) {

    }

    /**
     * Only the owner flag is kept; it feeds the notice-list bean.
     */
    @Override
    public void onGetGroupInfo(GroupInfo.DataBean.GroupInfoBean groupInfoBean, GroupMemberBean memberBean, boolean owner, String nickName, String memberMemo) {
        isGroupOwner = owner;
    }

    @Override
    public void update() {

    }

    @Override
    public void quit() {

    }

    /**
     * Runs only when member list, member info and group info are all present. In that case the
     * title becomes name and count, e.g. "Team(12)", the settings button shows, and the notice
     * fields are refreshed. If any part is missing and the button exists, the button is hidden and
     * the presenter is told this user is not in the group.
     */
    @Override
    public void onGetGroupSetting(GroupInfo.DataBean dataBean) {
        if (dataBean != null && dataBean.getMemberList() != null && dataBean.getMemberInfo() != null && dataBean.getGroupInfo() != null) {

            int memberNum = dataBean.getMemberList() != null ? dataBean.getGroupInfo().getMemberNum() : 0;
            //设置群成员数量显示
            targetName = dataBean.getGroupInfo().getName();
            setTitle(targetName + "(" + memberNum + ")");
            if(conversationBean != null){
                // Only a real change is written and broadcast, e.g. stored 11 and now 12, so the
                // conversation list updates its count once.
                if(memberNum != conversationBean.getGroupMemberCount()){//更新会话群人数
                    CmeIM.updateConversationUserNum(targetId,memberNum);
                    new UIEvent("event_update_conv_group_count")
                            .setMessage(targetId)
                            .putExtra("memberCount",String.valueOf(memberNum))
                            .post();
                }
            }
            if (iv_title_right != null) {
                iv_title_right.setVisibility(View.VISIBLE);//判断是否在群里才显示右侧群设置按钮
            }
            GroupInfo.DataBean.GroupInfoBean groupInfoBean = dataBean.getGroupInfo();

            if (groupInfoBean != null) {
                inviteSwitch = TextUtils.isEmpty(groupInfoBean.getInviteSwitch()) ? "" : groupInfoBean.getInviteSwitch();
                notice = TextUtils.isEmpty(groupInfoBean.getAnnouncement()) ? "" : groupInfoBean.getAnnouncement();
                // A modify time of 0 means unmodified, so the create time is used instead.
                createTime = groupInfoBean.getModifyTime() == 0 ? groupInfoBean.getCreateTime() : groupInfoBean.getModifyTime();
                ownerId = groupInfoBean.getCreateUser();
            }
        } else if (iv_title_right != null) {
            iv_title_right.setVisibility(View.GONE);
            ((ChatFragmentPresenter) presenter).setInGroup(false);
        }
    }

    @Override
    public ChatFragment getFragment() {
        return this;
    }

    /**
     * Notifies the adapter, then jumps to the last row so the newest message is visible.
     */
    @Override
    public void refreshListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    @Override
    public void notifyList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends through the adapter, which shares the presenter's list. On page 1 the list scrolls
     * smoothly to the new bottom row. On an older page the position is kept and the badge counts
     * up, e.g. two arrivals on page 3 show a count of 2.
     */
    @Override
    public void addMessage(ChatMessageBean message) {
        adapter.addMsgToBottom(message);
        if (pageNum == 1) {
            listView.smoothScrollToPosition(listView.getCount() - 1);
        } else {
            unReadNum++;
            tv_unRead.setVisibility(View.VISIBLE);
            tv_unRead.setText(getString(R.string.unread_message_number, unReadNum));
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * Setting the same adapter again rebinds the list before the row at position is selected.
     */
    @Override
    public void scrollToPosition(int position) {
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setSelection(position);
        }
    }

    @Override
    public NewChatAdapter getAdapter() {
        return adapter;
    }

    /**
     * Besides storing the flag, closes the pull-down header that onDropDown opened.
     */
    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (listView != null) {
            listView.setHeaderLayoutHide();
            listView.onDropDownComplete();
        }
    }

    /**
     * Position must be a valid index into the presenter's message list; that message is deleted
     * through the presenter.
     */
    @Override
    public void onDoneDotoWork(int position) {
        ((ChatFragmentPresenter) presenter).deleteMessage(((ChatFragmentPresenter) presenter).getMessageList().get(position));
    }

    /**
     * Parses the JSON into WorkUrl and shows the button when at least one URL is non-empty.
     * Example: an empty flowUrl with a scene URL still shows it, while empty input, a failed parse
     * or two empty URLs hide it.
     */
    @Override
    public void onGetWorkUrl(String workUrl) {
        if(!TextUtils.isEmpty(workUrl)){
            WorkUrl bean = GsonUtils.parseJsonWithGson(workUrl, WorkUrl.class);
            if(bean != null){
                this.approvalUrl = TextUtils.isEmpty(bean.getFlowUrl()) ? "" : bean.getFlowUrl();
                this.sceneUrl = TextUtils.isEmpty(bean.getSceneUrl()) ? "" : bean.getSceneUrl();
                if(TextUtils.isEmpty(this.approvalUrl) && TextUtils.isEmpty(this.sceneUrl)){
                    view_work_platform.setVisibility(View.GONE);
                }else{
                    view_work_platform.setVisibility(View.VISIBLE);
                }
            }else{
                view_work_platform.setVisibility(View.GONE);
            }
        }else{
            view_work_platform.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list leaves the adapter's node members unchanged.
     */
    @Override
    public void onGetWorkNodeMemberList(List<WorkNodeMemberBean> workNodeMemberList) {
        if(workNodeMemberList != null && workNodeMemberList.size() > 0){
            adapter.setWorkNodeMemberBeanList(workNodeMemberList);
        }
    }

    /**
     * A saved non-empty id replaces the one from the arguments, keeping the chat that was open
     * when state was saved.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        /*恢复保存的会话id*/
        if(savedInstanceState != null){
            String targetIdState = savedInstanceState.getString(TARGET_ID);
            if(!TextUtils.isEmpty(targetIdState)){
                targetId = targetIdState;
            }
        }
    }

    /**
     * Only targetId is saved. Name, type and portrait are taken from the arguments again in
     * initView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TARGET_ID,targetId);
    }

    /**
     * Cancels both timers so that neither callback runs against the list or presenter after the
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getHistorySubscription != null){
            getHistorySubscription.unsubscribe();
        }
        if(loadLocalHistorySubscription != null){
            loadLocalHistorySubscription.unsubscribe();
        }
    }

    /**
     * Reads the chat's type and id from the arguments, since the base makes the presenter before
     * initView reads them into the fields.
     */
    protected ChatFragmentPresenter createPresenter() {
        return new ChatFragmentPresenter(getArguments().getInt(TARGET_TYPE, TYPE_SINGLE) == TYPE_GROUP, getArguments().getString(TARGET_ID));
    }

    /**
     * Gives the host the panel as soon as the view exists, as onUserVisible does later.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HideSoftBaseActivity) getActivity()).myChatView = myChatView;
    }

    /**
     * Results other than RESULT_OK are ignored here, but super is still called for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //有选择结果，按选择结果走，没有按不需要立即处理的界面结果走
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_GROUP_MEMBER_REQUEST_CODE: //群聊艾特群成员结果
                    List<GroupMemberBean> list;
                    // The picker returns the chosen members as a serializable list under "data".
                    list = (List<GroupMemberBean>) data.getSerializableExtra("data");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            GroupMemberBean groupMemberBean = list.get(i);
                            String nickName = "";
                            //输入框不显示群成员备注
                            if (!TextUtils.isEmpty(groupMemberBean.getUserNick())) {
                                nickName = groupMemberBean.getUserNick();
                            } else {
                                nickName = groupMemberBean.getUserNick();
                            }
                            // Every member after the first gets atHolder in front of its name, so
                            // e.g. A, B, C give "A", atHolder+"B" and atHolder+"C", each added to
                            // the at map under its user id.
                            if (i != 0) {
                                nickName = myChatView.atHolder + nickName;
                            }
                            myChatView.onActivityResult(groupMemberBean.getUserId(), nickName);
                        }
                        // Focusing and clicking the input brings the keyboard back after the
                        // picker.
                        myChatView.getChat_input_et().requestFocus();
                        myChatView.getChat_input_et().performClick();
                    }
                    break;
                // A card is sent only after the confirm dialog; the tips typed there go with the
                // card and friend name.
                case CHOOSE_CARD_REQUEST_CODE:
                    String cardResult = data.getStringExtra("card_result");
                    String friendName = data.getStringExtra("friend_name");
                    if (cardResult != null) {
                        IMDialog.showSendCardDialog(getActivity(), targetType == TYPE_GROUP, targetPortrait, targetName, friendName, new IMDialog.OnCardSendClickListener() {
                            @Override
                            public void onCardSendClick(String tips) {
                                (((ChatFragmentPresenter) presenter)).sendCardMessage(cardResult, friendName, tips);
                            }
                        });
                    }
                    break;
                // The report screen returns its content as a ReportWorkMessageBean under
                // "content", sent as is.
                case REQUEST_CODE_REPORT_WORK: //报工内容
                    ReportWorkMessageBean reportWorkMessageBean = (ReportWorkMessageBean) data.getSerializableExtra("content");
                    ((ChatFragmentPresenter) presenter).sendReportWorkMessage(reportWorkMessageBean);
                    break;
                default:
                    ((ChatFragmentPresenter) presenter).onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from outside as a plain method, not an override. A copy is kept because Android may
     * reuse the passed MotionEvent after dispatch, while the long-press menu needs the touch point
     * later.
     */
    public void dispatchTouchEvent(MotionEvent mv) {
        if (mv.getAction() == MotionEvent.ACTION_DOWN) {
            touchMv = MotionEvent.obtain(mv);
        }
    }

    /**
     * The first item is taken as the newest notice. Non-empty content shows the banner with that
     * text and empty content hides it; a null or empty list leaves the banner unchanged.
     */
    @Override
    public void onGetGroupNoticeList(List<GroupNoticeBean> groupNoticeBeans) {//显示最新公告
        if (groupNoticeBeans != null && groupNoticeBeans.size() > 0) {
            notice = groupNoticeBeans.get(0).getContent();
            if (!TextUtils.isEmpty(notice)) {
                showViews(view_group_chat_top);
                folderTextView.setText(notice);
            } else {
                hideViews(view_group_chat_top);
            }
        }
    }

    @Override
    public void onDeleteGroupNoticeSuccess(int position) {

    }

    /**
     * Inflates the root itself when the base has not, then binds views and listeners and sets up
     * the input panel. initData calls it again when myChatView is still null.
     */
    private void initPageView() {
        if (rootView == null && getActivity() != null) {
            rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        }
        view_work_platform = rootView.findViewById(R.id.view_work_platform);
        view_work_platform.setOnClickListener(this);
        iv_title_right = rootView.findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.VISIBLE);
        iv_title_right.setOnClickListener(this);
        tv_unRead = rootView.findViewById(R.id.tv_unRead);
        rl_content = rootView.findViewById(R.id.rl_content);
        listView = rootView.findViewById(R.id.listView);
        myChatView = rootView.findViewById(R.id.myChatView);
        voiceRecorderView = rootView.findViewById(R.id.voice_recorder);
        listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // With no more history the header is closed at once, so no request is made.
                if (!hasMore) {  //没有更多了，禁止刷新
                    listView.setHeaderLayoutHide();
                    listView.onDropDownComplete();
                } else {
                    //加载往期数据
                    pageNum++;
                    getHistoryMessages();

                    // If no history event arrives within 8 seconds, this closes the header anyway;
                    // the event handler cancels it first when history does arrive.
                    getHistorySubscription = Observable.timer(8, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if(listView != null){
                                listView.setHeaderLayoutHide();
                                listView.onDropDownComplete();
                            }
                        }
                    });
                }
            }
        });
        tv_unRead.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the last row counts as reading everything, so the badge is cleared.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    setAllMessageReadState();
                }
            }
        });
        TextView titleView = rootView.findViewById(R.id.tv_title_center);
        // When voice plays through the earpiece setting, an ear icon is shown to the right of the
        // title.
        if (!IMSpUtils.isUseTelPlayVoice()) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ear);
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum size first.
            drawable.setBounds(0, 0, (int) drawable.getMinimumWidth(),
                    (int) drawable.getMinimumHeight());

            titleView.setCompoundDrawables(null, null, drawable, null);
        }
        initChatView();
    }

    /**
     * Positions from the adapter index the presenter's message list, which is the list the adapter
     * was built on.
     */
    private void initClickListener() {
        adapter.setOnContentClickListener(new NewChatAdapter.OnContentClickListener() {
            @Override
            public void onContentLongClick(int position, View holder, MotionEvent event) {
                // Only TEXT and AT messages offer the copy item.
                boolean canCopy = ((ChatFragmentPresenter) presenter).getMessageList().get(position).getType() == ChatMessageBean.Type.TEXT || ((ChatFragmentPresenter) presenter).getMessageList().get(position).getType() == ChatMessageBean.Type.AT;
                showMsgDialog(canCopy, holder, touchMv, ((ChatFragmentPresenter) presenter).getMessageList().get(position));
            }

            @Override
            public void onContentImageClick(int position, View holder) {
                // Collects every picture message of this conversation from CmeIM and opens the
                // viewer at the clicked one, found by msgId; if it is not found the viewer starts
                // at index 0.
                ArrayList<ChatMessageBean> picBeans = (ArrayList<ChatMessageBean>) CmeIM.getPicMessage(((ChatFragmentPresenter) presenter).getMessageList().get(position).getTargetId());
                if (picBeans != null && picBeans.size() > 0) {
                    int itemPosition = 0;
                    for (int i = 0; i < picBeans.size(); i++) {
                        if (TextUtils.equals(picBeans.get(i).getMsgId(), ((ChatFragmentPresenter) presenter).getMessageList().get(position).getMsgId())) {
                            itemPosition = i;
                            break;
                        }
                    }

                    ChatPicScanActivity.startActivity(getActivity(),holder,picBeans,itemPosition);
                }
            }

            @Override
            public void onContentFileClick(int position) {
                ChatMessageBean message = ((ChatFragmentPresenter) presenter).getMessageList().get(position);
                DownLoadFileActivity.startActivity(getActivity(),message);
            }

            // Resends the failed message only after the user confirms.
            @Override
            public void onResendClick(int position, ChatMessageBean messageBean) {
                CommonDialogUtils.showConfirmDialog(getActivity(), getString(R.string.cancel), getString(R.string.confirm), "重新发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatFragmentPresenter) presenter).reSendMessage(messageBean);
                    }
                });
            }

            @Override
            public void onPortraitClick(int position) {
                String sendId = ((ChatFragmentPresenter) presenter).getMessageList().get(position).getSendId();
                ARouterUtils.getFriendARouter().goFriendInfoActivity(sendId);
            }

            // Long-pressing a received sender's portrait inserts an @ mention of that sender and
            // reopens the keyboard.
            @Override
            public void onLeftPortraitLongClick(int position) {
                ChatMessageBean messageBean = ((ChatFragmentPresenter) presenter).getMessageList().get(position);
                myChatView.onLeftPortraitClick(messageBean.getSendId(), messageBean.getNickName());
                myChatView.getChat_input_et().requestFocus();
                myChatView.getChat_input_et().performClick();
            }

            @Override
            public void onItemRootClick(View holder) {
            }

            // After the user confirms, the message content is parsed as an AppMessageBean; its
            // flow id goes to the presenter with the position, and a failed parse does nothing.
            @Override
            public void onPendingWorkMessageDone(int position) {
                CommonDialogUtils.showConfirmDialog(getActivity(), "您确定要进行办理操作吗？", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MiddleFlowMessageResponse.DataBodyBean.AppMessageBean appMessageBean = GsonUtils.parseJsonWithGson(((ChatFragmentPresenter) presenter).getMessageList().get(position).getContent(),
                                MiddleFlowMessageResponse.DataBodyBean.AppMessageBean.class);
                        if (appMessageBean != null) {
                            ((ChatFragmentPresenter) presenter).doneAppWork(position, appMessageBean.getFlowid());
                        }
                    }
                });
            }
        });
    }

    /**
     * The presenter loads the page in pageNum.
     */
    private void getHistoryMessages() {
        ((ChatFragmentPresenter) presenter).loadHistoryMessages(pageNum);
    }

    /**
     * 判断是否单聊
     */
    private boolean isSingleChat() {
        return targetType == TYPE_SINGLE;
    }

    /**
     * 判断是否群聊
     */
    private boolean isGroupChat() {
        return targetType == TYPE_GROUP;
    }

    /**
     * 获取群信息
     */
    public void getGroupInfo(String groupId) {
        groupInfoPresenter.getGroupInfo(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * Binds the views first, so hideViews and initGroupChatTopView below have their targets, then
     * reads the arguments into fields.
     */
    @Override
    protected void initView() {
        initPageView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetName = bundle.getString(TARGET_NAME);
            targetId = bundle.getString(TARGET_ID);
            targetType = bundle.getInt(TARGET_TYPE, TYPE_SINGLE);
            targetPortrait = bundle.getString(TARGET_PORTRAIT);
            showWorkPlatform = bundle.getBoolean(SHOW_WORK_PLATFORM);
            // The conversation is taken from the arguments only if present under CONVERSATION;
            // newInstance never puts it there.
            if(bundle.getSerializable(CONVERSATION) != null){
                conversationBean = (ConversationBean) bundle.getSerializable(CONVERSATION);
            }

            // Any type other than single or group gets no input panel and no settings button.
            if (targetType != TYPE_SINGLE && targetType != TYPE_GROUP) {//群聊单聊才要聊天输入窗口
                hideViews(myChatView, iv_title_right);
            }
            initGroupChatTopView();
            view_work_platform.setVisibility(showWorkPlatform ? View.VISIBLE: View.GONE);
            // Opening the chat sets the conversation's unread count to 0.
            CmeIM.setConversationRead(targetId);//外部点进来，进入聊天界面，设会话未读数为0
        }
    }

    /**
     * The banner starts hidden until onGetGroupNoticeList gets a non-empty notice. Tapping the
     * text or its "more" link opens the notice list with the same bean built from the current
     * notice fields.
     */
    private void initGroupChatTopView() {
        view_group_chat_top = rootView.findViewById(R.id.view_group_chat_top);
        folderTextView = rootView.findViewById(R.id.folderTextView);
        dtv_folder = rootView.findViewById(R.id.dtv_folder);
        hideViews(view_group_chat_top);
        dtv_folder.setOnClickListener(this);
        // Created for every chat type, but initData and the notice event only query it for groups.
        groupNoticeListPresenter = new GroupNoticeListPresenter();
        groupNoticeListPresenter.attachView(this);
        folderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupNoticeListActivity.class);
                intent.putExtra("KEY_GROUP_ID", targetId);
                intent.putExtra("key_from_bean", new UpdateGroupNoticeInnerBean(isGroupOwner, targetId, targetName, notice, ownerId, createTime, inviteSwitch));
                startIntent(intent);
            }
        });

        //折叠的可以弹出更多全部公告
        folderTextView.setOnMoreClickListener(new FolderTextView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                //跳入公告界面
                Intent intent = new Intent(getActivity(), GroupNoticeListActivity.class);
                intent.putExtra("KEY_GROUP_ID", targetId);
                intent.putExtra("key_from_bean", new UpdateGroupNoticeInnerBean(isGroupOwner, targetId, targetName, notice, ownerId, createTime, inviteSwitch));
                startIntent(intent);
            }
        });
    }

    /**
     * Uses the fields set in initView: sets the title, builds the adapter, requests history,
     * restores the draft, picks the settings icon and starts the group requests.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(targetName)) {
            setTitle(targetName);
        }
        if(myChatView == null){
            initPageView();
        }
        // The adapter shares the presenter's list, so the presenter's edits show after a notify;
        // the type goes in as a string, e.g. "5" for a group.
        adapter = new NewChatAdapter(getActivity(), ((ChatFragmentPresenter) presenter).getMessageList(), targetType + "");
        initClickListener();
        myChatView.setGroup(targetType == TYPE_GROUP);
        listView.setAdapter(adapter);
        // Jumps to the bottom when the shared list already holds messages.
        if (listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
        getHistoryMessages();
        //获取草稿
        if(conversationBean == null){
            conversationBean = ((ChatFragmentPresenter)presenter).getConversation(targetId);
        }
        // The plain-text draft has its text emoji turned back into image emoji. The cursor is
        // then placed at its end.
        if(conversationBean != null && !TextUtils.isEmpty(conversationBean.getDraft())){
            EditText chat_input_et = myChatView.getChat_input_et();
            chat_input_et.setText(conversationBean.getDraft());
            MoonUtils.identifyFaceExpression(getActivity(),chat_input_et,conversationBean.getDraft());//转义保存之前的文字表情为图片表情
            chat_input_et.setSelection(chat_input_et.getText().length());
            myChatView.setCurrentState(MyChatView.STATE_SHOW_KEYBOARD);
        }
        // The settings icon depends on the chat type; other types keep the default and have the
        // button hidden.
        if (isSingleChat()) {
            iv_title_right.setImageResource(R.drawable.icon_setting_single);
        } else if (isGroupChat()) {
            iv_title_right.setImageResource(R.drawable.icon_setting_group);
        }
        // Group chats also load group info, the notice list and the work URL; the results arrive
        // in onGetGroupSetting, onGetGroupNoticeList and onGetWorkUrl.
        if (isGroupChat()) {
            /*初始化presenter*/
            groupInfoPresenter = new GroupInfoPresenter();
            groupInfoPresenter.attachView(this);
            getGroupInfo(targetId);
            groupNoticeListPresenter.getGroupNoticeList(targetId, 0);
            ((ChatFragmentPresenter)presenter).getCircleWork(targetId);
        }
    }

    /**
     * Dispatches app-wide events by name; most cases first check that the event belongs to the
     * current targetId.
     */
    @Override
    public void onUIEvent(UIEvent event) {
        super.onUIEvent(event);
        switch (event.getEvent()) {
            case "event_new_group_message":
            case "event_new_single_message": {
                ChatMessageBean message = (ChatMessageBean) event.getBundle().getSerializable("message");
                // A message is passed to the presenter when its target is this chat or the current
                // user's own id; all other messages are dropped.
                if(message != null && (TextUtils.equals(message.getTargetId(), targetId) || TextUtils.equals(message.getTargetId(), CmeIM.getInstance().getCurrentUserId()))){//非当前对话的消息不回调
                    ((ChatFragmentPresenter) presenter).onNewMessage(message);
                }
                break;
            }
            case "event_no_more_history_message":
                hasMore = false;
                listView.setHeaderLayoutHide();
                listView.onDropDownComplete();
                break;
            // History arrived: the 8-second fallback is cancelled and the header closed. After 200
            // ms the presenter loads the local page for pageNum older than the first loaded
            // message's send time.
            case "event_get_history_message":
                if(getHistorySubscription != null){
                    getHistorySubscription.unsubscribe();
                }
                listView.setHeaderLayoutHide();
                listView.onDropDownComplete();
                loadLocalHistorySubscription = Observable.timer(200,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ((ChatFragmentPresenter) presenter).loadLocalHistoryMessage(pageNum, getFirstTime());
                    }
                });
                break;
            // Applies only to this chat. The recalled message, found by msgId, becomes a centred
            // notice naming "你" when the current user sent it, or the quoted nickname otherwise.
            // Messages not in the loaded list are left alone.
            case "event_recall_message":
                String groupId = event.getBundle().getString("groupId");
                if (TextUtils.equals(groupId, targetId)) {
                    hideProgress();
                    String messageId = event.getMessage();
                    int messageIndex = -1;
                    for (int i = 0; i < ((ChatFragmentPresenter) presenter).getMessageList().size(); i++) {
                        if (TextUtils.equals(messageId, ((ChatFragmentPresenter) presenter).getMessageList().get(i).getMsgId())) {
                            messageIndex = i;
                            break;
                        }
                    }
                    if (messageIndex >= 0) {
                        if (TextUtils.equals(CmeIM.getMessage(messageId).getSendId(), CmeIM.getInstance().getCurrentUserId())) {
                            ((ChatFragmentPresenter) presenter).getMessageList().get(messageIndex).setContent(getString(R.string.reback_a_message, "你"));
                        } else {
                            ((ChatFragmentPresenter) presenter).getMessageList().get(messageIndex).setContent(getString(R.string.reback_a_message, "\"" + ((ChatFragmentPresenter) presenter).getMessageList().get(messageIndex).getNickName() + "\""));
                        }
                        ((ChatFragmentPresenter) presenter).getMessageList().get(messageIndex).setType(ChatMessageBean.Type.CENTER_TEXT);
                        ((ChatFragmentPresenter) presenter).getMessageList().get(messageIndex).setMsgType(ChatMessageBean.MSG_TYPE_CENTER_TEXT);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Ends any progress dialog, such as the one shown while recalling.
            case "event_socket_error_message":
                hideProgress();
                break;
            // Once the socket is identified, the current page is requested again.
            case "event_identify_scoket_success":
                getHistoryMessages();
                break;
            // The event message holds the chat id and the bundle holds the message id; the first
            // matching message is marked FAIL so its resend control shows.
            case "event_send_message_failed":
                String sendFailedId = event.getMessage();

                if (TextUtils.equals(sendFailedId, targetId) && event.getBundle() != null) {
                    String messageId = event.getBundle().getString("messageId");
                    if (!TextUtils.isEmpty(messageId)) {
                        for (ChatMessageBean messageBean : ((ChatFragmentPresenter) presenter).getMessageList()) {
                            if (TextUtils.equals(messageBean.getMsgId(), messageId)) {
                                messageBean.setSendState(ChatMessageBean.Status.FAIL);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case "event_group_change_nickname":
                adapter.notifyDataSetChanged();
                break;
            // Stores the downloaded file path on the first message with the given id; the list is
            // refreshed even when no id or path is given.
            case "event_download_message_file":
                String msgId = event.getBundle().getString("msgId");
                String localMsgId = event.getBundle().getString("localFilePath");
                if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(localMsgId)) {
                    for (ChatMessageBean msgBean : ((ChatFragmentPresenter) presenter).getMessageList()) {
                        if (TextUtils.equals(msgBean.getMsgId(), msgId)) {
                            msgBean.setLocalFilePath(localMsgId);
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Refreshes group info for groups, then marks the first INVITE message for that group
            // as confirmed. The change is made in its JSON content, saved through CmeIM and shown
            // at once, and the loop stops after that first match even if parsing failed.
            case "event_agree_invite_join_group_success":
                if (isGroupChat()) {
                    getGroupInfo(targetId);
                }
                String groupIdMsg = event.getMessage();
                for (ChatMessageBean messageBean : ((ChatFragmentPresenter) presenter).getMessageList()) {
                    if (messageBean.getType() == ChatMessageBean.Type.INVITE && TextUtils.equals(groupIdMsg, messageBean.getMainId())) {
                        GroupInviteJoinBean bean = GsonUtils.parseJsonWithGson(messageBean.getContent(), GroupInviteJoinBean.class);
                        if (bean != null) {
                            bean.setConfirm(true);
                            messageBean.setContent(GsonUtils.parseClassToJson(bean));
                            CmeIM.updateMessageContent(messageBean);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                break;
            // A new notice for this chat is sent as an @ message with no member map, and the
            // banner is reloaded.
            case "event_group_notice_message"://发布群公告 发送一条消息
                if (!TextUtils.isEmpty(event.getMessage()) && event.getBundle() != null && TextUtils.equals(event.getBundle().getString("targetId"), targetId)) {
                    //发送艾特消息
                    ((ChatFragmentPresenter) presenter).sendAtMessage(event.getMessage(), null);
                    //重新加载群公告显示
                    groupNoticeListPresenter.getGroupNoticeList(targetId, 0);
                }
                break;
            // Only sets the flag; the panel is rebuilt on the next onResume.
            case "event_experssion_change"://表情显示改变了,重新刷新表情列表
                LogUtils.i("表情设置改变,ChatFragment收到通知");
                isNeedReloadEmoji = true;
                break;
            // For single chats a non-empty memo becomes the title and the name published to CmeIM.
            case "event_change_friend_memo":
                if(isSingleChat()){//更新单聊界面标题
                    String message = event.getMessage();
                    if(!TextUtils.isEmpty(message)){
                        setTitle(message);
                        CmeIM.chatTargetName = message;
                    }
                }
                break;
            case "event_update_group_info":
                if (isGroupChat()) {
                    getGroupInfo(targetId);
                }
                break;
            // Sends a sign-in message with the map screenshot URL, only when the bundle carries a
            // ChatSignBean.
            case "event_sign_map_screenshop_success":
                String mapScreenShopUrl = event.getMessage();
                Bundle bundle = event.getBundle();
                if(bundle != null){
                    ChatSignBean chatSignBean = (ChatSignBean) bundle.getSerializable("chatSignBean");
                    if(chatSignBean != null){
                        ((ChatFragmentPresenter)presenter).sendSignMessage(mapScreenShopUrl,chatSignBean);
                    }
                }
                break;
            // Removes the finished node from the adapter when a node id is given, and sends a work
            // message when an end time is given; each step is independent.
            case "event_done_work_node_success":
                String endTime = event.getMessage();
                bundle = event.getBundle();
                if(bundle != null){
                    String nodeId = bundle.getString("nodeId");
                    if(!TextUtils.isEmpty(nodeId)){
                        adapter.removeNodeId(nodeId);
                    }
                }
                if(!TextUtils.isEmpty(endTime)){
                    ((ChatFragmentPresenter)presenter).sendWorkMessage(endTime);
                }
                break;
            // The current page is requested again to show updated work content.
            case "event_update_done_work_content":
                getHistoryMessages();
                break;
            default:
                break;
        }
    }

    /**
     * Send time of the first, oldest loaded message, used to limit the local history load; returns
     * Long.MAX_VALUE when the list is null or empty.
     */
    private long getFirstTime() {
        if (((ChatFragmentPresenter) presenter).getMessageList() != null && ((ChatFragmentPresenter) presenter).getMessageList().size() > 0) {
            return ((ChatFragmentPresenter) presenter).getMessageList().get(0).getSendTime();
        }
        return Long.MAX_VALUE;
    }

    /**
     * 将所有消息设置message已读
     */
    private void setAllMessageReadState() {
        tv_unRead.setText("");
        tv_unRead.setVisibility(View.GONE);
        unReadNum = 0;
    }

    /**
     * Sets up the emoji tab and image sending, ties the panel to the content layout, and routes
     * panel actions to the presenter or to other screens.
     */
    private void initChatView() {
        myChatView.setShowEmojiTab(true);
        myChatView.initEmojiView(this);
        myChatView.setCanSendImage(true);
        myChatView.bindView(rl_content);
        myChatView.setOnViewStateChangeListener(new MyChatView.OnViewStateChangeListener() {
            @Override
            public void onStateChange(boolean isShown) {
                LogUtils.i("ChatFragment", "聊天页面onStateChange ： " + isShown);
                // When the panel opens over a non-empty list, the jump to the bottom is posted so
                // it runs after the layout change has resized the list.
                if (isShown && listView != null && presenter != null && ((ChatFragmentPresenter) presenter).getMessageList() != null && ((ChatFragmentPresenter) presenter).getMessageList().size() > 0) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(((ChatFragmentPresenter) presenter).getMessageList().size());
                        }
                    });
                }
            }
        });
        myChatView.setInputViewListener(new MyChatView.InputViewListenerWrapper() {

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder view handles the press-and-hold gesture; a finished recording is
                // sent with its path and length.
                return voiceRecorderView.onPressToSpeakBtnTouch(getActivity(), (TextView) v, event, new EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        LogUtils.i("语音路径：" + voiceFilePath + "  语音时长：" + voiceTimeLength);
                        ((ChatFragmentPresenter) presenter).sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {
                if (emojicon != null) {
                    ((ChatFragmentPresenter) presenter).sendExpression(emojicon);
                }
            }


            @Override
            public void onSendButtonClicked(String content) {

                // With pending mentions the text is sent as an @ message and the map is cleared,
                // so the next message is plain text.
                if (myChatView.getAtMap() != null && myChatView.getAtMap().size() > 0) {
                    ((ChatFragmentPresenter) presenter).sendAtMessage(content, myChatView.getAtMap());
                    myChatView.getAtMap().clear();
                } else {
                    ((ChatFragmentPresenter) presenter).sendTextMessage(content);
                }
            }

            @Override
            public void onCardClick() {
                ARouterUtils.getFriendARouter().goChooseCardActivity(getActivity(), CHOOSE_CARD_REQUEST_CODE);
            }

            // The gallery opens only after storage read permission is granted; a refusal shows a
            // dialog pointing to the permission settings.
            @Override
            public void onAlbumItemClicked() {
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                startPickPicture();
                            } else {
                                CommonDialogUtils.showSetPermissionDialog(getActivity(), getString(R.string.choosePicPermissionTip));
                            }
                        });
            }

            @Override
            public void onPhotoItemClicked() {
                ((ChatFragmentPresenter) presenter).requestTakePhoto();
            }

            @Override
            public void onLocationItemClicked() {
                ((ChatFragmentPresenter) presenter).selectLocation();
            }

            @Override
            public void onAnswerClicked() {
                SimpleWebActivity.startActivity(getActivity(), ((ChatFragmentPresenter) presenter).getAnswerUrl(), "百万答题");
            }

            @Override
            public void onVoteItemClicked() {
                SimpleWebActivity.startActivity(getActivity(), ((ChatFragmentPresenter) presenter).getVoteUrl(), "发起投票");
            }

            // The member picker opens only in group chats; its result comes back under
            // CHOOSE_GROUP_MEMBER_REQUEST_CODE.
            @Override
            public void showAt() {
                if (targetType == TYPE_GROUP) {
                    myChatView.getChat_input_et().clearFocus();
                    ARouterUtils.getIMARouter().goChooseAtMemberActivityWithResult(getActivity(),targetId,CHOOSE_GROUP_MEMBER_REQUEST_CODE);
                }
            }

            @Override
            public void onReportClicked() {
                // Started with a request code so the report content comes back to
                // onActivityResult.
                Intent intent = new Intent(getActivity(), ReportWorkActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REPORT_WORK);
            }

            @Override
            public void onSignClicked() {
                Intent intent = new Intent(getActivity(), GroupSignActivity.class);
                intent.putExtra("key_group_id",targetId);
                intent.putExtra("key_group_name",targetName);
                startIntent(intent);
            }

            // Builds a URL from the base URL, the session token from CoreLib, the tool path for
            // positions 1 to 4, and targetId. Any other position leaves the URL empty, and the web
            // screen still opens with the title.
            @Override
            public void onSmallToolsClicked(String title, int position) {
                String url = "";
                switch (position) {
                    case 1://日程安排
                        url = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + IMConstant.WorkTypeUrl.url_small_tools_schedult + targetId;
                        break;
                    case 2:
                        url = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + IMConstant.WorkTypeUrl.url_small_tools_meeting + targetId;
                        break;
                    case 3:
                        url = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + IMConstant.WorkTypeUrl.url_small_tools_time + targetId;
                        break;
                    case 4:
                        url = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + IMConstant.WorkTypeUrl.url_small_tools_note + targetId;
                        break;
                }

                SimpleWebActivity.startActivity(getActivity(), url, title);
            }
        });

    }

    /**
     * Unknown message types get no menu. The menu has forward when the type allows it, delete
     * always, recall for sent messages under 120000 ms old, and copy when canCopy. Example: a
     * message sent 90 seconds ago gives a diff of 90000, so recall is offered.
     */
    private void showMsgDialog(boolean canCopy, View holder, MotionEvent mv, ChatMessageBean chatMessageBean) {
        if (chatMessageBean.getType() == ChatMessageBean.Type.UN_KONWN) {
            return;
        }
        VibrateUtils.vibrate(getActivity());
        final List<String> menuItems = new ArrayList<>();
        if (ChatMessageBean.canForward(chatMessageBean.getType())) {
            menuItems.add(getString(R.string.forward));
        }
        menuItems.add(getString(R.string.delete));
        long diff = System.currentTimeMillis() - chatMessageBean.getSendTime();
        if (chatMessageBean.getDirect() == ChatMessageBean.Direct.SEND && diff < 120000L) { //2分钟内可撤回
            menuItems.add(getString(R.string.reback));
        }

        if (canCopy) {
            menuItems.add(getString(R.string.copy));
        }

        ChatAlertDialog dialog = new ChatAlertDialog(getActivity(), null, menuItems);
        dialog.init(holder, mv, new ChatAlertDialog.OnItemClickListner() {
            @Override
            public void onClick(int position) {
                // The chosen label is matched against literal Chinese strings, so this only works
                // while the string resources read exactly the same.
                switch (menuItems.get(position)) {
                    case "转发":
                        ((ChatFragmentPresenter) presenter).forwardMessage(chatMessageBean);
                        break;
                    case "删除":
                        (((ChatFragmentPresenter) presenter)).deleteMessage(chatMessageBean);
                        break;
                    case "复制":
                        ((ChatFragmentPresenter) presenter).copyMessage(chatMessageBean);
                        break;
                    // The progress dialog is closed by the recall event or by a socket error
                    // event.
                    case "撤回":
                        showProgress("撤回中...");
                        ((ChatFragmentPresenter) presenter).reBackMessage(chatMessageBean, position);
                        break;
                }
            }
        });
    }

    /**
     * 从图库中选择图片和视频后发送
     */
    private void startPickPicture() {
        GalleryFinal.selectMedias(getActivity(), 3, 9, new GalleryFinal.OnSelectMediaListener() {
            @Override
            public void onSelected(ArrayList<Photo> resultList) {
                List<String> picList = new ArrayList<>();
                List<VideoLocalModule> videoModules = new ArrayList<>();
                for (Photo photo : resultList) {
                    if (StringUtils.isPicture(photo.getPath())) {
                        picList.add(photo.getPath());
                    } else if (StringUtils.isVideo(photo.getPath())) {
                        if (FileUtils.isSendFileTooLarge(photo.getSize())) {
                            UiUtil.showToast("视频文件太大");
                        } else {
                            File file = new File(photo.getPath());
                            Bitmap bitmap = BaseImageUtils.getVideoThumbnail(photo.getPath(), 512, 384, 1);
                            String thumbnailPath = "";
                            // The thumbnail is saved only when the video file exists; otherwise
                            // the path stays "".
                            if (file.exists()) {
                                thumbnailPath = BaseImageUtils.saveBitmap(bitmap, getActivity().getCacheDir().getAbsolutePath(), System.currentTimeMillis() + ".jpg", false);
                            }
                            videoModules.add(new VideoLocalModule(photo.getPath(), thumbnailPath, String.valueOf(photo.getSize()), String.valueOf(photo.getDuration() / 1000)));
                        }
                    }
                }
                // Pictures and videos go to the presenter as separate batches, each only when
                // non-empty.
                if (picList.size() > 0) {
                    ((ChatFragmentPresenter) presenter).sendImageList(picList);
                }
                if (videoModules.size() > 0) {
                    ((ChatFragmentPresenter) presenter).sendVideoList(videoModules);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Single chats open the single-chat info screen; every other type opens group info with
        // the portrait.
        if (view.getId() == R.id.iv_title_right) {
            if (isSingleChat()) {
                ARouterUtils.getIMARouter().goSingleChatInfoActivity(targetId);
            } else {
                ARouterUtils.getIMARouter().goGroupInfoActivity(targetId,targetPortrait);
            }
        } else if (view.getId() == R.id.tv_unRead) {
            // Selects the row before the unread block, e.g. 50 rows and 3 unread select row 46,
            // then clears the badge.
            listView.setSelection(listView.getCount() - 1 - unReadNum);
            setAllMessageReadState();
        } else if (view.getId() == R.id.dtv_folder) {//展开收起
            changeTopViewState();
        } else if(view.getId() == R.id.view_work_platform){
            // A click that ends a drag of the button is ignored.
            if(!view_work_platform.isDrag()){
                Intent intent = new Intent(getActivity(), WorkPlatformActivity.class);
                intent.putExtra("scene_url",sceneUrl);
                intent.putExtra("approval_url",approvalUrl);
                startIntent(intent);
            }
        }
    }
    /**
     * Argument key for an optional ConversationBean, read in initView.
     */
    private static final String CONVERSATION = "conversation";

    /**
     * Chooses by the banner's current visibility. On collapse its height is recorded before it
     * closes and the toggle shows the down icon; on expand it reopens to the recorded height with
     * the up icon.
     */
    private void changeTopViewState() {
        if (folderTextView.getVisibility() == View.VISIBLE) {//展开,,要收起
            dtv_folder.setText(getString(R.string.unfolder_group_notice));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_group_chat_down);
            folderTextViewHeight = folderTextView.getHeight();
            AnimatorUtils.close(folderTextView);
            dtv_folder.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else { //收起
            dtv_folder.setText(getString(R.string.folder_group_notice));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_group_chat_top);
            dtv_folder.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            AnimatorUtils.open(folderTextView, folderTextViewHeight);
        }
    }

}
