/*
 * Shows a centered notice for MSG_TYPE_NO_FRIEND messages: the message text followed by a
 * clickable "send friend verification" link. Tapping the link opens the add-friend dialog for the
 * conversation's target id. The flag icon is always hidden.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.widget.IMDialog;

import java.util.List;

public class NoFriendMessageDelegate extends CommonMessageDelegate {


    public NoFriendMessageDelegate(Context context, int layoutRes, List<ChatMessageBean> mData, String convType, BaseAdapter adapter) {
        super(context, layoutRes, mData, convType, adapter);
    }


    @Override
    public boolean isForViewType(ChatMessageBean item, int position) {
        // Claims only rows whose message type is MSG_TYPE_NO_FRIEND.
        return item.getMsgType() == ChatMessageBean.MSG_TYPE_NO_FRIEND;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean chatBean, int position) {
        super.convert(holder, chatBean, position);
        ImageView iv_flag = holder.getView(R.id.iv_flag);
        iv_flag.setVisibility(View.GONE);
        TextView textView = holder.getView(R.id.tv_center_text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String content = chatBean.getContent();
        // With null or empty content, the text is cleared and nothing is appended. No span or
        // movement method is set in that case.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        }

        // Appending the empty string adds nothing, so the builder holds just the content.
        builder
                .append("")
                .append(content);

        // Captured before appending the link text, so start + 6 spans exactly the six characters
        // of "发送朋友验证".
        int start = builder.length();
        builder.append("发送朋友验证");
        TextClickableSpan clickableSpan = new TextClickableSpan(chatBean);
        builder.setSpan(clickableSpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(builder);
        //点击事件需要调用这个才会生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private class TextClickableSpan extends ClickableSpan {
        private ChatMessageBean chatMessageBean;

        public TextClickableSpan(ChatMessageBean chatMessageBean) {
            this.chatMessageBean = chatMessageBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#59698B"));
        }

        @Override
        public void onClick(final View widget) {
            // Gives brief feedback for the press: a highlight color that resets to transparent 500
            // ms later on the clicking thread's Handler.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(R.color.traslate));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                    }
                }, 500);
            }

            // The cast needs the delegate's context to be an Activity. The dialog receives the
            // target id captured when the span was built.
            IMDialog.showSendAddFriendDialog((Activity) context, chatMessageBean.getTargetId());

        }
    }
}
