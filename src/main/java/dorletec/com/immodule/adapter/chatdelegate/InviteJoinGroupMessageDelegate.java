/*
 * Shows a group invitation notice. The content is parsed as a GroupInviteJoinBean. When it lists
 * members, the row shows a flag icon and the invite text followed by a clickable confirm label.
 * The label text depends on whether the invite is already confirmed. Tapping it opens
 * GroupInventSettingActivity with the group id, the parsed invite and the message's sender and
 * main ids. Content that does not parse or has no members is shown as plain text.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.GroupInventSettingActivity;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.GroupInviteJoinBean;

import com.zenvatra.corelib.utils.GsonUtils;

import java.util.List;

/**
 * 邀请加入群
 */
public class InviteJoinGroupMessageDelegate extends CommonMessageDelegate {

    public InviteJoinGroupMessageDelegate(Context context, int layoutRes, List<ChatMessageBean> mData, String convType, BaseAdapter adapter) {
        super(context, layoutRes, mData, convType, adapter);
    }

    /**
     * Claims only rows whose message type is MSG_TYPE_INVITE_JOIN.
     */
    @Override
    public boolean isForViewType(ChatMessageBean item, int position) {
        return item.getMsgType() == ChatMessageBean.MSG_TYPE_INVITE_JOIN;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean chatBean, int position) {
        super.convert(holder, chatBean, position);
        ImageView iv_flag = holder.getView(R.id.iv_flag);

        TextView textView = holder.getView(R.id.tv_center_text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String content = chatBean.getContent();
        GroupInviteJoinBean bean = GsonUtils.parseJsonWithGson(content, GroupInviteJoinBean.class);
        // All three checks are needed before building the link. Null content, a failed parse, a
        // null list or an empty list all fall through to the plain-text branch.
        if (bean != null && bean.getMembers() != null && bean.getMembers().size() > 0) {
            iv_flag.setVisibility(View.VISIBLE);
            builder
                    .append(bean.getContent())
                    .append("  ");
            // The span start is recorded after the invite text and its two-space separator, so the
            // link begins at the label.
            int start = builder.length();
            //判断是否确认
            if (bean.isConfirm()) {
                //已确认
                builder.append(context.getString(R.string.has_confirmed));
            } else {
                //未确认
                builder.append(context.getString(R.string.go_confirm));
            }
            TextClickableSpan clickableSpan = new TextClickableSpan(chatBean);
            // The span covers the first three characters appended after start. This matches the
            // label only when the chosen string resource is three characters long.
            builder.setSpan(clickableSpan, start, start + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(builder);
            //点击事件需要调用这个才会生效
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            iv_flag.setVisibility(View.GONE);

            // Sets raw content without spans, which replaces any link text a recycled row still
            // held.
            textView.setText(content);
        }

    }

    private class TextClickableSpan extends ClickableSpan {
        private ChatMessageBean chatMessageBean;
        private GroupInviteJoinBean groupInviteJoinBean;

        public TextClickableSpan(ChatMessageBean chatMessageBean) {
            // Parses the content again instead of reusing the bean from convert. A null parse
            // result here reaches getGroup_id in onClick.
            this.groupInviteJoinBean = GsonUtils.parseJsonWithGson(chatMessageBean.getContent(), GroupInviteJoinBean.class);
            this.chatMessageBean = chatMessageBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#3e66b8"));
        }

        @Override
        public void onClick(final View widget) {
            // The pressed highlight is cleared to transparent after 500 ms, so the tinted
            // background does not stay on the row.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(R.color.traslate));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                    }
                }, 500);
            }

            // Launches the settings screen with both the parsed invite and the sender id. The
            // click is active whether the label reads as confirmed or not.
            GroupInventSettingActivity.startActivity(context, groupInviteJoinBean.getGroup_id(), groupInviteJoinBean, chatMessageBean.getSendId(), chatMessageBean.getMainId());

        }
    }
}
