/*
 * Binds each comment of a single friend-circle post into an item_comment row with avatar, memo
 * name, formatted creation time and text. The CommonAdapter base inflates the layout and calls
 * convert for each position. Each branch here sets a view to one of two states, so the row
 * replaces whatever a recycled holder showed before.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QDQQFaceView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentAdapter extends CommonAdapter<SingleFriendCircleBean.DataBean.CommentsBean> {

    public CommentAdapter(Context context, List<SingleFriendCircleBean.DataBean.CommentsBean> datas) {
        super(context, R.layout.item_comment, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SingleFriendCircleBean.DataBean.CommentsBean commentsBean, int position) {
        ImageView ivMesIcon = holder.getView(R.id.iv_mes_icon);
        // Only the first row shows iv_mes_icon, so the icon marks the start of the comment block;
        // the GONE branch resets holders recycled from position 0.
        if (position == 0) {
            ivMesIcon.setVisibility(View.VISIBLE);
        } else {
            ivMesIcon.setVisibility(View.GONE);
        }

        ImageView iconIV = holder.getView(R.id.iv_head_icon);
        // When there is no avatar, the empty address shows the default picture and replaces the
        // row's earlier load.
        final String logo = commentsBean.getAvatar();
        if (!TextUtils.isEmpty(logo)) {
            String url = BaseImageUtils.getImageUrl(logo, 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iconIV, url, R.drawable.icon_chat_default_photo_square));
        } else {
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iconIV, "", R.drawable.icon_chat_default_photo_square));
        }

        holder.setText(R.id.tv_name, commentsBean.getMemoName());
        // The pattern gives year-month-day followed by 24-hour time to the second.
        String time = FormatUtils.getFormat(commentsBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.tv_time, time);

        QDQQFaceView tvContent = holder.getView(R.id.tv_content);
        String replyId = commentsBean.getReplyUserId();
        // A comment whose user id equals its reply user id is shown as plain content. Any other
        // comment is a reply, prefixed with 回复, the target's memo name and a colon, so content hi
        // to memo name B reads 回复B:hi.
        if (commentsBean.getUserId().equals(replyId)) {
            tvContent.setText(commentsBean.getContent());
        } else {
            String content = "回复" + commentsBean.getReplyMemoName() + ":" + commentsBean.getContent();
            tvContent.setText(content);
        }
    }
}
