/*
 * Binds the parts shared by every chat message row: time header, avatar, nickname, sending and
 * failed indicators, and touch handling on the content area. Type-specific content is left to
 * subclasses. convert first decides the time header through dealTime by comparing with the
 * previous item in datas. It then returns early for centred-text rows, and otherwise wires the
 * avatar, group-dependent nickname visibility, state views and a MyTouchListener on the content
 * view. MyTouchListener turns raw touches into either a long press after 500 ms or, on a quicker
 * release, a tap action chosen by message type, and it reaches the shared datas, adapter, convType
 * and listener of the enclosing delegate.
 */
package dorletec.com.immodule.adapter.chatdelegate.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.PlayVideoActivity;
import dorletec.com.immodule.adapter.NewChatAdapter;
import dorletec.com.immodule.bean.CardInfoModule;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.TextAndLinkBean;
import dorletec.com.immodule.chatsign.SignDetailsActivity;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.module.VideoLocalModule;
import dorletec.com.immodule.voice.listener.VoicePlayClickListener;
import dorletec.com.mapmodule.ShowMapActivity;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @describe :
 * - 提供一些需要公用的方法
 * - 不处理具体的信息来源
 */
public abstract class CommonMessageDelegate implements ItemViewDelegate<ChatMessageBean> {

    /**
     * Used to start every screen opened from a tap; the voice and text-and-link taps cast it to
     * Activity, so it must be an Activity for those types.
     */
    protected Context context;
    /**
     * Only handed to VoicePlayClickListener when a voice message is tapped.
     */
    protected BaseAdapter adapter;
    /**
     * Returned by getItemViewLayoutId; stays zero when the one-argument constructor is used.
     */
    protected int layoutId;
    /**
     * Must be the same list the rows are bound from, because dealTime and the tap handlers read it
     * by row position.
     */
    protected List<ChatMessageBean> datas;
    /**
     * May be null; every callback below checks it before calling, so without a listener taps and
     * long presses that rely on it do nothing.
     */
    protected NewChatAdapter.OnContentClickListener contentClickListener;
    /**
     * Only the value "5" is treated as group chat, which enables nicknames and avatar long press.
     */
    protected String convType; //当前会话类型，单聊 or 群聊


    /**
     * Leaves layoutId at zero and datas, convType and adapter null until the setters are called.
     */
    public CommonMessageDelegate(Context context) {
        this.context = context;
    }

    public CommonMessageDelegate(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public CommonMessageDelegate(Context context, int layoutId, List<ChatMessageBean> datas, String convType, BaseAdapter adapter) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
        this.convType = convType;
        this.adapter = adapter;
    }

    public void setmDatas(List<ChatMessageBean> datas) {
        this.datas = datas;
    }

    public void setConvType(String convType) {
        this.convType = convType;
    }

