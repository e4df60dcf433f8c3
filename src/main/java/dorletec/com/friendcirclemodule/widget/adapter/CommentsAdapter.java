/*
 * Binds each friend-circle comment row, turning one FriendComment into a single spanned line in a
 * QMUILinkTextView and sending taps back through one TextClickListener. convert builds the text,
 * puts a clickable span on the commenter name and, for a reply, another on the replied-to name,
 * then installs link, click and long-click listeners. The adapter field click is shared by every
 * row and decides whether a plain tap on the text counts as a comment tap. Span and link handlers
 * clear it, and the view's click listener reads it and then sets it back to true.
 */
package dorletec.com.friendcirclemodule.widget.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendComment;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.LogUtils;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QMUILinkTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentsAdapter extends CommonAdapter<FriendComment> {

    /**
     * Shared by all rows. It is set to true on each bind and after each view click, and set to
     * false by span and link handlers, so a tap already handled by a span or link does not also
     * fire onCommentDeleteCilcked.
     */
    private boolean click;

    public CommentsAdapter(Context context, List<FriendComment> datas) {
        super(context, R.layout.item_comments, datas);
    }

    /**
     * May stay null. Every callback checks it before use, so taps do nothing until
     * setTextClickListener is called.
     */
    private TextClickListener textClickListener;

    @Override
    protected void convert(ViewHolder holder, final FriendComment item, int position) {
        final QMUILinkTextView tv_comment = holder.getView(R.id.tv_comment);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        final String cId = item.getId();//评论id
        final String cdId = item.getCircleContentId(); //圈子id
        final String uId = item.getUserId();//用户id
        // Null names become empty strings so the length arithmetic for span bounds below never
        // dereferences null. An empty name gives a zero-length span.
        String memoname = item.getMemoName() == null ? "" : item.getMemoName();//姓名
        String replyMemoProjectName = item.getReplyMemoName() == null ? "" : item.getReplyMemoName();
        String content = item.getContent();
        String replyId = item.getReplyUserId();


        // Covers no reply target and a reply to one's own comment. For memoname "Ann" and content
        // "hi" the text is "Ann: hi", and only "Ann" (0 to 3) is clickable.
        if (TextUtils.isEmpty(replyId) || replyId.equals(uId)) {//回复自己的评论
            String newContent = ": " + content;
            builder.append(memoname + newContent);
            builder.setSpan(new TextClickableSpan(uId, 0), 0, memoname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {//回复某人的评论
            // Because newContent starts with the two-character marker, indexOf in the bounds below
            // always returns 0. The second span therefore starts right after the commenter name
            // plus those two characters.
            String newContent = "回复" + replyMemoProjectName + ": " + content;
            builder.append(memoname + newContent);
            //设置点击  楼主
            builder.setSpan(new TextClickableSpan(uId, 0), 0, memoname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //被回复人
            int replyStart = memoname.length() + newContent.indexOf("回复") + "回复".length();
            int replyEnd = memoname.length() + newContent.indexOf("回复") + "回复".length() + replyMemoProjectName.length();
            // For memoname "Ann" and newContent "回复Bob: hi": replyStart = 3 + 0 + 2 = 5 and replyEnd = 5 + 3 = 8,
            // so the span covers "Bob".
            builder.setSpan(new TextClickableSpan(replyId, 0), replyStart, replyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Resets the shared flag on each bind, so a rebound row starts out treating plain taps as
        // comment taps.
        click = true;
        tv_comment.setText(builder, TextView.BufferType.SPANNABLE);
        // ClickableSpan.onClick is only dispatched when the TextView uses a movement method such
        // as LinkMovementMethod.
        tv_comment.setMovementMethod(LinkMovementMethod.getInstance());

        // Each link callback logs the value, forwards it, and clears the flag so the view click
        // for the same tap is skipped.
        tv_comment.setOnLinkClickListener(new QMUILinkTextView.OnLinkClickListener() {
            @Override
            public void onTelLinkClick(String phoneNumber) {
                LogUtils.i(phoneNumber);
                if (textClickListener != null) {
                    textClickListener.onTelLinkClick(phoneNumber);
                }
                click = false;
            }

            @Override
            public void onMailLinkClick(String mailAddress) {
                LogUtils.i(mailAddress);
                if (textClickListener != null) {
                    textClickListener.onMailLinkClick(mailAddress);
                }
                click = false;
            }

            @Override
            public void onWebUrlLinkClick(String url) {
                LogUtils.i(url);
                if (textClickListener != null) {
                    textClickListener.onWebUrlLinkClick(url);
                }
                click = false;
            }
        });
        // Fires onCommentDeleteCilcked only while the flag is still true, and then sets it back to
        // true so the next tap is handled normally.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click && textClickListener != null) {
                    textClickListener.onCommentDeleteCilcked(tv_comment, cId, cdId, uId);
                }
                click = true;
            }
        });
        tv_comment.setOnLinkLongClickListener(new QMUILinkTextView.OnLinkLongClickListener() {
            @Override
            public void onLongClick() {
                // A long press reaches the callback only when the comment's author id matches
                // CoreLib's current user id.
                if (uId.equals(CoreLib.getCurrentUserId()) && textClickListener != null) {
                    textClickListener.onCommentDeleteCilcked(tv_comment, cId, cdId, uId);
                }
            }
        });
    }

    /**
     * Only type 0 does anything. It stores the user id, colours the text with R.color.text_color
     * without underline, and reports onUserClicked. Other types store no id and skip both steps.
     */
    class TextClickableSpan extends ClickableSpan {
        //类型
        private int mType;
        //用户id
        private String mUid;

        /**
         * @param type 为0时记录用户id
         */
        public TextClickableSpan(String uid, int type) {
            this.mType = type;
            switch (type) {
                case 0:
                    mUid = uid;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (mType == 0) {//设置会员文字的颜色
                ds.setColor(mContext.getResources().getColor(R.color.text_color));
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View widget) {
            if (widget instanceof QMUILinkTextView) {
                // Clears the shared flag before the view's click listener can treat this tap as a
                // comment tap. It also sets the highlight colour to R.color.traslate.
                click = false;
                ((QMUILinkTextView) widget).setHighlightColor(mContext.getResources().getColor(R.color.traslate));
            }
            if (mType == 0 && textClickListener != null) {
                textClickListener.onUserClicked(mUid);
            }
        }
    }

    public interface TextClickListener {
        void onTelLinkClick(String phoneNumber);

        void onMailLinkClick(String mailAddress);

        void onWebUrlLinkClick(String url);

        /**
         * Called both for a qualifying plain tap and for the author's own long press. It passes
         * the tapped view and the comment's ids.
         */
        void onCommentDeleteCilcked(View view, String commentId, String cdId, String userId);

        void onUserClicked(String uid);
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * Lets callers force the shared flag, which changes whether the next plain tap fires
     * onCommentDeleteCilcked.
     */
    public void setClick(boolean click) {
        this.click = click;
    }
}
