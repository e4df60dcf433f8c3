package dorletec.com.immodule.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import emoji.MoonUtils;

import java.util.List;

/**
 * Binds one conversation row: title, last message or draft, time, icon, unread badge and
 * do-not-disturb markers.
 */
public class MessageListAdapter extends CommonAdapter<ConversationBean> {

    private OnItemContentClickListener onItemContentClickListener;

    private ImageLoaderOptions.Builder builder = new ImageLoaderOptions.Builder();

    public MessageListAdapter(Context context, List<ConversationBean> list) {
        super(context, R.layout.item_conversation_list, list);
    }

    @Override
    protected void convert(ViewHolder holder, final ConversationBean conversation, final int position) {

        RelativeLayout msgItem = holder.getView(R.id.msg_item_ll);
        // The stored value must be an int, default 1. Above 1, each step adds 5dp to the 70dp row
        // height, e.g. 3 gives 80dp. At 1 the layout height is left alone.
        int textSize = SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1);
        if (textSize > 1) {
            ViewGroup.LayoutParams layoutParams = msgItem.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(mContext, 70) + (textSize - 1) * SizeUtils.dp2px(mContext, 5);
            msgItem.setLayoutParams(layoutParams);
        }

        ImageView ivNoDisturb = holder.getView(R.id.iv_no_disturb);//免打扰
        TextView itemName = holder.getView(R.id.item_conversation_title);//聊天标题
        TextView itemContent = holder.getView(R.id.item_conversation_latestMsg);//最后一条聊天消息
        TextView tvAtYou = holder.getView(R.id.tv_at_you);//@你
        TextView tvDraftTip = holder.getView(R.id.tv_draft_tip);//有草稿
        TextView tvInviteConfirm = holder.getView(R.id.tv_invite_confirm);//邀请入群拉群提醒

        ImageView ivSendState = holder.getView(R.id.iv_send_state);//发送状态
        TextView date = holder.getView(R.id.item_conversation_date);//时间
        ImageView itemIcon = holder.getView(R.id.item_conversation_icon);//图标

        ImageView ivNoDisturbUnread = holder.getView(R.id.is_no_disturb);//免打扰时的未读提示
        TextView newMsgNumber = holder.getView(R.id.new_msg_number);//未读数量

        // Only send state 2 shows the send-state icon.
        if (2 == conversation.getSendState()) {
            ivSendState.setVisibility(View.VISIBLE);
        } else {
            ivSendState.setVisibility(View.GONE);
        }

        if (conversation.getIsAt()) {
            tvAtYou.setVisibility(View.VISIBLE);
        } else {
            tvAtYou.setVisibility(View.GONE);
        }

        if (conversation.getIsInvite()) {
            tvInviteConfirm.setVisibility(View.VISIBLE);
            // The invite count is formatted into the invite_confirm string.
            tvInviteConfirm.setText(mContext.getString(R.string.invite_confirm, "" + conversation.getInviteCount()));
        } else {
            tvInviteConfirm.setText("");
            tvInviteConfirm.setVisibility(View.GONE);
        }


        itemName.setText(conversation.getSessionName());
        String lastMsg = conversation.getLastMsg();
        if (!TextUtils.isEmpty(lastMsg)) {
            // The plain text is escaped for Html.fromHtml before emoji codes are turned into images.
            MoonUtils.identifyFaceExpression(mContext, itemContent, Html.fromHtml(TextUtils.htmlEncode(lastMsg)).toString());
        } else {
            itemContent.setText("");
        }

        String draft = conversation.getDraft();
        if (!TextUtils.isEmpty(draft)) {
            tvDraftTip.setVisibility(View.VISIBLE);
            // This runs after the last message is set, so a draft replaces the last message in the
            // content line.
            MoonUtils.identifyFaceExpression(mContext, itemContent, draft);
        } else {
            tvDraftTip.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(conversation.getCreateTime()))) {
            date.setText(FormatUtils.getConvTime(conversation.getCreateTime()));
        }

        String sessionType = conversation.getSessionType();
        // Rows with no session type skip the icon, unread badge, pin state and both click
        // listeners.
        if (!TextUtils.isEmpty(sessionType)) {
            String imageUrl = BaseImageUtils.getImageUrl(conversation.getSessionIcon(), 2);

            if (builder == null) {
                builder = new ImageLoaderOptions.Builder();
            }
            // One builder is shared by all rows. Every bind sets target, url, placeholder and
            // error again, so no setting carries over from an earlier row.
            builder.target(itemIcon).url(imageUrl);

            switch (sessionType) {
                case "3": {
                    builder.placeholder(R.drawable.icon_chat_default_photo_square).error(R.drawable.icon_chat_default_photo_square);
                }
                break;

                case "5": {//群聊
                    builder.placeholder(R.drawable.group_chat_icon_normal).error(R.drawable.group_chat_icon_normal);
                }
                break;
                case "6": {
                    builder.placeholder(R.drawable.icon_conv_work_message).error(R.drawable.icon_conv_work_message);
                }
                break;
                case "25": {
                    builder.placeholder(R.drawable.icon_chat_default_photo_square).error(R.drawable.icon_chat_default_photo_square);
                }
                break;
                case "26": {
                    builder.placeholder(R.drawable.icon_chat_default_photo_square).error(R.drawable.icon_chat_default_photo_square);
                }
                break;

                default: {
                    builder.placeholder(R.drawable.icon_chat_default_photo_square).error(R.drawable.icon_chat_default_photo_square);
                }
            }
            ImageLoaderManager.getInstance().showImage(builder.build());
            boolean isShowTip = conversation.getIsShowTip();

            if (conversation.getUnReadNum() > 0) {
                // 100 or more shows "99+" in a smaller 10sp font; 1 to 99 shows the count at 12sp.
                if (conversation.getUnReadNum() >= 100) {
                    newMsgNumber.setText("99+");
                    newMsgNumber.setTextSize(10);
                } else {
                    newMsgNumber.setTextSize(12);
                    newMsgNumber.setText(String.valueOf(conversation.getUnReadNum()));
                }
                // isShowTip false means do-not-disturb: the count is hidden and only the dot
                // marker shows.
                if (isShowTip) {
                    newMsgNumber.setVisibility(View.VISIBLE);
                    ivNoDisturbUnread.setVisibility(View.GONE);
                } else {//免打扰
                    newMsgNumber.setVisibility(View.GONE);
                    ivNoDisturbUnread.setVisibility(View.VISIBLE);
                }

            } else {
                ivNoDisturbUnread.setVisibility(View.GONE);
                newMsgNumber.setVisibility(View.GONE);
            }
            if (isShowTip) {
                ivNoDisturb.setVisibility(View.GONE);
            } else {
                ivNoDisturb.setVisibility(View.VISIBLE);
            }

            // Pinned conversations are marked through the row's selected state.
            if (conversation.getIsTop()) {
                msgItem.setSelected(true);
            } else {
                msgItem.setSelected(false);
            }

            msgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemContentClickListener != null) {
                        // Reports the position captured at bind time.
                        onItemContentClickListener.onItemClick(v, position);
                    }
                }
            });

            msgItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long click is consumed only when a listener is set; the motion event
                    // passed on is always null.
                    boolean isLongClickSucceed = false;
                    if (onItemContentClickListener != null) {
                        onItemContentClickListener.onItemLongClick(v, null, position);
                        isLongClickSucceed = true;
                    }
                    return isLongClickSucceed;
                }
            });
        }
    }

    /**
     * 设置条目监听
     */
    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }

    public interface OnItemContentClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, MotionEvent motionEvent, int position);
    }

}