    /**
     * Accepts a NewChatAdapter but stores it in the general BaseAdapter field.
     */
    public void setAdapter(NewChatAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The shared delegate supplies no container view of its own.
     */
    @Override
    public View getContainerView() {
        return null;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean t, final int position) {
        final ChatMessageBean message = t;
        //处理时间显示
        this.dealTime(holder, message, position);

        final View rootView = holder.getView(R.id.rl_chat_item_root);
        View out = holder.getView(R.id.rl_content); //内容布局
        // Centred-text rows stop here, so no avatar, state views or touch listeners are wired for
        // them.
        if (t.getMsgType() == ChatMessageBean.MSG_TYPE_CENTER_TEXT) {  //此类消息不处理公共部分
            return;
        }
        //初始化公共部分操作
        final LinearLayout loadingView = holder.getView(R.id.ll_loading);
        final ImageView resendView = holder.getView(R.id.iv_reSend);
        final ImageView portraitView = holder.getView(R.id.sdf_portrait);
        final TextView nickNameView = holder.getView(R.id.tv_nickName);
        // Each looked-up view is null-checked, so a layout that lacks one simply skips that part.
        if (portraitView != null) {
            // The avatar URL comes from the message's avatar id; a click reports only the row
            // position to the listener.
            String portraintUrl = BaseImageUtils.getImageUrl(message.getAvatarId(), 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(portraitView, portraintUrl));
            portraitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null)
                        contentClickListener.onPortraitClick(position);
                }
            });
            //回调头像长按事件
            portraitView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //目前只有群聊->别人->头像长按有功能
                    // <群聊功能>
                    if (TextUtils.equals(convType, "5")) {
                        // 自己发的头像不响应长按
                        if (message.getDirect() == ChatMessageBean.Direct.RECEIVE) {
                            if (contentClickListener != null)
                                contentClickListener.onLeftPortraitLongClick(position);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    //</群聊功能>
                    return true;
                }
            });
        }
        if (nickNameView != null) {
            nickNameView.setText(message.getNickName());
            // 根据群设置，判断是否显示对方的昵称
            if (TextUtils.equals(convType, "5")) {
                if (message.getDirect() == ChatMessageBean.Direct.RECEIVE) { // 接收-左边才显示群昵称
                    boolean isShowNickname = true;
                    GroupSettingTable groupSetting = CmeIM.getGroupSetting(message.getTargetId());
                    if (groupSetting != null) {
                        isShowNickname = groupSetting.getIsShowNickname();
                    }
                    if (isShowNickname) {
                        nickNameView.setVisibility(View.VISIBLE);
                    } else {
                        nickNameView.setVisibility(View.GONE);
                    }
                } else {
                    nickNameView.setVisibility(View.GONE);
                }
            } else { //非群聊模式，都不显示聊天昵称
                nickNameView.setVisibility(View.GONE);
            }
        }

        //显示加载状态
        if (message.getSendState() == ChatMessageBean.Status.INPROGRESS) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        //重发失败的布局
        if (message.getSendState() == ChatMessageBean.Status.FAIL) {
            if (resendView != null) {
                resendView.setVisibility(View.VISIBLE);
                resendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contentClickListener != null) {
                            contentClickListener.onResendClick(position, message);
                        }
                    }
                });
            }
        } else {
            if (resendView != null) resendView.setVisibility(View.GONE);
        }
        if (out != null) {
            // Voice rows pass their icon, unread marker and progress bar so a tap can drive
            // playback state; other types only need the content view.
            if (message.getType() == ChatMessageBean.Type.VOICE) {
                ImageView voice = holder.getView(R.id.iv_voice);
                ImageView iv_unread_voice = holder.getView(R.id.iv_unread_voice);
                ProgressBar progress_bar = holder.getView(R.id.progress_bar);
                out.setOnTouchListener(new MyTouchListener(position, message.getType(), out, voice, iv_unread_voice, progress_bar));
            } else {
                out.setOnTouchListener(new MyTouchListener(position, message.getType(), out));
            }
        }
        if (rootView != null) {
            // The whole-row click hands the clicked view itself to the listener, not a position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null) contentClickListener.onItemRootClick(v);
                }
            });
        }
    }

    /**
     * Shows the time header unless the previous message is close enough in time. Example: position
     * 0 always shows it; at position 3 it is hidden only if FormatUtils.isCloseEnough reports
     * message 3's send time close to message 2's, and a null previous item shows it.
     */
    private void dealTime(ViewHolder holder, ChatMessageBean bean, int position) {
        View layoutTime = holder.getView(R.id.layout_time);
        TextView tvTime = holder.getView(R.id.tv_item_time);
        if (layoutTime == null || tvTime == null) return;

        if (position == 0) { // 第一条消息总是显示时间
            layoutTime.setVisibility(View.VISIBLE);
            tvTime.setText(FormatUtils.getNewChatTime(bean.getSendTime()));
        } else {
            // Reads datas at position minus one, so datas must be set and in the same order as the
            // rows.
            ChatMessageBean preMessageData = datas.get(position - 1);
            if (preMessageData != null &&
                    FormatUtils.isCloseEnough(bean.getSendTime(), preMessageData.getSendTime())) {
                layoutTime.setVisibility(View.GONE);
            } else {
                layoutTime.setVisibility(View.VISIBLE);
                tvTime.setText(FormatUtils.getNewChatTime(bean.getSendTime()));
            }
        }
    }


    public void setOnContentClickListener(NewChatAdapter.OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    /**
     * 触摸监听器
     */
    public class MyTouchListener implements View.OnTouchListener {

        /**
         * The content view handed to image clicks and to voice playback.
         */
        private View view;
        private int position;
        /**
         * Chooses the tap action in ACTION_UP; types with no matching case do nothing on tap.
         */
        private int type;
        /**
         * Set only by the six-argument constructor used for voice rows; null for every other type.
         */
        ImageView voiceView, unreadVoiceView;
        private ProgressBar progress_bar;

        public MyTouchListener(int position, int type, View view) {
            this.position = position;
            this.view = view;
            this.type = type;
        }

        private MyTouchListener(int position, int type, View view, ImageView voiceView, ImageView unreadVoiceView, ProgressBar progress_bar) {
            this.position = position;
            this.type = type;
            this.view = view;
            this.voiceView = voiceView;
            this.unreadVoiceView = unreadVoiceView;
            this.progress_bar = progress_bar;
        }

        /**
         * Pending 500 ms timer for the current press; it is replaced on each ACTION_DOWN.
         */
        Subscription longPressSubscription;

        /**
         * Second guard next to unsubscribe, so a timer tick already on its way to the main thread
         * does not report a long press after release or movement.
         */
        private boolean isCancel = false;
        /**
         * Time of the last ACTION_DOWN, used to tell a tap (under 500 ms) from a hold.
         */
        private long downTime = 0L;
        float downX, downY;

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    isCancel = false;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // A copy is taken because the system reuses the original event after dispatch;
                    // the copy is what onContentLongClick receives later.
                    final MotionEvent downEvent = MotionEvent.obtain(event);
                    // The timer fires once after 500 ms and is delivered on the main thread, where
                    // it reports a long press unless the press was cancelled.
                    longPressSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    LogUtils.i("长按了：");
                                    if (contentClickListener != null && !isCancel) {
                                        contentClickListener.onContentLongClick(position, v, downEvent);
                                    }
                                }
                            });
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Straight-line distance from the down point in raw screen pixels. Example:
                    // moving 1 px right and 1 px down gives about 1.41, which is over 1, so the
                    // long press is cancelled; a release within 500 ms still counts as a tap.
                    double offsetX = Math.abs(event.getRawX() - downX);
                    double offsetY = Math.abs(event.getRawY() - downY);
                    double offset = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                    if (offset > 1) {
                        if (longPressSubscription != null) {
                            isCancel = true;
                            longPressSubscription.unsubscribe();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Release always cancels the pending long press, then the elapsed time decides
                    // the tap. Example: release after 300 ms runs the type action, while release
                    // after 600 ms does nothing more, since the timer has already fired.
                    if (longPressSubscription != null) {
                        isCancel = true;
                        longPressSubscription.unsubscribe();
                    }
                    if (System.currentTimeMillis() - downTime < 500) {
                        switch (type) {
                            case ChatMessageBean.Type.IMAGE: //图片
                                if (contentClickListener != null)
                                    contentClickListener.onContentImageClick(position, view);
                                break;
                            case ChatMessageBean.Type.LOCATION://位置
                                // Location content is JSON parsed into LocationDataBean and sent
                                // to the map screen under "from_location_data"; empty or
                                // unparsable content opens nothing.
                                String loctionJson = datas.get(position).getContent();
                                if (!TextUtils.isEmpty(loctionJson)) {
                                    LocationDataBean locationDataBean = GsonUtils.parseJsonWithGson(loctionJson, LocationDataBean.class);
                                    if (locationDataBean != null) {
                                        Intent intent = new Intent(context, ShowMapActivity.class);
                                        intent.putExtra("from_location_data", locationDataBean);
                                        context.startActivity(intent);
                                    }
                                }
                                break;
                            case ChatMessageBean.Type.FILE:  //文件
                                if (contentClickListener != null) {
                                    contentClickListener.onContentFileClick(position);
                                }
                                break;
                            case ChatMessageBean.Type.VOICE: //语音
                                // A new VoicePlayClickListener is built on every tap and its
                                // onClick is called directly with the message, its target id, the
                                // voice views and the adapter.
                                new VoicePlayClickListener(datas.get(position), datas.get(position).getTargetId(), voiceView, unreadVoiceView, adapter, (Activity) context, progress_bar).onClick(view);
                                break;
                            case ChatMessageBean.Type.CARD:  //点击消息名片
                                // Card content is parsed into CardInfoModule, and its account id
                                // opens the friend profile through the router.
                                ChatMessageBean bean = datas.get(position);
                                if (!TextUtils.isEmpty(bean.getContent())) {
                                    CardInfoModule userInfo = GsonUtils.parseJsonWithGson(bean.getContent(), CardInfoModule.class);
                                    if (userInfo != null) {
                                        ARouterUtils.getFriendARouter().goFriendInfoActivity(userInfo.getAccId());
                                    }

                                }
                                break;
                            case ChatMessageBean.Type.VIDEO: { //视频
                                ChatMessageBean videoMsgBean = datas.get(position);
                                // Prefers the local file, whose path is stored as JSON in the
                                // local file path field; if that is missing or the file does not
                                // exist, the remote description in the content is used, and if
                                // neither parses nothing opens.
                                VideoLocalModule localVideoModule = GsonUtils.parseJsonWithGson(videoMsgBean.getLocalFilePath(), VideoLocalModule.class);
                                if (localVideoModule != null && FileUtils.isFileExit(localVideoModule.getVideoFilePath())) { //优先读取本地，如果本地不存在的话再从网络获取，如果也没有信息的话，不做处理
                                    LogUtils.i("视频路径：" + videoMsgBean.getLocalFilePath());
                                    PlayVideoActivity.startActivity(context, localVideoModule.getVideoFilePath(), null);
                                } else {
                                    VideoContentModule videoContentModule = GsonUtils.parseJsonWithGson(videoMsgBean.getContent(), VideoContentModule.class);
                                    if (videoContentModule != null) {
                                        PlayVideoActivity.startActivity(context, "", videoContentModule);
                                    }
                                }
                            }
                            break;
                            case ChatMessageBean.Type.TEXT_AND_LINK: { //图文消息
                                ChatMessageBean textLinkMsgBean = datas.get(position);
                                TextAndLinkBean textAndLinkBean = GsonUtils.parseJsonWithGson(textLinkMsgBean.getContent(), TextAndLinkBean.class);
                                if (textAndLinkBean != null) {
                                    // Appends user id twice (as userId and id), then the
                                    // URL-encoded name and portrait, each joined with "&".
                                    // Example: a URL ending in ?a=1 becomes
                                    // ?a=1&userId=U&id=U&name=encoded name&icon=encoded portrait,
                                    // where U is the current user id.
                                    StringBuilder webUrl = new StringBuilder(textAndLinkBean.getUrl()).append("&userId=")
                                            .append(CoreLib.getCurrentUserId()).append("&id=").append(CoreLib.getCurrentUserId())
                                            .append("&name=").append(Uri.encode(CoreLib.getCurrentUserName())).append("&icon=")
                                            .append(Uri.encode(CoreLib.getCurrentUserPortrait()));
                                    SimpleWebActivity.startActivity((Activity) context, webUrl.toString(), textAndLinkBean.getTitle());
                                }
                            }
                            break;
                            case ChatMessageBean.Type.TYPE_SIGN: { //打开 SignDetailsActivity 详情
                                ChatMessageBean signMsgBean = datas.get(position);
                                // Opens the sign details screen under "key_sign_id" only when the
                                // parsed content has a non-empty id.
                                ChatSignBean chatSignBean = GsonUtils.parseJsonWithGson(signMsgBean.getContent(), ChatSignBean.class);
                                if (chatSignBean != null) {
                                    String signId = chatSignBean.getId();
                                    if (!TextUtils.isEmpty(signId)) {
                                        Intent intent = new Intent(context, SignDetailsActivity.class);
                                        intent.putExtra("key_sign_id", signId);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // Any interrupted or outside gesture cancels the pending long press without
                // running a tap action.
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_SCROLL:
                    if (longPressSubscription != null) {
                        isCancel = true;
                        longPressSubscription.unsubscribe();
                    }
                    break;
            }
            return true;
        }
    }
}
